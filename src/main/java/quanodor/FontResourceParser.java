/*
 * Parses a font-family XML resource into one of two results. A ProviderFamily describes a
 * downloadable-font request; a FontFamilyFonts holds the font files declared inline.
 * parseFontFamily advances to the first start tag, and readFontFamily either reads that element or
 * skips it and returns null. readProviderFamily builds a FontRequest when authority, package and
 * query are all set; otherwise it collects child font elements through readFontFile. Event codes
 * are XmlPullParser constants: 1 is END_DOCUMENT, 2 START_TAG and 3 END_TAG.
 */
package quanodor;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.R;
import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontResourceParser {


    public static final class FontFamilyFonts implements FontFamilyResult {
        private final FontFile[] fonts;

        public FontFamilyFonts(FontFile[] fontFiles) {
            this.fonts = fontFiles;
        }

        public FontFile[] getFonts() {
            return this.fonts;
        }
    }

    /**
     * Attributes of one declared font as read by readFontFile; resourceId is 0 when the font
     * attribute is not a resource reference.
     */
    public static final class FontFile {
        private final String fileName;
        private int resourceId;
        private boolean italic;
        private int ttcIndex;
        private String variationSettings;
        private int weight;

        public FontFile(String fileName, int weight, boolean italic, String variationSettings, int ttcIndex, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        public String getFileName() {
            return this.fileName;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }

        public String getVariationSettings() {
            return this.variationSettings;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public int getResourceId() {
            return this.resourceId;
        }
    }

    public interface FontFamilyResult {
    }

    public static final class ProviderFamily implements FontFamilyResult {
        private final FontRequest request;
        private final int fetchStrategy;
        private final int fetchTimeout;

        public ProviderFamily(FontRequest request, int fetchStrategy, int fetchTimeout) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.fetchTimeout = fetchTimeout;
        }

        public FontRequest getRequest() {
            return this.request;
        }

        public int getFetchStrategy() {
            return this.fetchStrategy;
        }

        public int getFetchTimeout() {
            return this.fetchTimeout;
        }
    }

    /**
     * Skips any leading events up to the first start tag. A document with no element reaches
     * END_DOCUMENT and throws.
     */
    public static FontFamilyResult parseFontFamily(XmlPullParser xmlPullParser, Resources resources) throws XmlPullParserException, IOException {
        int depth;
        do {
            depth = xmlPullParser.next();
        } while (depth != 2 && depth != 1);
        if (depth == 2) {
            return readFontFamily(xmlPullParser, resources);
        }
        throw new XmlPullParserException(StringDecryptor.decrypt(""));
    }

    private static FontFamilyResult readFontFamily(XmlPullParser xmlPullParser, Resources resources) throws XmlPullParserException, IOException {
        // Requires the parser to sit on a start tag with the expected name, in any namespace,
        // before the name test below.
        xmlPullParser.require(2, null, StringDecryptor.decrypt(""));
        if (xmlPullParser.getName().equals(StringDecryptor.decrypt(""))) {
            return readProviderFamily(xmlPullParser, resources);
        }
        skipElement(xmlPullParser);
        return null;
    }

    private static FontFamilyResult readProviderFamily(XmlPullParser xmlPullParser, Resources resources) throws XmlPullParserException, IOException {
        // The attribute array is recycled as soon as all six values are read, so it is not touched
        // afterwards. The fetch strategy and timeout fall back to 1 and 500 when unset.
        TypedArray attributes = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.FontFamily);
        String authority = attributes.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = attributes.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = attributes.getString(R.styleable.FontFamily_fontProviderQuery);
        int resourceId = attributes.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int fetchStrategy = attributes.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int fetchTimeout = attributes.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        attributes.recycle();
        if (authority != null && providerPackage != null && query != null) {
            // Provider families ignore their children, so each child element is consumed until the
            // family's end tag.
            while (xmlPullParser.next() != 3) {
                skipElement(xmlPullParser);
            }
            return new ProviderFamily(new FontRequest(authority, providerPackage, query, loadCertificates(resources, resourceId)), fetchStrategy, fetchTimeout);
        }
        ArrayList fonts = new ArrayList();
        // Only start tags are examined; text events pass through the loop untouched.
        while (xmlPullParser.next() != 3) {
            if (xmlPullParser.getEventType() == 2) {
                if (xmlPullParser.getName().equals(StringDecryptor.decrypt(""))) {
                    fonts.add(readFontFile(xmlPullParser, resources));
                } else {
                    skipElement(xmlPullParser);
                }
            }
        }
        // A family with no usable font children yields null, the same result as an unrecognised
        // root element.
        if (fonts.isEmpty()) {
            return null;
        }
        return new FontFamilyFonts((FontFile[]) fonts.toArray(new FontFile[fonts.size()]));
    }

    /**
     * TypedArray.getType exists from API 21; older releases read the type from a TypedValue
     * instead.
     */
    private static int getAttributeType(TypedArray typedArray, int index) {
        if (Build.VERSION.SDK_INT >= 21) {
            return typedArray.getType(index);
        }
        TypedValue typedValue = new TypedValue();
        typedArray.getValue(index, typedValue);
        return typedValue.type;
    }

    /**
     * Returns one list of decoded certificates per certificate set, and an empty list for id 0 or
     * an empty array. Type 1 is TypedValue.TYPE_REFERENCE: an array whose first item is a
     * reference is treated as a list of string-array sets. Any other array is read as a single set
     * of strings. The finally block recycles the array on every return path.
     */
    public static List<List<byte[]>> loadCertificates(Resources resources, int certsId) {
        if (certsId == 0) {
            return Collections.emptyList();
        }
        TypedArray certsArray = resources.obtainTypedArray(certsId);
        try {
            if (certsArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList certificates = new ArrayList();
            if (getAttributeType(certsArray, 0) == 1) {
                for (int index = 0; index < certsArray.length(); index++) {
                    int resourceId = certsArray.getResourceId(index, 0);
                    // Entries that resolve to no resource are skipped rather than added as empty
                    // sets.
                    if (resourceId != 0) {
                        certificates.add(decodeCertificates(resources.getStringArray(resourceId)));
                    }
                }
            } else {
                certificates.add(decodeCertificates(resources.getStringArray(certsId)));
            }
            return certificates;
        } finally {
            certsArray.recycle();
        }
    }

    private static List<byte[]> decodeCertificates(String[] encodedCertificates) {
        ArrayList certificates = new ArrayList();
        for (String encoded : encodedCertificates) {
            // Flag 0 is Base64.DEFAULT; malformed input makes Base64.decode throw
            // IllegalArgumentException.
            certificates.add(Base64.decode(encoded, 0));
        }
        return certificates;
    }

    /**
     * Each attribute prefers the app-namespace version and falls back to the android: one. When
     * unset, weight defaults to 400, ttcIndex to 0 and resourceId to 0. Italic holds only when the
     * style value equals 1.
     */
    private static FontFile readFontFile(XmlPullParser xmlPullParser, Resources resources) throws XmlPullParserException, IOException {
        int ttcId;
        TypedArray attributes = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.FontFamilyFont);
        int weightId = attributes.hasValue(R.styleable.FontFamilyFont_fontWeight) ? R.styleable.FontFamilyFont_fontWeight : R.styleable.FontFamilyFont_android_fontWeight;
        int weight = attributes.getInt(weightId, 400);
        boolean italic = 1 == attributes.getInt(attributes.hasValue(R.styleable.FontFamilyFont_fontStyle) ? R.styleable.FontFamilyFont_fontStyle : R.styleable.FontFamilyFont_android_fontStyle, 0);
        if (attributes.hasValue(R.styleable.FontFamilyFont_ttcIndex)) {
            ttcId = R.styleable.FontFamilyFont_ttcIndex;
        } else {
            ttcId = R.styleable.FontFamilyFont_android_ttcIndex;
        }
        String variationSettings = attributes.getString(attributes.hasValue(R.styleable.FontFamilyFont_fontVariationSettings) ? R.styleable.FontFamilyFont_fontVariationSettings : R.styleable.FontFamilyFont_android_fontVariationSettings);
        int ttcIndex = attributes.getInt(ttcId, 0);
        int attributeId;
        if (attributes.hasValue(R.styleable.FontFamilyFont_font)) {
            attributeId = R.styleable.FontFamilyFont_font;
        } else {
            attributeId = R.styleable.FontFamilyFont_android_font;
        }
        int resourceId = attributes.getResourceId(attributeId, 0);
        String fileName = attributes.getString(attributeId);
        attributes.recycle();
        // The font element's own children are consumed so the caller's loop resumes at the next
        // sibling.
        while (xmlPullParser.next() != 3) {
            skipElement(xmlPullParser);
        }
        return new FontFile(fileName, weight, italic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Assumes the current event is a start tag and counts depth from 1. Nested start tags add one
     * and end tags subtract one, so it returns just after the matching end tag.
     */
    private static void skipElement(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        int depth=1;
        while (depth > 0) {
            int next = xmlPullParser.next();
            if (next != 2) {
                if (next != 3) {

                } else {
                    depth--;
                }
            } else {
                depth++;
            }
        }
    }
}
