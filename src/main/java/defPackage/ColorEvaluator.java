/*
 * Interpolates between two colors held as strings, for use with Android property animators. Each
 * string has one leading character and then four two-digit hex components. The components move one
 * after another in the order red, green, blue, alpha, sharing one total travel distance spread
 * across the fraction. The current components live in fields between calls, and nothing in this
 * class resets them, so one instance carries state through an animation run.
 */
package defPackage;

import android.animation.TypeEvaluator;

import quanodor.StringDecryptor;

public class ColorEvaluator implements TypeEvaluator {
    /**
     * Current component values. Each is -1 until the first evaluate call seeds it from the start
     * color.
     */
    private int alpha;
    private int blue;
    private int green;
    private int red;

    public ColorEvaluator() {
        this.red = -1;
        this.green = -1;
        this.blue = -1;
        this.alpha = -1;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        String startColor = (String) startValue;
        String endColor = (String) endValue;
        // Characters 1 to 8 hold red, green, blue and alpha. A shorter string throws
        // StringIndexOutOfBoundsException, and non-hex digits throw NumberFormatException.
        int startR = Integer.parseInt(startColor.substring(1, 3), 16);
        int startG = Integer.parseInt(startColor.substring(3, 5), 16);
        int startB = Integer.parseInt(startColor.substring(5, 7), 16);
        int startA = Integer.parseInt(startColor.substring(7, 9), 16);
        int endR = Integer.parseInt(endColor.substring(1, 3), 16);
        int endG = Integer.parseInt(endColor.substring(3, 5), 16);
        int endB = Integer.parseInt(endColor.substring(5, 7), 16);
        int endA = Integer.parseInt(endColor.substring(7, 9), 16);
        if (red == -1) {
            red = startR;
        }
        if (green == -1) {
            green = startG;
        }
        if (blue == -1) {
            blue = startB;
        }
        if (alpha == -1) {
            alpha = startA;
        }
        int diffR = Math.abs(startR - endR);
        int diffG = Math.abs(startG - endG);
        int diffB = Math.abs(startB - endB);
        // Total travel across all four components. For example, red going 0x10 to 0x30 with the
        // other components unchanged gives 32.
        int rgba = Math.abs(startA - endA) + (diffR + diffG + diffB);
        //各分量依次插值，前一个分量到达终值后才处理下一个
        if (red != endR) {
            // The last argument is the travel already taken by earlier components. For green with
            // diffR 32, rgba 64 and fraction 0.75, the step is 64*0.75-32 = 16 from startG.
            red = interpolate(startR, endR, rgba, 0, fraction);
        } else if (green != endG) {
            green = interpolate(startG, endG, rgba, diffR, fraction);
        } else if (blue != endB) {
            blue = interpolate(startB, endB, rgba, diffR + diffG, fraction);
        } else if (alpha != endA) {
            alpha = interpolate(startA, endA, rgba, diffR + diffG + diffB, fraction);
        }
        return StringDecryptor.decrypt("Uw==") + toHex(red) + toHex(green) + toHex(blue) + toHex(alpha);
    }

    /**
     * Prepends a fixed string to one-character hex results and leaves longer results unchanged.
     */
    private String toHex(int value) {
        String s = Integer.toHexString(value);
        return s.length() == 1 ? StringDecryptor.decrypt("QA==") + s : s;
    }

    /**
     * Moves from startValue toward endValue by allDiff*percent minus subDiff, then clamps so the
     * result never passes endValue. For example, start 200, end 100, allDiff 100, subDiff 0 and
     * percent 0.3 give 200-30 = 170.
     */
    private int interpolate(int startValue, int endValue, int allDiff, int subDiff, float percent) {
        if (startValue > endValue) {
            int result = (int) (startValue - ((allDiff * percent) - subDiff));
            if (result < endValue) {
                result = endValue;
            }
            return result;
        }
        int result2 = (int) (startValue + ((allDiff * percent) - subDiff));
        if (result2 > endValue) {
            return endValue;
        }
        return result2;
    }
}
