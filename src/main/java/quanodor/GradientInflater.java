/*
 * Turns a gradient element from XML into an Android Shader. createFromXml checks the element name,
 * then reads geometry, colors, type and tile mode from the styled attributes. parseColorStops
 * walks the child item elements for explicit color/offset pairs. checkColors falls back to
 * start/center/end colors when no items were found, and the switch on type builds a radial, sweep
 * or linear gradient from the resulting ColorStops arrays. A wrong root name, an item missing
 * color or offset, or a radial type without a positive radius ends in an XmlPullParserException.
 */
package quanodor;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Utility class for inflating gradient shaders from XML attributes. */
final class GradientInflater {

    static Shader createFromXml(
            Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        final String name = parser.getName();
        // Rejects any element whose name differs from the expected decrypted tag, putting the
        // parser position and the actual name in the message.
        if (!name.equals(StringDecryptor.decrypt(""))) {
            throw new XmlPullParserException(
                    parser.getPositionDescription() + StringDecryptor.decrypt("") + name);
        }

        // Every attribute defaults to 0, so missing coordinates sit at the origin and a missing
        // color becomes 0, which is fully transparent black in ARGB.
        TypedArray a = TypedArrayHelper.obtainAttributes(res, theme, attrs, ResourceIds.styleable.GradientColor);
        final float startX = TypedArrayHelper.getFloatAttr(a, parser, StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_startX, 0);
        final float startY = TypedArrayHelper.getFloatAttr(a, parser, StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_startY, 0);
        final float endX = TypedArrayHelper.getFloatAttr(a, parser, StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_endX, 0);
        final float endY = TypedArrayHelper.getFloatAttr(a, parser, StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_endY, 0);
        final float centerX = TypedArrayHelper.getFloatAttr(a, parser,
                StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_centerX, 0);
        final float centerY = TypedArrayHelper.getFloatAttr(a, parser, StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_centerY, 0);
        final int type = TypedArrayHelper.getIntAttr(a, parser, StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_type, 0);
        final int startColor = TypedArrayHelper.getColorAttr(a, parser, StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_startColor, 0);
        // Presence is checked separately because a centerColor of 0 can't be told apart from a
        // missing one; only this flag decides whether the fallback has three stops or two.
        boolean hasCenterColor = TypedArrayHelper.hasAttribute(parser, StringDecryptor.decrypt(""));
        final int centerColor = TypedArrayHelper.getColorAttr(a, parser, StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_centerColor, 0);
        final int endColor = TypedArrayHelper.getColorAttr(a, parser, StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_endColor, 0);
        final int tileMode = TypedArrayHelper.getIntAttr(a, parser, StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_tileMode, 0);
        final float gradientRadius = TypedArrayHelper.getFloatAttr(a, parser,
                StringDecryptor.decrypt(""), ResourceIds.styleable.GradientColor_android_gradientRadius, 0);
        // Recycled before parseColorStops, which obtains its own TypedArray for each child item;
        // every value needed from this array is already held in a local.
        a.recycle();
        // Child items take precedence over the start/center/end attributes; checkColors builds the
        // fallback only when this returns null.
        ColorStops colorStops = parseColorStops(res, parser, attrs, theme);
        colorStops = checkColors(colorStops, startColor, endColor, hasCenterColor, centerColor);

        Shader gradient;
        switch (type) {
            case 1: //radial
                // Checked here so that a zero or negative radius surfaces as a parse error
                // alongside the other XML errors.
                if (gradientRadius <= 0) {
                    throw new XmlPullParserException(StringDecryptor.decrypt(""));
                }
                gradient = new RadialGradient(centerX, centerY, gradientRadius, colorStops.colors,
                        colorStops.positions, toTileMode(tileMode));
                break;
            case 2: //sweep
                // A sweep gradient uses only the center and the stops; startX/Y, endX/Y, radius
                // and tileMode are ignored on this path.
                gradient = new SweepGradient(centerX, centerY, colorStops.colors, colorStops.positions);
                break;
            case 0: //linear
            // Any type other than 1 or 2, including unknown values, yields a linear gradient from
            // (startX, startY) to (endX, endY).
            default:
                gradient = new LinearGradient(startX, startY, endX, endY, colorStops.colors,
                        colorStops.positions, toTileMode(tileMode));
        }
        return gradient;
    }

    private static ColorStops parseColorStops(
            Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {

        // Items count only as direct children, one level below the gradient element. The loop ends
        // at end of document or at an END_TAG shallower than innerDepth, which is the gradient's
        // own closing tag.
        final int innerDepth = parser.getDepth() + 1;
        List<Float> offsetList = new ArrayList<>(20);
        List<Integer> colorList = new ArrayList<>(20);

        int type;
        int depth;
        while (((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth || type != XmlPullParser.END_TAG))) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            // Deeper nested elements and children with any other name are skipped without error.
            if (depth > innerDepth || !parser.getName().equals(StringDecryptor.decrypt(""))) {
                continue;
            }

            TypedArray a = TypedArrayHelper.obtainAttributes(res, theme, attrs, ResourceIds.styleable.GradientColorItem);
            boolean hasColor = a.hasValue(ResourceIds.styleable.GradientColorItem_android_color);
            boolean hasOffset = a.hasValue(ResourceIds.styleable.GradientColorItem_android_offset);
            // An item must carry both color and offset; one without either aborts the whole
            // inflation.
            if (!hasColor || !hasOffset) {
                throw new XmlPullParserException(
                        parser.getPositionDescription() + StringDecryptor.decrypt(""));
            }

            final int color = a.getColor(ResourceIds.styleable.GradientColorItem_android_color, 0);
            final float offset = a.getFloat(ResourceIds.styleable.GradientColorItem_android_offset, 0f);
            a.recycle();
            colorList.add(color);
            offsetList.add(offset);
        }

        // With no items this returns null rather than an empty ColorStops. That lets checkColors
        // substitute a fallback, e.g. {start, center, end} at positions {0, 0.5, 1} when a center
        // color was given.
        if (colorList.size() > 0) {
            return new ColorStops(colorList, offsetList);
        }

        return null;
    }

    private static ColorStops checkColors(
            ColorStops colorStops,
            int startColor,
            int endColor,
            boolean hasCenterColor,
            int centerColor) {
        if (colorStops != null) {
            return colorStops;
        }
        return hasCenterColor
                ? new ColorStops(startColor, centerColor, endColor)
                : new ColorStops(startColor, endColor);
    }



    /**
     * Unknown values fall to CLAMP, so 3 or -1 clamp just like 0.
     */
    private static Shader.TileMode toTileMode(int value) {
        switch (value) {
            case 1:
                return Shader.TileMode.REPEAT;
            case 2:
                return Shader.TileMode.MIRROR;
            case 0:
            default:
                return Shader.TileMode.CLAMP;
        }
    }

    /**
     * Pairs two arrays of equal length, where colors[i] is drawn at positions[i].
     */
    static final class ColorStops {

        final int[] colors;
        final float[] positions;

        /**
         * Reads both lists by the color list's size, so the offset list must be at least as long.
         * Offsets keep document order and are not sorted or range-checked.
         */
        ColorStops(List<Integer> colorList, List<Float> offsetList) {
            final int size = colorList.size();
            colors = new int[size];
            positions = new float[size];
            for (int i = 0; i < size; i++) {
                colors[i] = colorList.get(i).intValue();
                positions[i] = offsetList.get(i).floatValue();
            }
        }

        ColorStops(int startColor, int endColor) {
            colors = new int[] {startColor, endColor};
            positions = new float[] {0f, 1f};
        }

        ColorStops(int startColor, int centerColor, int endColor) {
            colors = new int[] {startColor, centerColor, endColor};
            positions = new float[] {0f, 0.5f, 1f};
        }

    }
}
