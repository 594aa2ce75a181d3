/*
 * Builds an ALPHA_8 edge mask from a bitmap's alpha channel. loadPixels copies each pixel's alpha
 * into a row-major array, and computeGradient runs a 2x2 cross difference over the inner pixels.
 * createMask then scales those magnitudes so the largest becomes 255 and classifies each one
 * against the threshold. loadPixels must run before createMask, because the gradient reads
 * alphaValues and the width and height that loadPixels sets. After clearAlphaValues, the gradient
 * step cannot run until pixels are loaded again, and after release() createMask returns null.
 */
package defPackage;

import android.graphics.Bitmap;
import android.graphics.Color;

import quanodor.StringDecryptor;

public class AlphaMaskBuilder {
    int width;
    int height;
    int pixelCount;
    int[] alphaValues;
    /**
     * A negative threshold skips classification, so every mask pixel stays 0.
     */
    int threshold = -1;
    boolean released = false;

    public AlphaMaskBuilder(int threshold) {
        this.threshold = threshold;
    }

    public void loadPixels(Bitmap bmp) {
        width = bmp.getWidth();
        height = bmp.getHeight();
        pixelCount = width * height;
        int[] pixels = new int[width * height];
        int pixelIndex = 0;
        for (int y = 0; y < height; ++y) {
            int x = 0;
            while (x < width) {
                pixels[pixelIndex] = bmp.getPixel(x, y);
                ++x;
                ++pixelIndex;
            }
        }
        this.alphaValues = new int[width * height];
        pixelIndex = 0;
        while (pixelIndex < pixels.length) {
            int color = pixels[pixelIndex];
            // Keeps only the top byte of the ARGB value, so 0x80FF0000 gives 128; the unsigned
            // shift keeps the result in 0..255 even when the sign bit is set.
            this.alphaValues[pixelIndex] = (color & 0xFF000000) >>> 24;
            ++pixelIndex;
        }
    }

    public Bitmap createMask() {
        if (this.released) {
            return null;
        }
        int[] maskPixels = new int[width * height];
        float[] gradients = computeGradient();
        float maxGradient = gradients[0];
        for (int i = 1; i < gradients.length; ++i) {
            float gradient = gradients[i];
            if (!(gradient > maxGradient)) continue;
            maxGradient = gradient;
        }
        // Maps the strongest gradient to 255: if the largest magnitude is 510, scale is 0.5, and a
        // pixel of magnitude 255 rounds from 127.5 to 128.
        float scale = 255.0f / maxGradient;
        // Indexed [x][y]; border cells are never written, so the outer one-pixel frame of the mask
        // stays 0.
        int[][] columns = new int[width][height];
        // Classifies each inner pixel by its gradient, scaled to 0..255, against the threshold
        if (threshold >= 0) {
            for (int y = 1; y < height - 1; ++y) {
                for (int x = 1; x < width - 1; ++x) {
                    int color;
                    if (Math.round(gradients[y * width + x] * scale) >= threshold) {
                        color = Color.parseColor(StringDecryptor.decrypt(""));
                    } else {
                        color = Color.parseColor(StringDecryptor.decrypt(""));
                    }
                    columns[x][y] = color;
                }
            }
        }
        int pixelIndex = 0;
        int y = 0;
        while (y < height) {
            int x = 0;
            while (x < width) {
                maskPixels[pixelIndex] = columns[x][y];
                ++x;
                ++pixelIndex;
            }
            ++y;
        }
        if (this.released) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(maskPixels, width, height, Bitmap.Config.ALPHA_8);
        if (this.released) {
            return null;
        }
        return bitmap;
    }

    public int alphaAt(int x, int y) {
        return this.alphaValues[y * this.width + x];
    }

    protected float[] computeGradient() {
        float[] gradients = new float[this.pixelCount];
        for (int y = 1; y < this.height - 1; ++y) {
            for (int x = 1; x < this.width - 1; ++x) {
                // With alpha rows 255,255 over 0,0 the cross difference is 255 - 0 + 255 - 0 =
                // 510; taking the absolute value gives a falling edge of -510 the same weight.
                int gradient = this.gradientAt(x, y);
                int rowOffset = y * this.width;
                int magnitude = Math.abs(gradient);
                gradients[x + rowOffset] = magnitude;
            }
        }
        return gradients;
    }

    // Cross difference of the 2x2 alpha block whose top-left corner is (x, y)
    protected final int gradientAt(int x, int y) {
        int topLeft = this.alphaAt(x, y);
        int nextX = x + 1;
        int nextY = y + 1;
        return topLeft - this.alphaAt(nextX, nextY) + this.alphaAt(nextX, y) - this.alphaAt(x, nextY);
    }

    public void clearAlphaValues() {
        this.alphaValues = null;
    }

    public void release() {
        this.released = true;
    }
}
