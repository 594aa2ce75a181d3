/*
 * View that inflates a filter list and fills a RecyclerView with the shared list from
 * FilterFactory, while tracking the selected index. It registers itself as both the item listener
 * and the pay-advance listener of its FilterAdapter, so clicks from FilterViewHolder come back
 * here. onItemClick clears the old item's selected flag, records the new index, forwards the click
 * to the outside listener and refreshes the list. When an outside pay-advance listener is set,
 * handleFilterClick keeps the click as pending, so retryPendingSelection can replay it. The
 * SeekBar callbacks and onPositionSelected have empty bodies.
 */
package com.l.camera.lite.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.widget.CustomLayoutManager;

import java.util.List;

import quanodor.CFilter;
import quanodor.ImageUtils;
import quanodor.ItemClickListener;
import quanodor.OnPayAdvanceClickListener;
import quanodor.R;

public class CFilterListViewLayout extends LinearLayout implements
    SeekBar.OnSeekBarChangeListener,
    ItemClickListener<CFilter>,
    OnPayAdvanceClickListener {
  private FilterAdapter adapter = null;
  OnPayAdvanceClickListener payAdvanceClickListener;
  ItemClickListener filterClickListener;
  /**
   * -1 means nothing is selected; resetSelection returns the index to this value.
   */
  private int selectedIndex = -1;
  /**
   * The pending pair is set only by handleFilterClick, and only when an outside pay-advance
   * listener exists.
   */
  private int pendingIndex = -1;
  private CFilter pendingFilter = null;

  private RecyclerView filterList;
  private List<CFilter> filters;

  public CFilterListViewLayout(Context context) {
    this(context, null);
  }

  public CFilterListViewLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    inflate(context, R.layout.filter_list_view, this);
    filterList = findViewById(R.id.filterList);
    // This is the same cached list instance that FilterFactory returns on every call, so selected
    // flags changed here are seen by any other user of that list.
    filters = FilterFactory.getFilters(context);
    CustomLayoutManager layoutManager = new CustomLayoutManager(context);
    layoutManager.setScrollEnabled(true);
    filterList.setLayoutManager(layoutManager);
    adapter = new FilterAdapter(filters, this, this);
    filterList.setAdapter(adapter);
    // The item spacing is 12 dp, converted to pixels for the current screen density.
    filterList.addItemDecoration(new SpacingItemDecoration((int) ImageUtils.dpToPx(getContext(), 12f)));

  }

  public void setFilterClickListener(ItemClickListener filterClickListener) {
    this.filterClickListener = filterClickListener;
  }

  @Override
  public void onItemClick(int position, CFilter filter) {
    // Clicking the index that is already selected does nothing, so the outside listener is not
    // notified twice.
    if (position == selectedIndex) {
      return;
    }
    // Clearing is skipped when nothing is selected (-1) or the stored index lies outside the list.
    // The new item's flag was already set by FilterViewHolder.onClick.
    if (filters == null || selectedIndex < 0 || selectedIndex >= filters.size()) {
    } else {
      filters.get(selectedIndex).selected = false;
    }
    selectedIndex = position;
    if (filterClickListener != null) {
      filterClickListener.onItemClick(position, filter);
    }
    // A full refresh redraws both the old row and the new row.
    adapter.notifyDataSetChanged();
  }

  public void resetSelection() {
    // Clears the selected flag on every item, not only on the one at selectedIndex.
    adapter.clearSelection();
    selectedIndex = -1;
  }

  public void handleFilterClick(int position, CFilter filter) {
    // Without an outside listener, the click is handled as an ordinary selection.
    if (payAdvanceClickListener == null) {
      onItemClick(position, filter);
    } else {
      pendingIndex = position;
      pendingFilter = filter;
      payAdvanceClickListener.onPayAdvanceClick(position, filter);
    }
  }

  public void retryPendingSelection() {
    // The pending values stay set after a replay; a repeated call reaches the early return in
    // onItemClick while that index is still selected.
    if (pendingIndex != -1 && pendingFilter != null) {
      onItemClick(pendingIndex, pendingFilter);
    }
  }

  public void setPayAdvanceClickListener(OnPayAdvanceClickListener<CFilter> payAdvanceClickListener) {
    this.payAdvanceClickListener = payAdvanceClickListener;
  }

  @Override
  public void onPositionSelected(int position) {

  }

  @Override
  public void onPayAdvanceClick(int position, Object filter) {
    // The cast relies on FilterViewHolder passing its CFilter item.
    handleFilterClick(position, (CFilter) filter);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
