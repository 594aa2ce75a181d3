/*
 * Runs the photo editor's mosaic panel by wiring its buttons, slider, brush/eraser tabs and
 * block-size list to the holder's operation, and builds mosaic textures from the operation's
 * bitmap. recycle sets up the views, keeps the operation's bitmap as the source and hands the
 * operation the first texture. The list and its clicks then swap textures, each built once on
 * demand and cached per block size. bind clears the cache and the source and returns to the brush
 * tab, so recycle must run again to fetch a new source before any texture can be built.
 */
package quanodor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

import custom.widget.tab.TabLayout2;
import defPackage.BrushStroke;

/**
 * The photo editor's mosaic brush (10008): the brush paints the picture pixelated into blocks; the list picks the
 * block size, the slider the brush size, the tabs brush or eraser.
 */
public class ImageFragment extends BaseHolder<ImageCallback> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Block edge in source pixels for each list entry; list position, texture slot and selected
     * all index this array.
     */
    private static final int[] BLOCK_SIZES = {12, 24, 40};
    private TabLayout2 tabBar;
    private RecyclerView styleList;
    private Bitmap source;
    /**
     * One cached texture per block size, filled lazily by texture and emptied by bind.
     */
    private final Bitmap[] textures = new Bitmap[BLOCK_SIZES.length];
    private int selected;

    @Override
    public int getLayoutId() {
        return R.layout.h_;
    }

    @Override
    public int measureDragHeight(View container) {
        return AndroidUtils.dpToPx(container.getContext(), 180.0F);
    }

    @Override
    public void recycle() {
        itemView.findViewById(R.id.iq).setOnClickListener(this);
        itemView.findViewById(R.id.a_o).setOnClickListener(this);
        SeekBar sizeBar = itemView.findViewById(R.id.ach);
        sizeBar.setOnSeekBarChangeListener(this);
        tabBar = itemView.findViewById(R.id.g_);
        styleList = itemView.findViewById(R.id.a2k);
        Resources res = itemView.getResources();
        ArrayList<Selectable> tabs = new ArrayList<>();
        tabs.add(new SelectableItem(1, res.getString(R.string.hk), 0, 0));
        tabs.add(new SelectableItem(2, res.getString(R.string.ce), 0, 0));
        tabBar.setTabData(tabs);
        tabBar.setOnTabSelectListener(new TabSelectionListener() {
            @Override
            public void onTabSelected(int index) {
                if (operation != null) {
                    // Tab 0 is the brush, which paints the mosaic; any other tab erases.
                    operation.setFilter(index == 0 ? PaintView.Mode.COLOR : PaintView.Mode.ERASE);
                }
                // The block-size list only matters for the brush, so it is hidden while erasing.
                styleList.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(int index) {
            }
        });
        styleList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        styleList.setAdapter(new StyleAdapter());
        if (operation != null) {
            // The source must be kept before setBitmap replaces it, since texture(0) builds from
            // it; selected is reset so the list's check mark matches texture 0.
            source = operation.getBitmap();
            selected = 0;
            operation.setBitmap(texture(0));
            // This equals what onProgressChanged gives for progress 10 under integer division
            // (SIZE_RANGE*10/100 is SIZE_RANGE/10), so the brush and the slider set on the next
            // line agree.
            operation.setAlpha(BrushStroke.SIZE_RANGE / 10 + 4);
            sizeBar.setProgress(10);
            operation.setFilter(PaintView.Mode.COLOR);
        }
    }

    /** the picture pixelated into blocks of the given style, made once */
    private Bitmap texture(int style) {
        // Returns null while no source is kept, for example after bind and before the next
        // recycle.
        if (textures[style] == null && source != null) {
            int block = BLOCK_SIZES[style];
            // Example: a 1000x600 picture with 24-pixel blocks shrinks to 41x25 with filtering,
            // then is scaled back to 1000x600 without filtering, so each small pixel becomes a
            // hard-edged block; the max of 1 keeps pictures narrower than a block from scaling to
            // zero.
            int w = Math.max(1, source.getWidth() / block);
            int h = Math.max(1, source.getHeight() / block);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            textures[style] = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
            // Only the small intermediate is freed; the full-size result stays in the cache.
            small.recycle();
        }
        return textures[style];
    }

    @Override
    public void bind() {
        if (tabBar != null) {
            tabBar.setCurrentTab(0);
        }
        styleList.setVisibility(View.VISIBLE);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = null;
        }
        source = null;
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (operation == null) {
            return;
        }
        if (v.getId() == R.id.iq) {
            // Cancel slides the panel down and closes the operation only once the animation ends.
            ViewAnimator.hideDown(itemView, operation::close);
        } else if (v.getId() == R.id.a_o) {
            operation.save();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (operation != null) {
            // Maps progress 0..100 onto 4..SIZE_RANGE+4 with integer division.
            operation.setAlpha(BrushStroke.SIZE_RANGE * progress / 100 + 4);
        }
    }

    /** the brush size shows on the picture while the slider is held */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.reset();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.commit();
        }
    }

    @Override
    public void onDetach() {
        ViewAnimator.showIn(itemView);
    }

    private class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hf, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView preview = holder.itemView.findViewById(R.id.uj);
            ImageView check = holder.itemView.findViewById(R.id.uh);
            preview.setImageBitmap(texture(position));
            check.setSelected(position == selected);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than taken from the bind, and
                // notifyDataSetChanged rebinds every row so only the new row shows as checked.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (operation != null) {
                    operation.setPreview(texture(selected));
                }
            });
        }

        @Override
        public int getItemCount() {
            return BLOCK_SIZES.length;
        }
    }
}
