/*
 * Separates the rows of a RecyclerView by their adapter view types. A type-2 row followed by type
 * 1 gets an 8dp filled band, two type-2 rows get a hairline inset 14dp from each side, and a
 * type-0 row gets 24dp of blank space above it. getItemOffsets reserves the space and onDraw
 * paints into it using the same type tests, so the two must change together. Sizes and paints are
 * prepared once in the constructor.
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
import com.belsaren.quanodor.free.lenovo.R;
import kotlin.jvm.internal.Intrinsics;

public final class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    private int smallGap;
    private int lineWidth;
    private int lineInset;
    private Paint linePaint;
    private Paint dividerPaint;
    private int footerHeight;

    public SectionDividerDecoration(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.smallGap = AndroidUtils.dpToPx(context, 8.0f);
        // 0.5dp line thickness, used both as the reserved gap and as the stroke width of the line
        // paint.
        this.lineWidth = AndroidUtils.dpToPx(context, 0.5f);
        this.lineInset = AndroidUtils.dpToPx(context, 14.0f);
        Paint linePaint = new Paint();
        this.linePaint = linePaint;
        linePaint.setAntiAlias(true);
        linePaint.setColor(ContextCompat.getColor(context, R.color.common_divider_color));
        linePaint.setStrokeWidth(this.lineWidth);
        // The band paint needs no stroke width because it only fills rectangles.
        Paint dividerPaint = new Paint();
        this.dividerPaint = dividerPaint;
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.common_divider_color));
        // 24dp of space above a type-0 row; nothing is drawn in it.
        this.footerHeight = AndroidUtils.dpToPx(context, 24.0f);
    }

    // The space below an item depends on its view type and the view type of the item after it.
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(rect, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
        int curPos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(adapter, StringDecryptor.decrypt(""));
        int curType = adapter.getItemViewType(curPos);
        // The gap below a row depends on the row after it. Example: rows of types 2, 2, 1 get
        // 0.5dp below the first row and 8dp below the second.
        int nextType = adapter.getItemViewType(curPos + 1);
        if (curType == 2 && nextType == 1) {
            rect.bottom = this.smallGap;
        } else if (curType == 2 && nextType == 2) {
            rect.bottom = this.lineWidth;
        } else if (nextType == 0) {
            rect.bottom = this.footerHeight;
        } else {
            rect.bottom = 0;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(canvas, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
        super.onDraw(canvas, parent, state);
        // Decorations drawn in onDraw lie beneath the item views and fill the space reserved by
        // getItemOffsets.
        int childCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(adapter, StringDecryptor.decrypt(""));
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.ViewHolder cvv = parent.getChildViewHolder(childView);
            Intrinsics.checkExpressionValueIsNotNull(cvv, StringDecryptor.decrypt(""));
            // The type of this row and of the next one are looked up as in getItemOffsets, so a
            // row is painted only where space was reserved for it.
            int pos = cvv.getAdapterPosition();
            int curType = adapter.getItemViewType(pos);
            int nextType = adapter.getItemViewType(pos + 1);
            if (curType == 2 && nextType == 1) {
                // Filled block between two sections
                Intrinsics.checkExpressionValueIsNotNull(childView, StringDecryptor.decrypt(""));
                float startX = 0.0f;
                // The band spans from x=0 to the child's right edge and covers exactly the
                // smallGap reserved below the child.
                float startY = childView.getBottom();
                float endX = childView.getRight();
                float endY = childView.getBottom() + this.smallGap;
                canvas.drawRect(startX, startY, endX, endY, this.dividerPaint);
            } else if (curType == 2 && nextType == 2) {
                // Inset line between two items of the same section
                float startX2 = this.lineInset;
                Intrinsics.checkExpressionValueIsNotNull(childView, StringDecryptor.decrypt(""));
                float startY2 = childView.getBottom();
                float endX2 = childView.getRight() - this.lineInset;
                float childBottom2 = childView.getBottom() + this.lineWidth;
                canvas.drawLine(startX2, startY2, endX2, childBottom2, this.linePaint);
            }
        }
    }
}
