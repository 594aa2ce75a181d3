/*
 * RecyclerView holder for an ad row. create() inflates the ad layout without attaching it to the
 * parent, and the constructor finds the ad view inside it. bindData casts the item to NativeAd2
 * and passes it on together with the column index, which setColumnIndex must set before binding.
 */
package quanodor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.feed.card.list.res.R;
import defPackage.AdFlowSmallAdItemView;

public class AdViewHolder extends BaseItemHolder {

    private AdFlowSmallAdItemView adView;
    int columnIndex;

    @Override
    public void bindData(Object o) {
        bindAd((NativeAd2)o);
    }

    public static AdViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_item_ad_view, parent, false);
        return new AdViewHolder(view);
    }

    private AdViewHolder(View itemView) {
        super(itemView);
        adView = (AdFlowSmallAdItemView) itemView.findViewById(R.id.fv_ad_view);
    }

    public void setColumnIndex(int col) { columnIndex = col; }

    public void bindAd(NativeAd2 adItem) {
        // This reaches BaseItemHolder.bindData, which does nothing.
        super.bindData(adItem);
        adView.bind(adItem, columnIndex);
    }
}
