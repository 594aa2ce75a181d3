/*
 * Builds a ColorStateList from an XML resource. createColorStateList gets a parser for a resource
 * id, parseColorStateList skips to the first start tag, parseRoot checks the root tag name, and
 * parseItems reads each child item's color, alpha and state attributes. Each item becomes one
 * state spec and one color with its alpha scaled, kept in document order. Attributes are read
 * through the theme when one is given. createColorStateList logs and returns null on any failure,
 * while the other entry points throw.
 */
package quanodor;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses {@link android.content.res.ColorStateList} definitions with optional theme support.
 */
public final class ColorStateListParser {

    /**
     * Constructs a color state list from resources, respecting the supplied theme.
     */
    public static ColorStateList createColorStateList(Resources resourceLoader, int styleId, Resources.Theme theme) {
        // Any exception, including a missing resource or malformed XML, is logged and becomes a
        // null return.
        try {
            return parseColorStateList(resourceLoader, resourceLoader.getXml(styleId), theme);
        } catch (Exception e) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return null;
        }
    }

    /**
     * Parses a color state list definition from XML.
     */
    public static ColorStateList parseColorStateList(Resources resourceLoader, XmlPullParser parser,
                                                     Resources.Theme theme) throws XmlPullParserException, IOException {
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // skip to the first start tag
        }

        // Reaching END_DOCUMENT without any start tag means there is no root element, and it is
        // rejected.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException(StringDecryptor.decrypt(""));
        }

        return parseRoot(resourceLoader, parser, attrs, theme);
    }

    /**
     * Parses the root selector element and delegates to item parsing.
     */
    public static ColorStateList parseRoot(Resources resourceLoader, XmlPullParser parser, AttributeSet attrs,
                                           Resources.Theme theme) throws XmlPullParserException, IOException {
        final String tagName = parser.getName();
        // The root tag must match the expected name exactly; otherwise the exception message
        // carries the parser position followed by the tag that was found.
        if (!tagName.equals(StringDecryptor.decrypt(""))) {
            throw new XmlPullParserException(parser.getPositionDescription()
                    + StringDecryptor.decrypt("") + tagName);
        }

        return parseItems(resourceLoader, parser, attrs, theme);
    }

    private static ColorStateList parseItems(Resources resourceLoader, XmlPullParser parser, AttributeSet attrs,
                                             Resources.Theme theme) throws XmlPullParserException, IOException {

        // Items are read only one level below the root. Deeper tags are skipped, and an end tag
        // above that level ends the list.
        final int innerDepth = parser.getDepth() + 1;

        // Explicitly set the capacity; we'll truncate this below.
        int[][] stateSpecList = new int[20][];
        // Both arrays start with 20 slots and receive each new entry at index listSize; they are
        // cut down to listSize after the loop.
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;

        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            final int depth = parser.getDepth();
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break;
            }
            // Skips anything that is not a start tag at item depth with the expected item name.
            if (type != XmlPullParser.START_TAG || depth > innerDepth
                    || !parser.getName().equals(StringDecryptor.decrypt(""))) {
                continue;
            }

            final TypedArray a = obtainAttributes(resourceLoader, theme, attrs, R.styleable.ColorStateListItem);

            // An item without a color gets Color.MAGENTA.
            final int color = a.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA);

            // android:alpha wins over the other alpha attribute; with neither present, the factor
            // stays 1 and the color's own alpha is kept.
            float alphaMod = 1.0f;
            if (a.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
                alphaMod = a.getFloat(R.styleable.ColorStateListItem_android_alpha, 1.0f);
            } else if (a.hasValue(R.styleable.ColorStateListItem_alpha)) {
                alphaMod = a.getFloat(R.styleable.ColorStateListItem_alpha, 1.0f);
            }

            // Recycled once color and alpha are read, since the state attributes are taken
            // straight from attrs.
            a.recycle();

            // Parse all unrecognized attributes as state specifiers.
            int j = 0;
            final int numAttrs = attrs.getAttributeCount();
            int[] stateSpec = new int[numAttrs];
            for (int i = 0; i < numAttrs; i++) {
                final int stateResId = attrs.getAttributeNameResource(i);
                // Every attribute other than color and the two alpha attributes is a state: true
                // stores its resource id and false stores the negated id, so state_pressed=false
                // matches only when not pressed.
                if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha
                        && stateResId != R.attr.alpha) {
                    stateSpec[j++] = attrs.getAttributeBooleanValue(i, false)
                            ? stateResId : -stateResId;
                }
            }
            // Trims the spec to the j states actually written.
            stateSpec = StateSet.trimStateSet(stateSpec, j);

            colorList = ArrayUtils3.append(colorList, listSize, modulateColorAlpha(color, alphaMod));
            stateSpecList = ArrayUtils3.append(stateSpecList, listSize, stateSpec);
            listSize++;
        }

        // Copies out exactly listSize entries; a root with no items gives an empty list.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

        return new ColorStateList(stateSpecs, colors);
    }

    /**
     * Obtains the attributes from the theme when one is given, otherwise from the resources.
     */
    private static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, theme attribute references in the XML are not resolved.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Applies an extra alpha multiplier to the given color.
     */
    private static int modulateColorAlpha(int color, float alphaMod) {
        // Scales the existing alpha and keeps RGB. For example, alpha 0xFF with alphaMod 0.5 gives
        // Math.round(127.5) = 128, so 0xFF336699 becomes 0x80336699.
        final int alpha = Math.round(Color.alpha(color) * alphaMod);
        return (color & 0xFFFFFF) | (alpha << 24);
    }
}
