/*
 * Makes a RelativeLayout square. Its side is a fraction of the width the parent offers, or the
 * full offered width when no fraction is set.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.belsaren.quanodor.free.lenovo.R;

public final class WidthPercentRelativeLayout extends RelativeLayout {

    /**
     * A multiplier, not a percent: 0.5 means half the parent width.
     */
    private float widthPercentOfParent;

    public WidthPercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareRelativeLayout, defStyle, 0);
        widthPercentOfParent = typedArray.getFloat(R.styleable.SquareRelativeLayout_width_percent_of_parent, 0f);
        typedArray.recycle();
    }

    public WidthPercentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (widthPercentOfParent != 0) {
            // For example, a parent width of 1000 and a fraction of 0.4 give a 400 x 400 layout;
            // the incoming height spec is ignored.
            int selfWidth = (int) (parentWidth * widthPercentOfParent);
            super.onMeasure(MeasureSpec.makeMeasureSpec(selfWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(selfWidth, MeasureSpec.EXACTLY));
        } else {
            // The width spec passes through unchanged, while the height is forced to the offered
            // width.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY));
        }
    }

    public final void setWidthPercentOfParent(float widthPercentOfParent) {
        // Zero or negative values are ignored, so this setter can't clear a fraction once it is
        // set.
        if (widthPercentOfParent <= 0) {
            return;
        }
        this.widthPercentOfParent = widthPercentOfParent;
        requestLayout();
    }
}
