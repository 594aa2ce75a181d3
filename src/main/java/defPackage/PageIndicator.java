/*
 * Builds a horizontal row of oval dots, one per page, filling the selected dot with one colour and
 * the rest with another. Defaults are 6 dp dots, 4 dp apart, opaque and translucent white, and the
 * chained setters replace them from resource ids. setCount rebuilds the dots and setSelected
 * recolours them. Size and spacing setters affect only dots built by a later setCount, while
 * colour setters show after the next setCount or setSelected.
 */
package defPackage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/** A row of dots that shows which page of a pager is current; sizes and colours are resource ids. */
public class PageIndicator extends LinearLayout {
    private int dotWidth;
    private int dotHeight;
    private int dotSpacing;
    private int selectedColor;
    private int unselectedColor;
    private int count;
    private int selected;

    public PageIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Dot size and spacing are in pixels, e.g. 6 dp at density 2 gives 12 px.
        dotWidth = dotHeight = (int) (6 * density);
        dotSpacing = (int) (4 * density);
        selectedColor = 0xFFFFFFFF;
        unselectedColor = 0x66FFFFFF;
    }

    public PageIndicator withLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
        return this;
    }

    /**
     * Each setter returns this so a chain can be built; the value is read from the resource at
     * once.
     */
    public PageIndicator setDotWidth(int dimenRes) {
        dotWidth = getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public PageIndicator setDotHeight(int dimenRes) {
        dotHeight = getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public PageIndicator setDotSpacing(int dimenRes) {
        dotSpacing = getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public PageIndicator setSelectedColor(int colorRes) {
        selectedColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public PageIndicator setUnselectedColor(int colorRes) {
        unselectedColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    /**
     * Despite its name, it applies padding on all four sides of the row.
     */
    public PageIndicator setMargin(int dimenRes) {
        int margin = getResources().getDimensionPixelSize(dimenRes);
        setPadding(margin, margin, margin, margin);
        return this;
    }

    public void setCount(int count) {
        this.count = count;
        // Keeps the selection in 0..count-1, e.g. selected 5 with count 3 becomes 2; with count 0
        // it becomes 0 and no dots exist.
        selected = Math.max(0, Math.min(selected, count - 1));
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotWidth, dotHeight);
            // Spacing goes only between dots, so n dots have n-1 gaps.
            if (i > 0) {
                params.leftMargin = dotSpacing;
            }
            addView(dot, params);
        }
        refresh();
    }

    public void setSelected(int position) {
        // Out-of-range positions leave the selection unchanged.
        if (position < 0 || position >= count) {
            return;
        }
        selected = position;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // A new drawable per dot, so dots never share one and a colour change on one cannot
            // affect another.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? selectedColor : unselectedColor);
            getChildAt(i).setBackground(shape);
        }
    }
}
