/*
 * Extends TextView so each compound drawable can get a fixed size and a colour tint from XML
 * attributes. readAttributes stores the per-side sizes and the tint in fields, then pushes the
 * current drawables back through the overridden setCompoundDrawables. That override applies the
 * bounds and tint to any drawables set later as well.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;
import com.belsaren.quanodor.free.lenovo.R;

public class TintedTextView extends TextView {

    /**
     * Width and height attribute ids for each side, in the left, top, right, bottom order used by
     * getCompoundDrawables and setCompoundDrawables.
     */
    private static final int[][] sizeAttrIds = new int[][]{
            {R.styleable.EnhancedTextView_drawableLeftWidth, R.styleable.EnhancedTextView_drawableLeftHeight},
            {R.styleable.EnhancedTextView_drawableTopWidth, R.styleable.EnhancedTextView_drawableTopHeight},
            {R.styleable.EnhancedTextView_drawableRightWidth, R.styleable.EnhancedTextView_drawableRightHeight},
            {R.styleable.EnhancedTextView_drawableBottomWidth, R.styleable.EnhancedTextView_drawableBottomHeight}};

    private int tintColor;
    /**
     * Width and height in pixels for each side, in the same order; 0 leaves that drawable's own
     * bounds alone.
     */
    private final int[][] drawableBounds = new int[][]{{0, 0}, {0, 0}, {0, 0}, {0, 0}};

    public TintedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    public TintedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // With no attributes nothing is read, so sizes stay 0 and no tint is applied.
        if (attrs == null) {
            return;
        }

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnhancedTextView, defStyle, 0);
        this.tintColor = a.getColor(R.styleable.EnhancedTextView_drawableTint, 0);

        Drawable[] drawables = getCompoundDrawables();
        int drawableCount = drawables == null ? 0 : drawables.length;
        boolean isBoundsSet = false;
        for (int drawableIndex = 0; drawableIndex < drawableCount; ++drawableIndex) {
            int drawableWidth = a.getDimensionPixelSize(sizeAttrIds[drawableIndex][0], 0);
            int drawableHeight = a.getDimensionPixelSize(sizeAttrIds[drawableIndex][1], 0);
            drawableBounds[drawableIndex][0] = drawableWidth;
            drawableBounds[drawableIndex][1] = drawableHeight;

            // Drawables need re-applying only if some existing drawable gets both a positive width
            // and a positive height.
            if (drawableHeight > 0 && drawableWidth > 0 && drawables[drawableIndex] != null) {
                isBoundsSet = true;
            }
        }

        if (isBoundsSet || tintColor != 0) {
            // Re-apply the drawables so the configured sizes and tint take effect
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }

        a.recycle();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Field initializers run only after the superclass constructor returns, so any call made
        // during the TextView constructor sees null here and passes through unchanged.
        if (drawableBounds == null) {
            super.setCompoundDrawables(left, top, right, bottom);
            return;
        }

        final Drawable[] drawables = new Drawable[]{left, top, right, bottom};
        for (int drawableIndex = 0; drawableIndex < 4; ++drawableIndex) {
            final Drawable drawable = drawables[drawableIndex];
            if (drawable == null) {
                continue;
            }

            int drawableWidth = drawableBounds[drawableIndex][0];
            int drawableHeight = drawableBounds[drawableIndex][1];

            // Size is applied only when both values are positive; for example, 24 x 24 sets the
            // bounds to (0, 0, 24, 24).
            if (drawableHeight > 0 && drawableWidth > 0) {
                drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }

            if (tintColor != 0) {
                // mutate gives this drawable its own state, so the filter doesn't tint other
                // drawables loaded from the same resource. SRC_ATOP paints the tint over opaque
                // pixels only.
                drawables[drawableIndex] = drawable.mutate();
                drawables[drawableIndex].setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
            }
        }

        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
