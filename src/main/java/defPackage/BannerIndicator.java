/*
 * Draws the indicator dots as circles in one row, sized from the dimensions and colours set
 * through the chained with calls. setItemCount sets how many dots there are and selects the first,
 * and onPageSelected moves the selection as the pager changes page.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/** The row of dots under the banner carousel; the dot of the shown page has the selected colour. */
public class BannerIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All four hold pixel sizes read from dimension resources, and stay 0 until their with call is
     * made.
     */
    private int itemWidth, itemHeight, itemSpacing, itemPadding;
    private int selectedColor, normalColor;
    private int itemCount;
    private int selected;

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator withLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
        return this;
    }

    public BannerIndicator withItemWidth(int dimenRes) {
        itemWidth = getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public BannerIndicator withItemHeight(int dimenRes) {
        itemHeight = getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public BannerIndicator withItemSpacing(int dimenRes) {
        itemSpacing = getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public BannerIndicator withItemPadding(int dimenRes) {
        itemPadding = getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public BannerIndicator withSelectedColor(int colorRes) {
        selectedColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public BannerIndicator withNormalColor(int colorRes) {
        normalColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public void setItemCount(int count) {
        itemCount = count;
        // A new count always puts the selection back on the first dot and asks for a new measure,
        // since the width depends on the count.
        selected = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding on both sides, the dots and the gaps between them: three dots 10 px wide with 6
        // px gaps and 4 px padding give 8 + 30 + 12 = 50 px; with no items the width is 0.
        int width = itemCount <= 0 ? 0 : itemPadding * 2 + itemCount * itemWidth + (itemCount - 1) * itemSpacing;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight + itemPadding * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller of the two sizes sets the radius, so a dot is always a circle that fits its
        // cell.
        float radius = Math.min(itemWidth, itemHeight) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            // Each dot's centre is its cell's left edge plus half the width: with padding 4, width
            // 10 and spacing 6, dot 1 sits at 4 + 16 + 5 = 25.
            float cx = itemPadding + i * (itemWidth + itemSpacing) + itemWidth / 2f;
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is kept as given; it is not checked against the count.
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
