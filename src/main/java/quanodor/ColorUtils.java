/*
 * Works on packed ARGB ints. Colors can be composited, converted to HSL or to CIE XYZ, and
 * interpolated. getLuminance feeds contrastRatio, and minimumAlphaForContrast calls contrastRatio
 * repeatedly in a binary search. Luminance reuses a three-element array per thread, so repeated
 * calls allocate no new arrays.
 */
package quanodor;

import android.graphics.Color;

/**
 * Android 颜色工具类
 */
public final class ColorUtils {

    /**
     * One scratch array per thread, so concurrent getLuminance calls never share one.
     */
    private static final ThreadLocal<double[]> xyzBuffer = new ThreadLocal<double[]>();

    /**
     * Composites color1 over color2. Half-transparent white (alpha 128) over opaque black gives
     * alpha 255 and red 255*255*128/(255*255) = 128.
     */
    public static int blendColors(int color1, int color2) {
        final int color2A = Color.alpha(color2);
        final int color1A = Color.alpha(color1);
        final int a = combineAlpha(color1A, color2A);
        final int r = blendChannel(Color.red(color1), color1A,
                Color.red(color2), color2A, a);
        final int g = blendChannel(Color.green(color1), color1A,
                Color.green(color2), color2A, a);
        final int b = blendChannel(Color.blue(color1), color1A,
                Color.blue(color2), color2A, a);
        return Color.argb(a, r, g, b);
    }

    private static int combineAlpha(int alpha1, int alpha2) {
        // The result is transparent only if both inputs are, since (255-a2)*(255-a1)/255 reaches
        // 255 only when both alphas are 0.
        int blendAlpha = 255 - (((255 - alpha2) * (255 - alpha1)) / 255);
        return blendAlpha;
    }

    private static int blendChannel(int c1, int a1, int c2, int a2, int a) {
        // A fully transparent result has no color and would divide by zero.
        if (a == 0) return 0;
        int c = ((255 * c1 * a1) + (c2 * a2 * (255 - a1))) / (a * 255);
        return c;
    }

    public static double getLuminance(int color) {
        final double[] result = getXyzBuffer();
        colorToXyz(color, result);
        // rgbToXyz scales Y to 0-100, so this gives 0-1; alpha is ignored.
        return result[1] / 100;
    }

    public static double contrastRatio(int foreground, int background) {
        // The background must be opaque, because a translucent foreground is composited onto it
        // before measuring.
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") +
                    Integer.toHexString(background));
        }
        if (Color.alpha(foreground) < 255) {
            foreground = blendColors(foreground, background);
        }

        final double luminance1 = getLuminance(foreground) + 0.05;
        final double luminance2 = getLuminance(background) + 0.05;
        // The 0.05 offsets bound the ratio between 1 and 21; white on black gives 1.05/0.05 = 21.
        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    public static int minimumAlphaForContrast(int foreground, int background, float minContrastRatio) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") +
                    Integer.toHexString(background));
        }

        int testForeground = ColorUtils.withAlpha(foreground, 255);
        double testRatio = ColorUtils.contrastRatio(testForeground, background);
        if (testRatio < minContrastRatio) {
            // -1 means no alpha can reach the ratio, since even the opaque foreground falls short.
            return -1;
        }

        int numIterations = 0;
        int minAlpha = 0;
        int maxAlpha = 255;

        // 二分查找满足对比度的最小透明度
        while (numIterations <= 10 && (maxAlpha - minAlpha) > 1) {
            final int testAlpha = (minAlpha + maxAlpha) / 2;

            testForeground = ColorUtils.withAlpha(foreground, testAlpha);
            testRatio = ColorUtils.contrastRatio(testForeground, background);

            if (testRatio < minContrastRatio) {
                minAlpha = testAlpha;
            } else {
                maxAlpha = testAlpha;
            }

            numIterations++;
        }

        // maxAlpha is the lowest alpha found that still passes.
        return maxAlpha;
    }

    /**
     * Writes hue in degrees 0-360 and saturation and lightness in 0-1 into hsl[0..2]. Pure red
     * (255,0,0) gives max 1, min 0, l 0.5, h 0 and s 1.
     */
    public static void rgbToHsl(int r, int g, int b, float[] hsl) {
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;

        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;

        float h, s;
        float l = (max + min) / 2f;

        if (max == min) {
            h = s = 0f;
        } else {
            if (max == rf) {
                // The remainder can be negative when blue exceeds green; the wrap-around below
                // brings it back into range.
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }

            // max == min is handled above, so the denominator here is never zero.
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }

        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }

        hsl[0] = clamp(h, 0f, 360f);
        hsl[1] = clamp(s, 0f, 1f);
        hsl[2] = clamp(l, 0f, 1f);
    }

    public static void colorToHsl(int color, float[] hsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), hsl);
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        // Only the top byte is replaced: 0x80FF0000 with alpha 255 becomes 0xFFFF0000.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static void colorToXyz(int color, double[] outXyz) {
        rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
    }

    public static void rgbToXyz(int r, int g, int b, double[] outXyz) {
        if (outXyz.length != 3) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        double rFinal = r / 255.0;
        // Standard sRGB linearization: a straight segment below 0.04045, a 2.4 power curve above
        // it.
        rFinal = (rFinal > 0.04045) ? Math.pow((rFinal + 0.055) / 1.055, 2.4) : (rFinal / 12.92);
        double gFinal = g / 255.0;
        gFinal = (gFinal > 0.04045) ? Math.pow((gFinal + 0.055) / 1.055, 2.4) : (gFinal / 12.92);
        double bFinal = b / 255.0;
        bFinal = (bFinal > 0.04045) ? Math.pow((bFinal + 0.055) / 1.055, 2.4) : (bFinal / 12.92);

        // The matrix rows give X, Y and Z for a D65 white point; white gives Y = 100.
        outXyz[0] = (rFinal * 0.4124 + gFinal * 0.3576 + bFinal * 0.1805) * 100;
        outXyz[1] = (rFinal * 0.2126 + gFinal * 0.7152 + bFinal * 0.0722) * 100;
        outXyz[2] = (rFinal * 0.0193 + gFinal * 0.1192 + bFinal * 0.9505) * 100;
    }

    public static int interpolateColor(int color1, int color2, float ratio) {
        // Ratio 0 returns color1 and ratio 1 returns color2. Channels are truncated, so halfway
        // between 0 and 255 gives 127.
        final float inverseRatio = 1 - ratio;
        final float a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio;
        final float r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio;
        final float g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio;
        final float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Created on a thread's first use and kept for that thread after that.
     */
    private static double[] getXyzBuffer() {
        double[] result = xyzBuffer.get();
        if (result == null) {
            result = new double[3];
            xyzBuffer.set(result);
        }
        return result;
    }

    private static float clamp(float value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }
}
