/*
 * RecyclerView decoration that spaces and paints separators between rows, chosen by the adapter
 * view type of each row and of the row after it. getItemOffsets reserves space below a row, and
 * onDrawOver paints into that same space. Where a group ends it paints a filled band of
 * groupSpacing height, and between consecutive rows of types 3 and 5 it draws a thin inset line.
 * Both methods test the same pairs of view types, so a rule changed in one must be changed in the
 * other to keep the painting inside the reserved gap.
 */
package quanodor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class GroupDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Paint for the thin separator line; its color is parsed from a StringCipher string and its
     * stroke width is lineHeight.
     */
    private Paint linePaint;

    private int groupSpacing;

    /**
     * Paint for the group band; its color comes from the common_divider_color resource.
     */
    private Paint groupPaint;

    private int lineHeight;

    /**
     * Distance the thin line keeps from both the left and the right edge of the row.
     */
    private int lineInset;

    private int itemSpacing;

    private int headerSpacing;

    /**
     * Converts every size from dp once: 8 for the group band, 0.5 for the line, 14 for the inset,
     * 16 between items and 24 before a type 0 row.
     */
    public GroupDividerDecoration(Context context) {
        this.groupSpacing = AndroidUtils.dpToPx(context, 8.0f);
        this.lineHeight = AndroidUtils.dpToPx(context, 0.5f);
        this.lineInset = AndroidUtils.dpToPx(context, 14.0f);
        this.itemSpacing = AndroidUtils.dpToPx(context, 16.0f);
        Paint paint = new Paint();
        this.linePaint = paint;
        paint.setAntiAlias(true);
        this.linePaint.setColor(Color.parseColor(StringCipher.decrypt("")));
        this.linePaint.setStrokeWidth(this.lineHeight);
        Paint paint2 = new Paint();
        this.groupPaint = paint2;
        paint2.setAntiAlias(true);
        this.groupPaint.setColor(ContextCompat.getColor(context, R.color.common_divider_color));
        this.headerSpacing = AndroidUtils.dpToPx(context, 24.0f);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // The spacing depends on the view type of this item and of the next one.
            int itemViewType = adapter.getItemViewType(position);
            // Branches are tested in order and the first match wins; a next type of 0 matches none
            // of the earlier branches, so it always reaches the header case.
            int itemViewType2 = adapter.getItemViewType(position + 1);
            if ((itemViewType == 3 || itemViewType == 5) && itemViewType2 == 2) {
                rect.bottom = this.groupSpacing;
            } else if (itemViewType == 2 && itemViewType2 == 1) {
                rect.bottom = this.groupSpacing;
            } else if ((itemViewType == 3 || itemViewType == 5) && itemViewType2 == 1) {
                rect.bottom = this.groupSpacing;
            } else if ((itemViewType == 3 && itemViewType2 == 3) || ((itemViewType == 3 && itemViewType2 == 5) || (itemViewType == 5 && itemViewType2 == 3))) {
                // Between two rows of types 3 and 5 the gap holds the 0.5dp line plus 16dp, and
                // onDrawOver draws the line in it.
                rect.bottom = this.lineHeight + this.itemSpacing;
            } else if (itemViewType2 == 0) {
                rect.bottom = this.headerSpacing;
            } else {
                // Every other pair, e.g. type 1 followed by type 1, gets no extra space below.
                rect.bottom = 0;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        int childCount = recyclerView.getChildCount();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int i = 0;
            while (i < childCount) {
                View childAt = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childAt);
                // The view type comes from the holder's adapter position, the same index that
                // getItemOffsets used for this row.
                int adapterPosition = holder.getAdapterPosition();
                int itemViewType = adapter.getItemViewType(adapterPosition);
                int itemViewType2 = adapter.getItemViewType(adapterPosition + 1);
                if (((itemViewType == 3 || itemViewType == 5) && itemViewType2 == 2) || (itemViewType == 2 && itemViewType2 == 1) || ((itemViewType == 3 || itemViewType == 5) && itemViewType2 == 1)) {
                    // The band runs from x 0 to the row's right edge and covers exactly the
                    // groupSpacing height reserved below the row; the 24dp gap before a type 0 row
                    // is left unpainted.
                    canvas.drawRect(0.0f, (float) childAt.getBottom(), (float) childAt.getRight(), (float) (childAt.getBottom() + this.groupSpacing), this.groupPaint);
                } else if ((itemViewType == 3 && itemViewType2 == 3) || ((itemViewType == 3 && itemViewType2 == 5) || (itemViewType == 5 && itemViewType2 == 3))) {
                    float inset = (float) this.lineInset;
                    // The line runs from lineInset to right minus lineInset, starting at the row's
                    // bottom, inside the lineHeight + itemSpacing gap.
                    canvas.drawLine(inset, (float) childAt.getBottom(), (float) (childAt.getRight() - this.lineInset), (float) (childAt.getBottom() + this.lineHeight), this.linePaint);
                }
                i++;
            }
        }
    }
}
