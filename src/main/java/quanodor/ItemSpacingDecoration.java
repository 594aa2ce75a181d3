/*
 * Item decoration that puts a fixed horizontal gap between adjacent RecyclerView items, computed
 * once at construction from 6 dp converted to pixels.
 */
package quanodor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ItemSpacingDecoration(Context context) {
        super();
        spacing = AndroidUtils.dpToPx(context, 6.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Gap on the left of every item after position 0
        if (parent.getChildAdapterPosition(view) > 0) {
            // getChildAdapterPosition returns NO_POSITION (-1) for a view with no adapter
            // position, so such a view gets no gap, just like position 0.
            outRect.left = spacing;
        }
    }
}
