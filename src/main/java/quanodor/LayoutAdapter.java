/*
 * Shows each layout page as a small puzzle view filled with the chosen bitmaps, and keeps one
 * selected position highlighted. setData swaps in new pages and bitmaps. A tap moves the selection
 * and tells the listener: onLayoutSelected for a new position, onLayoutChanged for a tap on the
 * one already selected.
 */
package quanodor;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.EditPage;
import defPackage.PuzzleLayoutView;

import java.util.ArrayList;
import java.util.List;

/** The collage editor's list of layouts for the chosen photos; reports the layout picked. */
public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.LayoutHolder> {

    /** theme = the layout's theme index, type = 0 for slanted layouts, 1 for straight ones */
    public interface OnLayoutSelectedListener {
        void onLayoutSelected(EditPage page, int theme, int type, int position);

        void onLayoutChanged(EditPage page, int theme, int type, int position);
    }

    static final class LayoutHolder extends RecyclerView.ViewHolder {
        final PuzzleLayoutView puzzleView;

        LayoutHolder(View view) {
            super(view);
            puzzleView = view.findViewById(R.id.puzzle);
        }
    }

    private List<EditPage> pages = new ArrayList<>();
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * -1 means no layout is selected.
     */
    private int selectedPosition = -1;
    private OnLayoutSelectedListener listener;

    public void setData(List<EditPage> pages, List<Bitmap> bitmaps) {
        // A null list becomes an empty one, so getItemCount and binding need no null checks.
        this.pages = pages != null ? pages : new ArrayList<EditPage>();
        this.bitmaps = bitmaps != null ? bitmaps : new ArrayList<Bitmap>();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row so the highlight moves to the new position.
        notifyDataSetChanged();
    }

    public void setOnLayoutSelectedListener(OnLayoutSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayoutHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle, parent, false));
    }

    @Override
    public void onBindViewHolder(LayoutHolder holder, int position) {
        final EditPage page = pages.get(position);
        holder.puzzleView.setNeedDrawLine(true);
        holder.puzzleView.setNeedDrawOuterLine(true);
        // The previews ignore touches; taps are handled by the row's click listener below.
        holder.puzzleView.setTouchEnable(false);
        holder.puzzleView.setPuzzleLayout(page);
        // Holders are reused, so pieces left from the page bound before are cleared first.
        holder.puzzleView.clearPieces();
        if (!bitmaps.isEmpty()) {
            for (int i = 0; i < page.size(); i++) {
                // Bitmaps repeat when the page has more pieces than photos: 3 photos on a 9-piece
                // page go 0, 1, 2, 0, 1, 2, 0, 1, 2. With no bitmaps the page stays empty.
                holder.puzzleView.addBitmap(bitmaps.get(i % bitmaps.size()));
            }
        }
        holder.itemView.setSelected(position == selectedPosition);
        final int adapterPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A page that is not a GridPuzzle reports theme 0.
                int theme = page instanceof GridPuzzle ? ((GridPuzzle) page).getTypeIndex() : 0;
                int type = page instanceof FreePuzzle ? 0 : 1;
                // This is compared before setSelectedPosition overwrites the selection; done
                // afterwards, every tap would look like a repeat.
                boolean changed = adapterPosition != selectedPosition;
                setSelectedPosition(adapterPosition);
                if (listener != null) {
                    if (changed) {
                        listener.onLayoutSelected(page, theme, type, adapterPosition);
                    } else {
                        listener.onLayoutChanged(page, theme, type, adapterPosition);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
