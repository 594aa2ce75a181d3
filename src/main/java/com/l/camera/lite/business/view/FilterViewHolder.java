/*
 * Row view for one CFilter in the list. bind copies the name and icon into the views and shows the
 * unlock overlay when a premium filter is locked in SaveState. It also shows a VIP badge or a try
 * badge on premium filters, depending on the config, and reflects the selected flag. When
 * ClickThrottle allows a click, onClick marks the filter selected and sends it to the pay-advance
 * listener if the filter is premium and locked, and to the item listener otherwise. In
 * CFilterListViewLayout both routes lead back into its selection handling.
 */
package com.l.camera.lite.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quanodor.AdConfigHolder;
import quanodor.CFilter;
import quanodor.ClickThrottle;
import quanodor.ItemClickListener;
import quanodor.OnPayAdvanceClickListener;
import quanodor.R;
import quanodor.SaveState;
import quanodor.StateCheck;

public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  private ItemClickListener clickListener;
  private OnPayAdvanceClickListener payAdvanceClickListener;
  private ImageView iconView;
  private ImageView selectIconView;
  private TextView nameView;
  private ImageView needBuyTipView;
  private View obscurationView;
  private View unlockView;
  private CFilter filter;
  /**
   * Adapter position from the last bind; onClick reports this value.
   */
  private int position;

  FilterViewHolder(View itemView, ItemClickListener clickListener, OnPayAdvanceClickListener payAdvanceClickListener) {
    super(itemView);
    this.clickListener = clickListener;
    this.payAdvanceClickListener = payAdvanceClickListener;
    iconView = itemView.findViewById(R.id.iv_icon_view);
    selectIconView = itemView.findViewById(R.id.iv_icon_select_view);
    // The selection background is set once per holder, because every row uses the same drawable.
    selectIconView
        .setBackgroundResource(R.drawable.cutout_res_round_selected_bg);
    nameView = itemView.findViewById(R.id.tv_name_view);
    needBuyTipView = itemView.findViewById(R.id.iv_need_buy_tip);
    obscurationView = itemView.findViewById(R.id.obscuration_view);
    unlockView = itemView.findViewById(R.id.ll_unlock);
    itemView.setOnClickListener(this);
  }

  public void bind(int position, CFilter item) {
    this.position = position;
    this.filter = item;

    String name = this.filter.name;
    nameView.setText(name);
    // The tag is cleared on each bind, because holders are reused across positions.
    iconView.setTag(null);

    int drawableResId = item.iconRes;

    iconView.setImageResource(drawableResId);


    // The lock key is the filter id as a string, for example "1003".
    if (this.filter.premium && SaveState.Companion.isLocked(String.valueOf(this.filter.id))) {
      this.unlockView.setVisibility(View.VISIBLE);
    } else {
      this.unlockView.setVisibility(View.GONE);
    }

    // The badge is hidden first, so a reused holder that showed it for a premium filter does not
    // keep it for a free one.
    needBuyTipView.setVisibility(View.GONE);
    if (this.filter.premium) {
      needBuyTipView.setVisibility(View.VISIBLE);
      StateCheck subDataBean = AdConfigHolder.getConfig();
      // A null config counts as not VIP, so the try badge is shown.
      if (subDataBean != null && subDataBean.isVip()) {
        needBuyTipView.setImageResource(R.drawable.icon_vip);
      } else {
        needBuyTipView.setImageResource(R.drawable.icon_try);
      }
    }

    updateSelection(item);
  }

  private void updateSelection(CFilter item) {
    obscurationView.setVisibility(View.GONE);

    // The origin entry (id 1000) shows selection on the icon itself and hides its label; every
    // other entry uses the separate selection view.
    if (item.id == 1000) {
      nameView.setVisibility(View.GONE);
      iconView.setSelected(item.selected);
      selectIconView.setSelected(false);
    } else {
      nameView.setVisibility(View.VISIBLE);
      iconView.setSelected(false);
      selectIconView.setSelected(item.selected);
    }
  }

  public void onRecycled() {
  }

  @Override
  public void onClick(View v) {
    if (ClickThrottle.allowClick()) {
      if (filter != null) {
        // The flag is set before routing, whichever listener receives the click; the receiving
        // layout clears only the previous index's flag.
        filter.selected = true;
        // All three conditions must hold to take the pay-advance route; otherwise the click goes
        // to the item listener, if one is set.
        if ( payAdvanceClickListener != null && filter.premium && SaveState.Companion.isLocked(String.valueOf(filter.id))){
          payAdvanceClickListener.onPayAdvanceClick(position, filter);
        } else {
          if (clickListener != null) {
            clickListener.onItemClick(position, filter);
          }
        }
      }
    }
  }

}
