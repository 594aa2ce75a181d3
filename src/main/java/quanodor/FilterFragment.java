/*
 * Builds a filter editing panel with three parts: a filter list backed by a loading-state layout,
 * a strength seek bar, and a bottom bar that appears only while a non-default filter is picked.
 * Filter choices and strength values go to the FilterSession, which is also told to reset and show
 * around each seek-bar drag. Cancel and done both clear the list selection and hide the bottom
 * bar. Cancel also closes the session, while done saves it.
 */
package quanodor;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.l.camera.lite.business.view.FilterListViewLayout;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.StateLayout;
import quanodor.ItemClickListener;

public class FilterFragment extends BaseHolder<FilterSession> implements View.OnClickListener {
    private static final String TAG19 = StringDecryptor.decrypt("");

    private FilterListViewLayout filterList;
    private View bottomBar;
    private StateLayout loadingView;
    private TextView titleView;

    @Override
    public int measureDragHeight(View detailView) {
        // The panel takes 35 percent of the detail view's height, using integer division; a 1000
        // px view gives 350 px.
        return detailView.getHeight() * 35 / 100;
    }

    @Override
    public void bind() {

    }

    @Override
    public void recycle() {
        View cancelView = itemView.findViewById(R.id.iq);
        View sureView = itemView.findViewById(R.id.a_o);
        titleView = itemView.findViewById(R.id.akm);
        filterList = itemView.findViewById(R.id.o9);
        loadingView = itemView.findViewById(R.id.np);
        // The state layout's reload action runs setupFilterList again, which rebinds the state
        // layout and the click listener.
        loadingView.setReloadOnclickListener(() -> setupFilterList());
        bottomBar = itemView.findViewById(R.id.ab4);
        bottomBar.setVisibility(View.GONE);

        filterList.setMode(FilterListViewLayout.DisplayMode.EDITOR);
        SeekBar seekBar = itemView.findViewById(R.id.ach);
        // Progress is set before the listener is attached, so this starting value of 70 is not
        // sent to the session.
        seekBar.setProgress(70);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (operation != null) {
                    operation.onSelect(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (operation != null) {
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

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The title is set here as well as in setItem, because setItem may run before titleView
        // has been found.
        if (item != null) {
            titleView.setText(item.offsetX);
        }
        setupFilterList();

        if (operation != null) {
            operation.onHide();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iq) {
            filterList.clearSelection();
            bottomBar.setVisibility(View.GONE);
            if (operation != null) {
                operation.close();
            }
        } else if (id == R.id.a_o) {
            if (operation != null) {
                // Done saves first, then clears the selection and leaves the panel open; unlike
                // cancel, it does not close the session.
                operation.save();
            }
            filterList.clearSelection();
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        // titleView stays null until recycle runs, and recycle then applies the title itself.
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    private void setupFilterList() {
        filterList.bindStateLayout(loadingView);
        filterList.setFilterClickListener(new ItemClickListener<Filter>() {
            @Override
            public void onItemClick(int i, Filter filter) {
                // The filter is compared by reference with the repository's default filter.
                // Picking the default hides the bottom bar, and any other filter shows it.
                if (filter == FilterRepository.instance.getDefaultFilter()) {
                    bottomBar.setVisibility(View.GONE);
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                }

                if (operation != null) {
                    operation.setFilter(filter);
                }
            }

            @Override
            public void onValueChanged(int i) {
                if (operation != null) {
                    operation.onSelect(i);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        ViewAnimator.showIn(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.h0;
    }
}
