/*
 * RecyclerView adapter that shows material thumbnails with selection, lock, rank badge, corner and
 * VIP markers, and reports taps through onItemClick. setItems and setSelectedPosition each replace
 * state and redraw every row. A tap on a rewarded or locked remote item only reports the position.
 * Other taps move the selection first and then report.
 */
package defPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;

import quanodor.CachedFlagHolder;
import kotlin.jvm.functions.Function1;
import quanodor.ImageLoader2;
import kotlin.jvm.internal.Intrinsics;
import quanodor.MaterialItem2;
import quanodor.MaterialType;
import quanodor.SaveState;
import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Function1<Integer, Unit> onItemClick;
    private List<? extends MaterialItem2> items;
    private int selectedPosition;

    /**
     * Static accessor the anonymous click listener uses to reach the callback.
     */
    public static final Function1<Integer, Unit> getOnItemClick(ImageListAdapter adapter) {
        return adapter.onItemClick;
    }

    public ImageListAdapter(Context context, Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        this.context = context;
        onItemClick = (Function1<Integer, Unit>) listener;
        // -1 matches no row, because positions start at 0, so nothing is selected until a tap or
        // setSelectedPosition.
        this.selectedPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        final View view = LayoutInflater.from(context).inflate(R.layout.gq, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
        return new ItemViewHolder(view);
    }

    public final void setSelectedPosition(final int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    public final void setItems(final List<? extends MaterialItem2> items) {
        Intrinsics.checkNotNullParameter(items, StringDecryptor.decrypt(""));
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        final List<? extends MaterialItem2> items = this.items;
        // A list that was never set counts as empty.
        return (items != null) ? items.size() : 0;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        final List<? extends MaterialItem2> items = this.items;
        if (items != null) {
            // getOrNull gives null for a position outside the list, so such a row is left unbound.
            final MaterialItem2 material = CollectionsKt.getOrNull(items, position);
            if (material == null) {
                return;
            }
            if (!(holder instanceof ItemViewHolder)) {
                return;
            }
            final ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            // Only the row equal to selectedPosition is marked. Every rebind resets the others,
            // which matters because holders are reused.
            itemViewHolder.getSelectionView().setSelected(this.selectedPosition == position);
            // The lock is shown only for non-local materials whose local path SaveState reports as
            // locked.
            if (material.isLocal() || !SaveState.saveState.isLocked(material.getLocalPath())) {
                itemViewHolder.getLockView().setVisibility(View.GONE);
            }
            else {
                itemViewHolder.getLockView().setVisibility(View.VISIBLE);
            }
            // Rank 2 and rank 1 get different badge drawables. Any other rank hides the badge.
            switch (material.getRank()) {
                case 2: {
                    itemViewHolder.getBadgeView().setVisibility(View.VISIBLE);
                    itemViewHolder.getBadgeView().setImageResource(R.drawable.z8);
                    break;
                }
                case 1: {
                    itemViewHolder.getBadgeView().setVisibility(View.VISIBLE);
                    itemViewHolder.getBadgeView().setImageResource(R.drawable.y7);
                    break;
                }
                default: {
                    itemViewHolder.getBadgeView().setVisibility(View.GONE);
                    break;
                }
            }
            // Both markers are reset on every bind, so a reused holder never keeps a marker from
            // an earlier item.
            itemViewHolder.getCornerView().setVisibility(View.GONE);
            itemViewHolder.getVipView().setVisibility(View.GONE);
            // Only status above 0 shows a marker. With CachedFlagHolder enabled, it is always the
            // a2h corner. Otherwise a remote rewarded item shows the VIP view and hides the lock,
            // and anything else shows the a1u corner.
            if (material.getStatus() > 0) {
                if (CachedFlagHolder.INSTANCE.isEnabled()) {
                    itemViewHolder.getCornerView().setVisibility(View.VISIBLE);
                    itemViewHolder.getCornerView().setImageResource(R.drawable.a2h);
                }
                else if (!material.isLocal() && material.getType() == MaterialType.REWARDED) {
                    itemViewHolder.getVipView().setVisibility(View.VISIBLE);
                    itemViewHolder.getLockView().setVisibility(View.GONE);
                }
                else {
                    itemViewHolder.getCornerView().setVisibility(View.VISIBLE);
                    itemViewHolder.getCornerView().setImageResource(R.drawable.a1u);
                }
            }
            // The thumbnail comes from the material's extra value, with si used as both
            // placeholder and error image, and Glide caches every variant on disk.
            ImageLoader2.loadImage(itemViewHolder.getThumbView(), material.getExtra(), R.drawable.si, R.drawable.si, DiskCacheStrategy.ALL);
            // The listener captures position at bind time. Every change in this adapter calls
            // notifyDataSetChanged, which rebinds the rows, so the captured value stays current.
            holder.itemView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    // Same order as the marker logic: the rewarded check applies only while
                    // CachedFlagHolder is disabled, and those taps report without selecting.
                    if (!CachedFlagHolder.INSTANCE.isEnabled() && !material.isLocal() && material.getType() == MaterialType.REWARDED) {
                        ImageListAdapter.getOnItemClick(ImageListAdapter.this).invoke(position);
                    }
                    else if (!material.isLocal() && SaveState.saveState.isLocked(material.getLocalPath())) {
                        ImageListAdapter.getOnItemClick(ImageListAdapter.this).invoke(position);
                    }
                    else {
                        // The selection is updated before the callback, so the callback already
                        // sees the new selectedPosition.
                        ImageListAdapter.this.setSelectedPosition(position);
                        ImageListAdapter.getOnItemClick(ImageListAdapter.this).invoke(position);
                    }
                }
            });
        }
    }
    
    /**
     * Looks up its six child views once when created, and the getters below return them on every
     * bind.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView thumbView;
        private final ImageView badgeView;
        private final ImageView cornerView;
        private final View selectionView;
        private final View lockView;
        private final View vipView;
        
        public ItemViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
            final View viewById = view.findViewById(R.id.uj);
            Intrinsics.checkNotNullExpressionValue(viewById, StringDecryptor.decrypt(""));
            thumbView = (ImageView)viewById;
            final View viewById2 = view.findViewById(R.id.v1);
            Intrinsics.checkNotNullExpressionValue(viewById2, StringDecryptor.decrypt(""));
            badgeView = (ImageView)viewById2;
            final View viewById3 = view.findViewById(R.id.v0);
            Intrinsics.checkNotNullExpressionValue(viewById3, StringDecryptor.decrypt(""));
            cornerView = (ImageView)viewById3;
            final View viewById4 = view.findViewById(R.id.uh);
            Intrinsics.checkNotNullExpressionValue(viewById4, StringDecryptor.decrypt(""));
            selectionView = viewById4;
            final View viewById5 = view.findViewById(R.id.zl);
            Intrinsics.checkNotNullExpressionValue(viewById5, StringDecryptor.decrypt(""));
            lockView = viewById5;
            final View viewById6 = view.findViewById(R.id.uq);
            Intrinsics.checkNotNullExpressionValue(viewById6, StringDecryptor.decrypt(""));
            vipView = viewById6;
        }
        
        public final ImageView getThumbView() {
            return thumbView;
        }
        
        public final ImageView getBadgeView() {
            return badgeView;
        }
        
        public final ImageView getCornerView() {
            return cornerView;
        }
        
        public final View getSelectionView() {
            return selectionView;
        }
        
        public final View getLockView() {
            return lockView;
        }
        
        public final View getVipView() {
            return vipView;
        }
    }
}
