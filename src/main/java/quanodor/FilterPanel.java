/*
 * Builds and drives a two-tab filter picker. One tab shows a FilterListViewLayout, the other a
 * CFilterListViewLayout, and there is a seek bar plus a bottom bar that appears once a non-default
 * filter is picked. recycle finds the views in itemView and wires every listener. Picks, slider
 * moves, save and close are forwarded to the operation field, each only when it is non-null.
 * Picking in either list clears the other list's selection, so only one kind of filter is selected
 * at a time.
 */
package quanodor;

import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.l.camera.lite.business.view.CFilterListViewLayout;
import com.l.camera.lite.business.view.FilterListViewLayout;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

import c.x.t.TabLayout2;
import defPackage.StateLayout;

public class FilterPanel extends BaseHolder<FilterSession> implements View.OnClickListener {
    private static final String TAG15 = StringDecryptor.decrypt("");
    private TabLayout2 tabLayout;
    private View bottomBar;
    private TextView titleView;
    private FilterListViewLayout filterList;
    private CFilterListViewLayout cFilterList;
    private StateLayout loadingView;

    /**
     * False from bind until recycle finishes; the item-click listeners check it before passing a
     * pick to setFilter or onUpdate.
     */
    boolean ready = false;


    @Override
    public void bind() {
        // recycle reads itemView without a check, so a view has to be set again after this before
        // recycle runs.
        ready = false;
        itemView = null;
    }

    @Override
    public void onToggle(boolean actionMode) {

    }

    @Override
    public int measureDragHeight(View rootView) {
        // Integer arithmetic: a 1000 px root gives 300, and a 1001 px root also gives 300, since
        // 30030 / 100 truncates.
        return rootView.getHeight() * 30 / 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.h0;
    }

    @Override
    public void onDrop() {

    }

    @Override
    public void recycle() {
        View closeBtn = this.itemView.findViewById(R.id.iq);
        View saveBtn = this.itemView.findViewById(R.id.a_o);
        titleView = (TextView) this.itemView.findViewById(R.id.akm);
        tabLayout = (TabLayout2) this.itemView.findViewById(R.id.g_);
        filterList = (FilterListViewLayout) this.itemView.findViewById(R.id.o9);
        cFilterList = (CFilterListViewLayout) this.itemView.findViewById(R.id.hu);
        loadingView = (StateLayout) this.itemView.findViewById(R.id.np);
        // A reload re-runs the listener binding, which also binds the loading view to the plain
        // filter list again.
        loadingView.setReloadOnclickListener(() -> bindFilterListeners());

        bottomBar = this.itemView.findViewById(R.id.ab4);
        // Stays hidden until the plain list reports a pick other than the default filter.
        bottomBar.setVisibility(View.GONE);

        filterList.setMode(FilterListViewLayout.DisplayMode.NORMAL);
        SeekBar bar = (SeekBar) this.itemView.findViewById(R.id.ach);
        // Set before the listener is attached, so this starting value of 70 is not sent to
        // operation.onSelect.
        bar.setProgress(70);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is passed on as the intensity, whether it comes from the
                // user or from code.
                if (operation != null) {
                    operation.onSelect(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A drag is framed by two calls: onReset when the thumb is grabbed and onShow when
                // it is released.
                if (operation != null) operation.onReset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (operation != null) operation.onShow();
            }
        });
        saveBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // setupTabs dereferences titleView and tabLayout, so it must come after the lookups above.
        setupTabs();
        bindFilterListeners();
        if (operation != null) {
            operation.onHide();
        }

        // From here on, picks in either list reach the operation.
        this.ready = true;
    }

    @Override
    public void onClick(View v) {
        // Any click that ClickThrottle.allowClick refuses is dropped before either branch runs.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        int id = v.getId();
        // The closeBtn branch clears both selections and hides the bottom bar before calling
        // close.
        if (id == R.id.iq) {
            filterList.resetSelection();
            cFilterList.resetSelection();
            bottomBar.setVisibility(View.GONE);
            if (operation != null) {
                operation.close();
            }
        } else if (id == R.id.a_o) {
            // save runs while both lists still hold their selection; they are cleared only
            // afterwards.
            if (operation != null) {
                operation.save();
            }
            filterList.resetSelection();
            cFilterList.resetSelection();
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        // Before recycle, titleView is null and only the field is stored. setupTabs later reads
        // item.offsetX as the first tab's title string resource.
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    public void refreshFilters() {
        if (filterList != null) {
            filterList.refresh();
        }
    }

    public void refreshCFilters() {
        if (cFilterList != null) {
            cFilterList.retryPendingSelection();
        }
    }

    private void bindFilterListeners() {
        filterList.bindStateLayout(loadingView);

        filterList.setFilterClickListener(new ItemClickListener<Filter>() {
            @Override
            public void onItemClick(int position, Filter filter) {
                // The check compares identity: only the exact instance from getDefaultFilter hides
                // the bottom bar, and any other filter shows it.
                if (filter == FilterRepository.instance.getDefaultFilter()) {
                    bottomBar.setVisibility(View.GONE);
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                }

                if (operation != null && ready) {
                    operation.setFilter(filter);
                }
                cFilterList.resetSelection();
            }

            @Override
            public void onIntensityChange(int intensity) {
                if (operation != null) operation.onSelect(intensity);
            }
        });

        // Pay-advance clicks report the filter id through onEvent with type 0; the other list uses
        // type 1. The position is not used.
        filterList.setPayAdvanceClickListener((position, filter) -> notifyFilterSelected(position, filter));

        cFilterList.setFilterClickListener(new ItemClickListener<CFilter>() {
            @Override
            public void onItemClick(int position, CFilter cFilter) {
                if (operation != null && ready) {
                    operation.onUpdate(cFilter);
                }
                filterList.clearSelection();
            }

            @Override
            public void onIntensityChange(int intensity) {
                if (operation != null) operation.onSelect(intensity);
            }
        });

        cFilterList.setPayAdvanceClickListener((position, cFilter) -> notifyCFilterSelected(position, cFilter));
        // The second list starts with no selection.
        cFilterList.resetSelection();
    }

    private void notifyFilterSelected(int position, Filter filter) {
        if (operation != null) {
            operation.onEvent(0, String.valueOf(filter.filterId), this);
        }
    }

    private void notifyCFilterSelected(int position, CFilter cFilter) {
        if (operation != null) {
            operation.onEvent(1, String.valueOf(cFilter.id), this);
        }
    }

    private void setupTabs() {
        titleView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        // With no item, the first tab title falls back to R.string.im.
        int titleRes = item == null ? R.string.im : item.offsetX;
        ArrayList<Selectable> data = new ArrayList<>();
        Resources resources = itemView.getContext().getResources();
        data.add(new SelectableItem(1, resources.getString(titleRes), 0, 0));
        data.add(new SelectableItem(2, resources.getString(R.string.cm), 0, 0));
        // Two entries are added in this order. The select listener below handles indices 0 and 1
        // and ignores any other.
        tabLayout.setTabData(data);
        tabLayout.setOnTabSelectListener(new TabSelectionListener() {
            @Override
            public void onTabSelected(int i) {
                if (i == 0) {
                    filterList.setVisibility(View.VISIBLE);
                    // The first tab shows the plain list and calls onShown on it. The second hides
                    // both the plain list and the loading view that bindFilterListeners tied to
                    // it.
                    filterList.onShown();
                    cFilterList.setVisibility(View.GONE);
                } else if (i == 1) {
                    filterList.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    cFilterList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(int i) {

            }

        });
    }
}
