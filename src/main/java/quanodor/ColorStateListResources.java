/*
 * Resolves ColorStateLists with a per-Context cache on older platforms. On API 23 and up,
 * getColorStateList defers to Context. Below that it tries the cache, then parses the XML through
 * ColorStateListParser and stores the result with the Configuration it was built under, and
 * finally falls back to AppCompatResources. One lock object guards every cache read and write, and
 * each thread reuses its own TypedValue for the type check.
 */
package quanodor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.WeakHashMap;

public final class ColorStateListResources {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * One TypedValue per thread lets isColorResource reuse the object without two threads writing
     * into it at once.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    /**
     * Weak keys let a Context and its cached lists be collected once nothing else holds that
     * Context.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> colorStateListCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        // A cached list is returned only if it was built under the Context's current
        // Configuration. A stale or missing entry gives null here and moves on to parsing.
        ColorStateList cached = getCachedColorStateList(context, resId);
        if (cached != null) return cached;
        // Null means a plain color value or a parse failure. Such results are never cached and go
        // straight to AppCompatResources.
        ColorStateList parsed = loadColorStateListFromXml(context, resId);
        if (parsed != null) {
            addColorStateListToCache(context, resId, parsed);
            return parsed;
        }
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
    }

    private static ColorStateList loadColorStateListFromXml(Context context, int resId) {
        // Returning null before getXml means plain colors never reach the parser.
        if (isColorResource(context, resId)) return null;
        Resources resources = context.getResources();
        XmlResourceParser xml = resources.getXml(resId);
        try {
            return ColorStateListParser.parseColorStateList(resources, xml, context.getTheme());
        } catch (Exception e) {
            Log.e(TAG, StringDecryptor.decrypt(""), e);
            return null;
        }
    }

    /**
     * Returns null on a miss. If the stored Configuration differs from the current one, for
     * example after rotation, the entry is removed so the next parse replaces it.
     */
    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> array = colorStateListCache.get(context);
            if (array != null && array.size() > 0) {
                ColorStateListEntry entry = array.get(resId);
                if (entry != null) {
                    if (entry.configuration.equals(context.getResources().getConfiguration())) return entry.colorStateList;
                    array.remove(resId);
                }
            }
            return null;
        }
    }

    /**
     * Creates the per-Context SparseArray on first use. append places the entry under resId,
     * replacing any entry already stored for that id.
     */
    private static void addColorStateListToCache(Context context, int resId, ColorStateList list) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> array = colorStateListCache.get(context);
            if (array == null) {
                array = new SparseArray<>();
                colorStateListCache.put(context, array);
            }
            // Stores the Configuration current at insert time; getCachedColorStateList compares
            // against it later.
            array.append(resId, new ColorStateListEntry(list, context.getResources().getConfiguration()));
        }
    }

    // Plain color ints (types 28..31) have no XML state list to inflate.
    private static boolean isColorResource(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue value = getTypedValue();
        // Passing true resolves references to their final value, so a reference that ends in a
        // color is still seen as a color.
        resources.getValue(resId, value, true);
        return value.type >= 28 && value.type <= 31;
    }

    private static TypedValue getTypedValue() {
        TypedValue value = typedValueCache.get();
        if (value == null) {
            value = new TypedValue();
            typedValueCache.set(value);
        }
        return value;
    }

    /**
     * Pairs a parsed list with the Configuration that was current when it was parsed.
     */
    private static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(ColorStateList list, Configuration configuration) {
            colorStateList = list;
            this.configuration = configuration;
        }
    }
}
