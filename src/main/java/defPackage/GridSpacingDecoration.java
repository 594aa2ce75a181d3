/*
 * Item decoration that, only under a GridLayoutManager, gives each item a fixed top gap and half
 * the side gap on each edge.
 */
package defPackage;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int topSpacing;
    private int sideSpacing;

    public GridSpacingDecoration(int topSpacing, int sideSpacing) {
        this.topSpacing = topSpacing;
        this.sideSpacing = sideSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.top = topSpacing;
            // Two neighbouring cells together show the full sideSpacing between them; integer
            // division drops an odd pixel, e.g. 9 gives 4 per side.
            outRect.left = outRect.right = sideSpacing / 2;
        }
    }
}
