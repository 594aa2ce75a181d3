/*
 * Feeds a RecyclerView page made of ListItem entries: a share card, material cards, artifact cards
 * and ad slots. Each item's view type picks the holder that onCreateItemView builds, and
 * onBindItem casts the item's data to what that holder expects. An item's view type and its data
 * must therefore agree. The presenter serves as the holders' action listener. A payload on
 * position 0 switches the share card's watermark views without a full rebind.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CompletePageAdapter extends FooterAdapter<ListItem> {
    private final CompletePagePresenter presenter;
    private boolean headerNotified;

    public CompletePageAdapter(CompletePagePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public final void appendItems(List<ListItem> items) {
        // The range starts one below the old item count. With 5 items and 3 appended, the
        // notification covers positions 4 to 6.
        int start = getItemCount() - 1;
        getItems().addAll(items);
        notifyItemRangeChanged(start, items.size());
        // Position 0 is refreshed once, after the first append, so the share card is rebound with
        // the new item count. Later appends skip this.
        if (!headerNotified) {
            notifyItemChanged(0);
            headerNotified = true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // The item's own view type refines only base type 1; any other base type is returned
        // unchanged.
        if (viewType != 1) {
            return viewType;
        }
        ListItem listItem = getItem(position);
        if (listItem != null) {
            return listItem.getViewType();
        }
        return 1;
    }

    @Override
    public void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        ListItem listItem = getItem(position);
        if (listItem == null) {
            return;
        }
        if (holder instanceof ShareImageViewHolder) {
            ((ShareImageViewHolder) holder).bindShareItem(getItems().size() > 1);
        } else if (holder instanceof MaterialViewHolder) {
            MaterialViewHolder materialHolder = (MaterialViewHolder) holder;
            // Holders get the position minus one, which leaves out the share card at position 0.
            materialHolder.position = position - 1;
            materialHolder.bindSource(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Object data = listItem.getData();
            materialHolder.bindMaterial((MaterialBean) data);
        } else if (holder instanceof ArtifactViewHolder) {
            ArtifactViewHolder artifactHolder = (ArtifactViewHolder) holder;
            artifactHolder.position = position - 1;
            artifactHolder.bindSource(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Object data = listItem.getData();
            artifactHolder.bindArtifact((Artifact) data);
        } else if (holder instanceof AdViewHolder) {
            Object data = listItem.getData();
            // If the data is not an AdSlot3, the ad holder stays unbound.
            AdSlot3 adSlot = data instanceof AdSlot3 ? (AdSlot3) data : null;
            if (adSlot != null) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                adViewHolder.setColumnIndex(adSlot.getId());
                adViewHolder.bindAd(adSlot.getAd());
            }
        }
    }

    @Override
    public void onBindViewHolder(
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position,
            List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Only the share card at position 0 reacts to payloads, and only on a partial rebind. The
        // first payload decides whether the watermark views are hidden or the tip is shown.
        if (position == 0 && holder instanceof ShareImageViewHolder) {
            if (!payloads.isEmpty()) {
                if (Intrinsics.areEqual(payloads.get(0), StringDecryptor.decrypt(""))) {
                    ((ShareImageViewHolder) holder).hideWatermarkViews();
                } else {
                    ((ShareImageViewHolder) holder).showWatermarkTip();
                }
            }
        }
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = getInflater(context);
        // Types 1 and 2 cast the presenter to their listener interfaces, so the presenter must
        // implement both. Type 1792 inflates the share card; 768 and any unknown type get an ad
        // holder.
        switch (viewType) {
            case 1: {
                BaseItemHolder<MaterialBean> viewHolder =
                        MaterialViewHolder.create(parent.getContext(), (MaterialActionListener) presenter);
                return viewHolder;
            }
            case 2: {
                BaseItemHolder<Artifact> viewHolder =
                        ArtifactViewHolder.create(parent.getContext(), (ArtifactActions) presenter);
                return viewHolder;
            }
            case 1792: {
                View view = layoutInflater.inflate(R.layout.g0, parent, false);
                ShareImageViewHolder viewHolder =
                        new ShareImageViewHolder(view, presenter);
                return viewHolder;
            }
            case 768: {
                AdViewHolder viewHolder = AdViewHolder.create(parent);
                return viewHolder;
            }
            default:
                AdViewHolder viewHolder = AdViewHolder.create(parent);
                return viewHolder;
        }
    }

    public final void insertItem(ListItem item, int index) {
        // The index may run from 0 to the current list size, as List.add requires.
        getItems().add(index, item);
        notifyItemInserted(index);
    }

    public final void replaceOrInsert(ListItem item, int index) {
        ListItem positionItem = getItem(index);
        // An ad placeholder (type 768) at the index is overwritten; any other item is pushed down
        // by the insert. In both cases only a change of that one row is notified.
        if (positionItem != null && positionItem.getViewType() == 768) {
            getItems().set(index, item);
        } else {
            getItems().add(index, item);
        }
        notifyItemRangeChanged(index, 1);
    }
}
