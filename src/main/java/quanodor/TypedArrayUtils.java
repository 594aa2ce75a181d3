/*
 * Helpers for reading attributes while inflating XML resources. Each getter first checks that the
 * raw XML element carries the named attribute, in the namespace held in TAG. Only then does it
 * read the resolved value from the TypedArray at the given index; otherwise it returns the
 * caller's default. obtainAttributes chooses between a theme-aware lookup and a plain one.
 */
package quanodor;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class TypedArrayUtils {
    private static final String TAG = StringDecryptor.decrypt("");

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String str) {
        // The attribute is looked up by name within the namespace string stored in TAG, so an
        // attribute in any other namespace counts as absent.
        return xmlPullParser.getAttributeValue(TAG, str) != null;
    }

    public static float getFloatAttr(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int index, float defaultValue) {
        return hasAttribute(xmlPullParser, str) ? typedArray.getFloat(index, defaultValue) : defaultValue;
    }

    public static boolean getBooleanAttr(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int index, boolean defaultValue) {
        return hasAttribute(xmlPullParser, str) ? typedArray.getBoolean(index, defaultValue) : defaultValue;
    }

    public static int getIntAttr(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int index, int defaultValue) {
        return hasAttribute(xmlPullParser, str) ? typedArray.getInt(index, defaultValue) : defaultValue;
    }

    public static int getColorAttr(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int index, int defaultValue) {
        return hasAttribute(xmlPullParser, str) ? typedArray.getColor(index, defaultValue) : defaultValue;
    }

    public static ColorSpec getDrawableAttr(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str,
                                            int index, int defaultValue) {
        if (hasAttribute(xmlPullParser, str)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            // TypedValue types 28 through 31 are the inline color forms, so data already holds the
            // color. Any other type is treated as a resource reference and loaded through
            // ColorSpec.load.
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                return ColorSpec.fromColor(typedValue.data);
            }
            ColorSpec cSpec = ColorSpec.load(typedArray.getResources(), typedArray.getResourceId(index, 0), theme);
            // Falls through to the default color when the attribute is absent or ColorSpec.load
            // returns null.
            if (cSpec != null) {
                return cSpec;
            }
        }
        return ColorSpec.fromColor(defaultValue);
    }

    public static ColorStateList getColorStateListAttr(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme,
                                                       String str, int index) {
        if (hasAttribute(xmlPullParser, str)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            // Type 2 is TYPE_ATTRIBUTE, an unresolved theme attribute reference, which this method
            // rejects with an exception naming the index and the value.
            if (typedValue.type == 2) {
                throw new UnsupportedOperationException(
                        StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("") + typedValue);
            } else if (typedValue.type >= 28 && typedValue.type <= 31) {
                return toColorStateList(typedValue);
            } else {
                // Any other type is treated as a color resource and parsed by ColorStateListParser
                // with the given theme.
                return ColorStateListParser.createColorStateList(typedArray.getResources(), typedArray.getResourceId(index, 0), theme);
            }
        }
        // Returns null rather than a default when the attribute is missing.
        return null;
    }

    private static ColorStateList toColorStateList(TypedValue typedValue) {
        return ColorStateList.valueOf(typedValue.data);
    }

    public static int getResourceIdAttr(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int index, int defaultValue) {
        return hasAttribute(xmlPullParser, str) ? typedArray.getResourceId(index, defaultValue) : defaultValue;
    }

    public static String getStringAttr(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int index) {
        // Like peekValueAttr, returns null rather than a default when the attribute is absent.
        return hasAttribute(xmlPullParser, str) ? typedArray.getString(index) : null;
    }

    public static TypedValue peekValueAttr(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int index) {
        return hasAttribute(xmlPullParser, str) ? typedArray.peekValue(index) : null;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // Without a theme, attributes resolve against the resources alone, so theme attribute
        // references stay unresolved. With a theme, no default style attribute or style resource
        // is applied, since both are passed as 0.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        }
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
