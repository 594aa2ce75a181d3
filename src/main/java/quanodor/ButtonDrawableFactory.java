/*
 * Builds a rounded two-state button background whose colors come from a Palette generated from an
 * icon bitmap. The normal state uses the swatch with the largest population, and the pressed state
 * uses the dominant swatch; the chosen swatch is returned alongside the drawable. A null drawable,
 * or any exception thrown during the build, yields null.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.palette.graphics.Palette;

import java.util.List;

public class ButtonDrawableFactory {

    public static class ButtonDrawableResult {
        public StateListDrawable drawable;
        public Palette.Swatch swatch;
    }


    public static ButtonDrawableResult createButtonDrawable(BitmapDrawable iconDrawable, float v) {
        if (iconDrawable == null) {
            return null;
        }
        try {
            // Sizes scale with v: radius is 24v, width is 133v truncated to int, and height is
            // twice the radius. Example: v=2 gives radius 48, width 266 and height 96.
            float roundRadius = 24.0f * v;
            int w = (int) (133.0f * v);
            int h = (int) (roundRadius * 2.0f);

            Palette palette;

            Bitmap bitmap = iconDrawable.getBitmap();
            // A null or recycled bitmap leaves palette null instead of passing the bitmap to
            // Palette.generate.
            if (bitmap == null || bitmap.isRecycled()) {
                palette = null;
            } else {
                palette = Palette.generate(bitmap);
            }
            // pick the swatch with the largest population
            Palette.Swatch swatch = null;
            if (palette != null) {
                final List<Palette.Swatch> swatches = palette.getSwatches();
                if (swatches.size() > 0) {
                    // The strictly-greater test keeps the first swatch when populations tie, and
                    // because it starts from 0, a swatch with population 0 is never chosen.
                    int bestPopulation = 0;
                    for (final Palette.Swatch candidate : swatches) {
                        final int pop = candidate.getPopulation();
                        if (pop > bestPopulation) {
                            swatch = candidate;
                            bestPopulation = pop;
                        }
                    }
                }
            }

            int normalColor = swatch.getRgb();

            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setColor(normalColor);
            normalDrawable.setCornerRadius(roundRadius);
            normalDrawable.setSize(w, h);

            int p = palette.getDominantSwatch().getRgb();
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setColor(p);
            pressedDrawable.setCornerRadius(roundRadius);
            pressedDrawable.setSize(w, h);

            StateListDrawable stateList = new StateListDrawable();
            // StateListDrawable uses the first entry that matches. The negated state_pressed entry
            // matches only when the view is not pressed, and a pressed view falls through to the
            // second entry.
            stateList.addState(new int[] { -android.R.attr.state_pressed }, normalDrawable);
            stateList.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);

            ButtonDrawableResult result = new ButtonDrawableResult();
            result.drawable = stateList;
            result.swatch = swatch;
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    private static final String key = StringDecryptor.decrypt("");
}
