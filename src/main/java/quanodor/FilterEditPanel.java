/*
 * Filter picker. recycle paints the panel white, binds close, save, the bottom bar, a state layout
 * and a FilterListViewLayout, wires a seek bar to the FilterSession, and then calls loadFilters.
 * Tapping a filter hands it to setFilter and shows the seek bar unless it is the repository's
 * default filter. The seek bar sends progress through onSelect, calls onReset when a touch starts
 * and onShow when it ends. Close and save both clear the list selection and hide the seek bar. The
 * state layout's reload action reruns loadFilters.
 */
package quanodor;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.l.camera.lite.business.view.FilterListViewLayout;

import defPackage.StateLayout;

public class FilterEditPanel extends BaseHolder<FilterSession> implements View.OnClickListener {

    private static final String TAG11 = StringDecryptor.decrypt("");
    private FilterListViewLayout filterListView;
    private TextView nameView;
    private View closeButton;
    private View saveButton;
    private View bottomLayout;
    private StateLayout exceptionLayout;
    private View seekBarLayout;

    @Override
    public int getLayoutId() {
        return R.layout.item_operation_ui_filter_layout;
    }


    @Override
    public int measureDragHeight(View rootView) {
        Resources resources = rootView.getContext().getResources();
        // Drag height is the 64dp dimension plus the 30dp dimension, each truncated to int before
        // adding; for example, 168.0 px and 78.75 px give 168 + 78 = 246.
        return (int) resources.getDimension(R.dimen.dimen_64dp) + (int) resources.getDimension(R.dimen.dimen_30dp);
    }

    @Override
    public void onToggle(boolean anim) {
        if (anim) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            bottomLayout.setVisibility(View.VISIBLE);
            ViewAnimator.showIn(bottomLayout);
        } else {
            if (bottomLayout.getVisibility() == View.GONE) {
                return;
            }
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void recycle() {
        itemView.setBackgroundColor(Color.WHITE);
        closeButton = itemView.findViewById(R.id.close_button);
        saveButton = itemView.findViewById(R.id.save_button);
        nameView = (TextView) itemView.findViewById(R.id.tv_name_view);
        bottomLayout = itemView.findViewById(R.id.bottom_layout);
        exceptionLayout = (StateLayout) itemView.findViewById(R.id.exception_layout);
        // Reload reruns loadFilters, which gives the list the same state layout and a fresh click
        // listener.
        exceptionLayout.setReloadOnclickListener(() -> loadFilters());
        bottomLayout.setVisibility(View.GONE);
        filterListView = (FilterListViewLayout) itemView.findViewById(R.id.filter_control);

        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        seekBarLayout = itemView.findViewById(R.id.seekBarLayout);
        // The seek bar layout stays hidden until a filter other than the default one is tapped.
        seekBarLayout.setVisibility(View.GONE);
        SeekBar seekBar = (SeekBar) itemView.findViewById(R.id.size_seek_bar);
        // Progress is set to 70 before the listener is attached, so this initial value never
        // reaches onSelect.
        seekBar.setProgress(70);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (operation != null) {
                    // Every progress change is forwarded, including ones not made by the user.
                    operation.onSelect(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (operation != null) {
                    // A drag is bracketed by onReset at touch start and onShow at touch end, with
                    // onSelect calls for each step in between.
                    operation.onReset();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (operation != null) {
                    operation.onShow();
                }
            }
        });

        if (item != null) {
            nameView.setText(item.offsetX);
        }

        loadFilters();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_button) {
            filterListView.clearSelection();
            if (operation != null) {
                operation.close();
            }
            // Both close and save hide the seek bar layout, since the list selection has just been
            // cleared.
            seekBarLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.save_button) {
            if (operation != null) {
                operation.save();
            }
            filterListView.clearSelection();
            seekBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind() {
    }

    @Override
    public boolean canDrag() {
        // A drag is refused while the bottom bar is hidden. Otherwise the session is closed and
        // the list selection is cleared before the drag is allowed.
        if (bottomLayout.getVisibility() == View.GONE) {
            return false;
        }
        if (operation != null) {
            operation.close();
            filterListView.clearSelection();
        }
        return true;
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && nameView != null) {
            nameView.setText(this.item.offsetX);
        }
    }

    private void loadFilters() {
        // The list is handed the state layout before the click listener is installed.
        filterListView.setExceptionLayout(exceptionLayout);
        filterListView.setFilterClickListener(new ItemClickListener<Filter>() {
            @Override
            public void onItemClick(int i, Filter filter) {
                // This is an identity comparison, so only the exact instance returned by
                // getDefaultFilter hides the seek bar.
                if (filter == FilterRepository.instance.getDefaultFilter()) {
                    seekBarLayout.setVisibility(View.GONE);
                } else {
                    seekBarLayout.setVisibility(View.VISIBLE);
                }
                if (operation != null) {
                    operation.setFilter(filter);
                }
            }

            @Override
            public void onItemSelected(int i) {
                // The list index is forwarded to the same onSelect that the seek bar uses for
                // progress values.
                if (operation != null) {
                    operation.onSelect(i);
                }
            }
        });
    }
}
