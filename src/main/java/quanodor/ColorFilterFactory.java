package quanodor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** Turns an EditRendererBean's brightness, contrast and saturation into a colour filter. */
public final class ColorFilterFactory {
    private ColorFilterFactory() {
    }

    public static ColorMatrixColorFilter createColorFilter(EditRendererBean bean) {
        if (bean == null) {
            return null;
        }
        float brightness = bean.brightness * bean.firstFactor;
        float contrast = bean.contrast * bean.secondFactor;
        float saturation = bean.thirdFactor;

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        // contrast scales around mid grey, brightness shifts by up to +-255
        float translate = (1f - contrast) * 128f + (brightness - 1f) * 255f;
        ColorMatrix tone = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, translate,
                0, contrast, 0, 0, translate,
                0, 0, contrast, 0, translate,
                0, 0, 0, 1, 0});
        matrix.postConcat(tone);
        return new ColorMatrixColorFilter(matrix);
    }
}
