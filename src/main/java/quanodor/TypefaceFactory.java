/*
 * Converts FontResourceParser's font family results into androidx FontResourcesParserCompat
 * entries and asks TypefaceCompat to build the typeface. Cache lookups and single-file loads are
 * forwarded to TypefaceCompat unchanged. A provider family becomes a provider entry carrying its
 * request, fetch strategy and timeout. Any other family is read as a list of font files. The
 * caller's FontLoader callback is wrapped so that androidx's font events reach it.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.TypefaceCompat;

/** FontLoader's typeface maker: hands its parsed font families to androidx's TypefaceCompat, which caches what it makes. */
public final class TypefaceFactory {
    private TypefaceFactory() {
    }

    public static Typeface findFromCache(Resources resources, int id, int style) {
        return TypefaceCompat.findFromCache(resources, id, style);
    }

    public static Typeface createFromFontFile(Context context, Resources resources, int id, String path, int style) {
        return TypefaceCompat.createFromResourcesFontFile(context, resources, id, path, style);
    }

    public static Typeface createFromFontFamily(Context context, FontResourceParser.FontFamilyResult family, Resources resources, int id,
                                                int style, final FontLoader.FontCallback callback, Handler handler, boolean isRequestFromLayout) {
        FontResourcesParserCompat.FamilyResourceEntry entry;
        // A family that is not a ProviderFamily must be a FontFamilyFonts, since the else branch
        // casts to it.
        if (family instanceof FontResourceParser.ProviderFamily) {
            FontResourceParser.ProviderFamily provider = (FontResourceParser.ProviderFamily) family;
            entry = new FontResourcesParserCompat.ProviderResourceEntry(provider.getRequest(), provider.getFetchStrategy(), provider.getFetchTimeout());
        } else {
            FontResourceParser.FontFile[] files = ((FontResourceParser.FontFamilyFonts) family).getFonts();
            FontResourcesParserCompat.FontFileResourceEntry[] entries = new FontResourcesParserCompat.FontFileResourceEntry[files.length];
            for (int i = 0; i < files.length; i++) {
                FontResourceParser.FontFile f = files[i];
                // Each file's weight, italic flag, variation settings, collection index and
                // resource id are copied one for one, keeping the family's order.
                entries[i] = new FontResourcesParserCompat.FontFileResourceEntry(f.getFileName(), f.getWeight(), f.isItalic(),
                        f.getVariationSettings(), f.getTtcIndex(), f.getResourceId());
            }
            entry = new FontResourcesParserCompat.FontFamilyFilesResourceEntry(entries);
        }
        // With no callback, null is passed on and no retrieval events are delivered.
        ResourcesCompat.FontCallback compatCallback = callback == null ? null : new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                callback.onFontRetrieved(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                // The androidx failure reason is passed through unchanged as the FontLoader's
                // reason code.
                callback.onFontRequestFailed(reason);
            }
        };
        return TypefaceCompat.createFromResourcesFamilyXml(context, entry, resources, id, style, compatCallback, handler, isRequestFromLayout);
    }
}
