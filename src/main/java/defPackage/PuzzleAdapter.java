/*
 * RecyclerView adapter that previews each EditPage layout filled with a shared list of bitmaps and
 * reports taps with the layout and its type index. setData swaps both lists and refreshes the
 * whole list. onCreateViewHolder inflates the item_puzzle cell, and onBindViewHolder fills it
 * through bindPuzzle.
 */
package defPackage;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.List;

import quanodor.FreePuzzle;
import quanodor.GridPuzzle;

public class PuzzleAdapter extends RecyclerView.Adapter {
    /**
     * Pictures shared by every preview. If this is null or empty, previews get no images.
     */
    private List<Bitmap> bitmaps = new ArrayList();
    private OnPuzzleClickListener listener;
    private List<EditPage> puzzles = new ArrayList();

    public interface OnPuzzleClickListener {
        void onPuzzleClick(EditPage puzzleLayout, int typeIndex);
    }

    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {
        PuzzleLayoutView puzzleView;

        public PuzzleViewHolder(View view) {
            super(view);
            this.puzzleView = (PuzzleLayoutView) view.findViewById(R.id.puzzle);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPuzzle((PuzzleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public PuzzleViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new PuzzleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle, parent, false));
    }

    /**
     * Sets the preview to draw inner and outer lines and ignore touch, then attaches a click
     * listener tied to the layout at this position.
     */
    public void bindPuzzle(PuzzleViewHolder puzzleViewHolder, int position) {
        final EditPage puzzleLayout = this.puzzles.get(position);
        puzzleViewHolder.puzzleView.setNeedDrawLine(true);
        puzzleViewHolder.puzzleView.setNeedDrawOuterLine(true);
        puzzleViewHolder.puzzleView.setTouchEnable(false);
        puzzleViewHolder.puzzleView.setPuzzleLayout(puzzleLayout);
        puzzleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (PuzzleAdapter.this.listener != null) {
                    // Layouts that are neither GridPuzzle nor FreePuzzle report type index 0.
                    int typeIndex = 0;
                    EditPage layout = puzzleLayout;
                    if (layout instanceof GridPuzzle) {
                        typeIndex = ((GridPuzzle) layout).getTypeIndex();
                    } else if (layout instanceof FreePuzzle) {
                        typeIndex = ((FreePuzzle) layout).getTypeIndex();
                    }
                   PuzzleAdapter.this.listener.onPuzzleClick(puzzleLayout, typeIndex);
                }
            }
        });
        if (this.bitmaps != null && !bitmaps.isEmpty()) {
            int size = this.bitmaps.size();
            int pieceCount = puzzleLayout.size();
            // repeat the bitmaps when the layout has more pieces than bitmaps
            if (pieceCount > size) {
                // Example: with 2 bitmaps and 5 pieces, bitmaps 0, 1, 0, 1, 0 are added one by
                // one. When the pieces do not outnumber the bitmaps, the whole list goes to
                // setBitmaps instead.
                for (int i = 0; i < pieceCount; i++) {
                    puzzleViewHolder.puzzleView.addBitmap(this.bitmaps.get(i % size));
                }
                return;
            }
            puzzleViewHolder.puzzleView.setBitmaps(this.bitmaps);
        }
    }

    @Override
    public int getItemCount() {
        List<EditPage> list = this.puzzles;
        // A null puzzle list passed to setData shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Both lists are stored as given, and notifyDataSetChanged rebinds every row.
     */
    public void setData(List<EditPage> puzzles, List<Bitmap> bitmaps) {
        this.puzzles = puzzles;
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    public void setOnPuzzleClickListener(OnPuzzleClickListener onPuzzleClickListener) {
        this.listener = onPuzzleClickListener;
    }
}
