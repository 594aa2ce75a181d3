/*
 * Adds spacing around each cell of a two-column grid, in multiples of the given spacing. Positions
 * 0 and 1 get a smaller top offset. Even positions get a wider left margin and odd positions a
 * wider right one.
 */
package quanodor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    private int spacing = 0;

    public SpacingItemDecoration2(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);

        // With spacing 4, position 0 gets top 8, bottom 12, left 28 and right 12, while position 3
        // gets top 12, left 12 and right 28. A view with no adapter position gives -1, which takes
        // the odd branch.
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0 || pos == 1) {
            rect.top = spacing * 2;
        } else {
            rect.top = spacing * 3;
        }

        rect.bottom = spacing * 3;
        if (pos % 2 == 0) {
            rect.left = spacing * 7;
            rect.right = spacing * 3;
        } else {
            rect.left = spacing * 3;
            rect.right = spacing * 7;
        }
    }
}
