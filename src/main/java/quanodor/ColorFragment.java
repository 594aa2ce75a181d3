/*
 * Builds a bottom panel for painting with colour or erasing. Two tabs switch the FilterCallback
 * between COLOR and ERASE modes, a horizontal list of colour swatches from a resource array sets
 * the paint level, and a seek bar sets the opacity. recycle wires the views and must run setupTabs
 * before it sends the first swatch colour to the callback, because initialColor is filled there.
 * Every call into the callback is guarded, since operation may be null. Done saves, while cancel
 * slides the panel down and closes the editor once that animation finishes.
 */
package quanodor;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import defPackage.BrushStroke;
import custom.widget.tab.TabLayout2;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

public class ColorFragment extends BaseHolder<FilterCallback> implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG18 = StringDecryptor.decrypt("");

    private RecyclerView recyclerView;

    ColorAdapter adapter;
    private int initialColor;

    private TabLayout2 tabBar;

    @Override
    public int measureDragHeight(View detailView) {
        // The panel has a fixed height of 180 dp, converted to pixels for the current screen
        // density; the detail view's own size is not used.
        return AndroidUtils.dpToPx(detailView.getContext(), 180.0F);
    }

    @Override
    public void bind() {
        // Each bind returns the panel to the colour tab, so the swatch list shows again even if
        // the erase tab had hidden it.
        tabBar.setCurrentTab(0);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void recycle() {
        View cancelView = itemView.findViewById(R.id.iq);
        View doneView = itemView.findViewById(R.id.a_o);
        tabBar = itemView.findViewById(R.id.g_);
        SeekBar alphaView = itemView.findViewById(R.id.ach);
        alphaView.setOnSeekBarChangeListener(this);
        recyclerView = itemView.findViewById(R.id.a2k);
        doneView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // setupTabs fills initialColor from the colour array, so it has to run before the callback
        // below receives that value.
        setupTabs();

        if (operation != null) {
            operation.onShow();
            // Opacity starts at 10, but the seek bar listener is already registered. If
            // setProgress(10) changes the progress, onProgressChanged fires and its mapped value
            // replaces this one.
            operation.setOpacity(10);
            operation.setLevel(this.initialColor);
            alphaView.setProgress(10);
            operation.setFilter(PaintView.Mode.COLOR);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Maps progress onto an opacity of SIZE_RANGE * i / 100 + 4, multiplying first so integer
        // division loses less. Progress 0 gives 4, and progress 100 gives SIZE_RANGE + 4.
        i = (BrushStroke.SIZE_RANGE * i / 100) + 4;
        if (operation != null) {
            operation.setOpacity(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            // A drag is bracketed by two calls: onHide here when tracking starts, and onClear in
            // onStopTrackingTouch when the finger lifts.
            operation.onHide();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.onClear();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iq) {
            // Cancel closes only after the slide-down animation ends, through closeEditor. Done
            // saves but leaves the panel open.
            ViewAnimator.hideDown(itemView, this::closeEditor);
        } else if (id == R.id.a_o) {
            if (operation != null) {
                operation.save();
            }
        }
    }

    /**
     * 调用关闭主控制面板
     */
    private void closeEditor() {
        if (operation != null) {
            operation.close();
        }
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
    }

    private void setupTabs() {
        ArrayList<Selectable> tabs = new ArrayList<>();
        Resources resources = itemView.getContext().getResources();
        // The tab data carries ids 1 and 2, but the select listener below works on the indexes 0
        // and 1.
        tabs.add(new SelectableItem(1, resources.getString(R.string.hg), 0, 0));
        tabs.add(new SelectableItem(2, resources.getString(R.string.ce), 0, 0));
        tabBar.setTabData(tabs);

        int[] colors = resources.getIntArray(R.array.g);
        // The first colour is the default level. This matches the adapter, whose selectedPosition
        // starts at 0 and so marks the first swatch as checked. An empty array throws here.
        this.initialColor = colors[0];

        adapter = new ColorAdapter();
        // The adapter receives the operation held at this moment, which may be null; in that case
        // its swatch clicks reach no callback.
        adapter.setCallback(this.operation);
        adapter.setColors(colors);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        tabBar.setOnTabSelectListener(new TabSelectionListener() {
            @Override
            public void onTabSelected(int i) {
                // Index 0 is the colour tab, which sets paint mode and shows the swatches. Any
                // other index switches to erase mode and hides the swatch list.
                if (i == 0) {
                    if (operation != null) {
                        operation.setFilter(PaintView.Mode.COLOR);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (operation != null) {
                        operation.setFilter(PaintView.Mode.ERASE);
                    }
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }
        });
    }

    @Override
    public void onDetach() {
        ViewAnimator.showIn(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.h_;
    }

    /**
     * A swatch list with a single selection. selectedPosition is the only record of which swatch
     * is checked, and each click rebinds every row so the old check mark clears.
     */
    public static class ColorAdapter extends RecyclerView.Adapter {

        private List<Integer> items;
        private FilterCallback callback;
        private int selectedPosition;

        public void setCallback(FilterCallback callback) {
            this.callback = callback;
        }

        public void setColors(int[] colors) {
            // The list is created lazily and refilled in place. No change notification is sent, so
            // setupTabs calls this before attaching the adapter.
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            for (int color : colors) {
                items.add(Integer.valueOf(color));
            }
        }

        public ColorViewHolder createColorHolder(ViewGroup holder, int viewType) {
            View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.hf, holder, false);
            return new ColorViewHolder(view);
        }

        public void bindColorHolder(ColorViewHolder holder, int position) {
            holder.bind(position, this.items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createColorHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
            bindColorHolder((ColorViewHolder) v, i);
        }

        @Override
        public int getItemCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one view type.
            return 0;
        }


        class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            int color;
            ImageView colorView, checkView;

            public ColorViewHolder(View itemView) {
                super(itemView);
                colorView = itemView.findViewById(R.id.uj);
                checkView = itemView.findViewById(R.id.uh);
                itemView.setOnClickListener(this);
            }

            public void bind(int position, int c) {
                colorView.setBackgroundColor(c);
                // onClick reads this stored position back from the row tag to update
                // selectedPosition.
                itemView.setTag(position);
                this.color = c;
                checkView.setSelected(selectedPosition == position);
            }

            @Override
            public void onClick(View v) {
                selectedPosition = (int) v.getTag();
                // A full rebind is used rather than a single-item update, because the previously
                // checked row must also redraw without its check.
                notifyDataSetChanged();
                if (callback != null) {
                    callback.setLevel(color);
                }
            }
        }
    }
}
