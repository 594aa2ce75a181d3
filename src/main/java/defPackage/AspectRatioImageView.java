/*
 * Image view that, once given a ratio, shrinks one measured side so width to height follows
 * numerator to denominator within the spec sizes; with no ratio it keeps the spec sizes.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belsaren.quanodor.free.model.AspectRatio;

import quanodor.StringDecryptor;

public class AspectRatioImageView extends AppCompatImageView {

    private AspectRatio aspectRatio = null;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null is rejected, so a ratio once set can only be replaced; requestLayout makes onMeasure
     * run again with it.
     */
    public void setAspectRatio(AspectRatio ratio) {
        if (ratio == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // Integer example with 4:3. For specs 300x300, 300 < 400, so height becomes 300*3/4=225.
        // For 600x300, 600 >= 400, so width becomes 400.
        if (aspectRatio != null && w < (h * aspectRatio.getNumerator()) / aspectRatio.getDenominator()) {
            h = (w * aspectRatio.getDenominator()) / aspectRatio.getNumerator();
            setMeasuredDimension(w, h);
        } else {
            if (aspectRatio != null){
                w = (h * aspectRatio.getNumerator()) / aspectRatio.getDenominator();
            }
            setMeasuredDimension(w, h);
        }
    }
}
