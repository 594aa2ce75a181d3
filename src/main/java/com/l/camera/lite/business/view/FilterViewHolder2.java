/*
 * Renders one filter cell, with its name, icon, paid badge, unlock overlay and download progress,
 * and turns taps into either a pay-advance click or a normal item click. bind sets everything.
 * bindPartial refreshes only download state, selection and the unlock overlay. Both store the
 * item's filter for onClick to read. While a filter downloads, the obscuration view and progress
 * bar cover the cell and selection is not updated; otherwise updateSelection hides them and marks
 * the cell selected or not.
 */
package com.l.camera.lite.business.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.lite.business.filter.Filter;

import quanodor.AdConfigHolder;
import quanodor.ClickThrottle;
import quanodor.FilterItem;
import quanodor.ImageLoader2;
import quanodor.ItemClickListener;
import quanodor.OnPayAdvanceClickListener;
import quanodor.SaveState;
import quanodor.StateCheck;
import quanodor.StringDecryptor;

public class FilterViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context = null;
    private ItemClickListener clickListener = null;
    private OnPayAdvanceClickListener payAdvanceListener = null;

    /**
     * Filter of the last bound item; onClick reads it, so it is null until the first bind and any
     * tap before then is ignored.
     */
    private Filter filter = null;

    private ImageView iconView = null;
    private ImageView selectView = null;
    private TextView nameView = null;
    private ImageView needBuyTipView = null;
    private View obscurationView = null;
    private SeekBar progressBar = null;
    private View unlockView = null;

    /**
     * Fixed at construction; only the UNLOCK mode can ever show the unlock view.
     */
    private FilterListViewLayout.DisplayMode displayMode;

    FilterViewHolder2(View itemView, ItemClickListener clickListener,
                              OnPayAdvanceClickListener payAdvanceListener, FilterListViewLayout.DisplayMode displayMode) {
        super(itemView);
        this.context = itemView.getContext();
        this.clickListener = clickListener;
        this.payAdvanceListener = payAdvanceListener;
        this.iconView = itemView.findViewById(R.id.iv_icon_view);
        this.selectView = itemView.findViewById(R.id.iv_icon_select_view);
        this.nameView = itemView.findViewById(R.id.tv_name_view);
        this.needBuyTipView = itemView.findViewById(R.id.iv_need_buy_tip);
        this.obscurationView = itemView.findViewById(R.id.obscuration_view);
        this.progressBar = itemView.findViewById(R.id.sb_download_progress);
        this.unlockView = itemView.findViewById(R.id.ll_unlock);
        this.displayMode = displayMode;

        itemView.setOnClickListener(this);
    }

    public void bind(FilterItem item, Object selectedFilter, Bitmap gpuImage) {
        this.filter = item.filter;

        String name = this.filter.name;
        this.nameView.setText(name);
        // A name equal to the decrypted constant hides the label; the same check in
        // updateSelection keeps it hidden after selection changes.
        if (StringDecryptor.decrypt("").equals(name)) {
            this.nameView.setVisibility(View.GONE);
        } else {
            this.nameView.setVisibility(View.VISIBLE);
        }

        // Clears any tag left on this reused icon view by an earlier binding.
        this.iconView.setTag(null);
        // icon type 0 is a bundled drawable, 1 is a remote image
        if (this.filter.iconType == 0) {
            int drawableRes = item.iconRes;
            this.iconView.setImageResource(drawableRes);
        } else if (this.filter.iconType == 1) {
            // Remote icons go through Glide after the URL is resolved, cropped to the center and
            // cached on disk. Any iconType other than 0 or 1 sets no new image here.
            Glide.with(this.context).load(ImageLoader2.resolveUrl(this.filter.iconUrl)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(this.iconView);
        }

        // The badge is hidden first so a reused cell does not keep one from a paid filter. Paid
        // filters then show the vip icon when the config reports vip, and the try icon otherwise,
        // including when no config is loaded.
        this.needBuyTipView.setVisibility(View.GONE);
        if (this.filter.vip) {
            this.needBuyTipView.setVisibility(View.VISIBLE);
            StateCheck config = AdConfigHolder.getConfig();
            if (config != null && config.isVip()) {
                this.needBuyTipView.setImageResource(R.drawable.icon_vip);
            } else {
                this.needBuyTipView.setImageResource(R.drawable.icon_try);
            }
        }

        // The unlock overlay needs all three conditions: UNLOCK display mode, a paid filter, and
        // the store reporting this filter's id as locked.
        if (displayMode == FilterListViewLayout.DisplayMode.UNLOCK
                && this.filter.vip
                && SaveState.store.isLocked(String.valueOf(this.filter.filterId))) {
            unlockView.setVisibility(View.VISIBLE);
        } else {
            unlockView.setVisibility(View.GONE);
        }

        // While downloading, the selection state is left as it was and only the overlay and
        // progress bar change.
        if (this.filter.downloading) {
            this.obscurationView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setProgress(this.filter.downloadProgress);
        } else {
            updateSelection(item, (Filter) selectedFilter);
        }
    }

    public void bindPartial(FilterItem item, Object selectedFilter) {
        this.filter = item.filter;

        if (this.filter.downloading) {
            this.obscurationView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setProgress(this.filter.downloadProgress);
        } else {
            updateSelection(item, (Filter) selectedFilter);
        }

        if (displayMode == FilterListViewLayout.DisplayMode.UNLOCK
                && this.filter.vip
                && SaveState.store.isLocked(String.valueOf(this.filter.filterId))) {
            unlockView.setVisibility(View.VISIBLE);
        } else {
            unlockView.setVisibility(View.GONE);
        }
    }

    private void updateSelection(FilterItem item, Filter selectedFilter) {
        // Hides the download overlay that an earlier downloading bind may have shown.
        this.obscurationView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);

        boolean selected = false;
        if (selectedFilter != null) {
            // Selection compares the adapter's filter with this item's filter by Filter.equals. A
            // null selection, as after clearSelection, leaves every cell unselected.
            if (selectedFilter.equals(item.filter)) {
                selected = true;
            }
        }
        this.iconView.setSelected(selected);
        this.selectView.setSelected(selected);
        // A selected cell hides its label and an unselected cell shows it.
        this.nameView.setVisibility(selected ? View.GONE : View.VISIBLE);

        if (StringDecryptor.decrypt("").equals(item.filter.name)) {
            this.selectView.setSelected(false);
            this.nameView.setVisibility(View.GONE);
        }
    }

    public void recycle() {
    }

    @Override
    public void onClick(View v) {
        // Throttled taps are dropped before any state is read.
        if (!ClickThrottle.allowClick()) {
            return;
        }

        // Taps during a download do nothing. A locked paid filter goes to the pay-advance
        // listener, otherwise to the item click listener, each with position 0. When there is no
        // pay-advance listener, a locked filter also falls through to the item click listener.
        if (this.filter != null && !this.filter.downloading) {
            if (payAdvanceListener != null && this.filter.vip && SaveState.store.isLocked(String.valueOf(this.filter.filterId))) {
                payAdvanceListener.onPayAdvanceClick(0, this.filter);
                return;
            } else if (clickListener != null) {
                clickListener.onItemClick(0, this.filter);
                return;
            }
        }
    }
}
