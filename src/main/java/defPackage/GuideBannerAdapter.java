/*
 * RecyclerView adapter that shows ResourceInfo banners, each with a Glide-loaded cover image and a
 * title, and reports taps to an optional OnBannerClickListener. The framework callbacks
 * onCreateViewHolder and onBindViewHolder delegate to inflateHolder and bindViewHolder. setItems
 * replaces the whole list and redraws. Holders are inner classes, so their click handler reads the
 * adapter's listener at tap time, and a listener set later still applies to existing rows.
 */
package defPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import quanodor.ResourceInfo;
import quanodor.ImageLoader2;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import quanodor.R;
import quanodor.StringDecryptor;

public final class GuideBannerAdapter extends RecyclerView.Adapter {
    /**
     * Owned list that setItems refills in place; the caller's list is copied in, so later changes
     * to it do not affect the adapter.
     */
    private final List<ResourceInfo> items;
    /**
     * Null until setListener; taps before then are ignored.
     */
    private OnBannerClickListener listener;

    public BannerViewHolder inflateHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still gives the view correct layout params.
        View view = inflater.inflate(R.layout.item_guide_display_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
        return new BannerViewHolder(view);
    }

    public final ResourceInfo getItem(int position) {
        // A position past the end returns null instead of throwing; a negative position still
        // reaches List.get.
        if (position < items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from inflateHolder.
        bindViewHolder((BannerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public GuideBannerAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // getSystemService returns null when no inflater is available, and that case throws
        // TypeCastException instead of a later NullPointerException.
        Object systemService = context.getSystemService(LayoutInflater.class);
        if (systemService == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        this.inflater = (LayoutInflater) systemService;
        this.items = new ArrayList<>();
    }

    public void bindViewHolder(BannerViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        // An out-of-range position leaves the holder showing whatever it showed before.
        if (i < this.items.size()) {
            holder.bind(this.items.get(i));
        }
    }

    public final void setItems(List<ResourceInfo> list) {
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        this.items.clear();
        this.items.addAll(list);
        // Every row is rebound, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public final void setListener(OnBannerClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
    }

    /**
     * Static accessor that holders use to read the adapter's current listener.
     */
    public static final OnBannerClickListener getListener(GuideBannerAdapter guideBannerAdapter) {
        return guideBannerAdapter.listener;
    }


    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bannerView;
        private final TextView titleView;

        public BannerViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, StringDecryptor.decrypt(""));

            this.bannerView = (ImageView) itemView.findViewById(R.id.iv_bannerView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    OnBannerClickListener clickListener = GuideBannerAdapter.getListener(GuideBannerAdapter.this);
                    if (clickListener != null) {
                        // Passes the adapter position at tap time, which can be
                        // RecyclerView.NO_POSITION (-1) while the item is being removed.
                        clickListener.onItemClick(itemView, BannerViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Loads the cover from the URL that ImageLoader2.resolveUrl returns, center-cropped into
         * the banner view. DiskCacheStrategy.DATA caches only the fetched source data on disk, not
         * the transformed result. It then sets the title.
         */
        public final void bind(ResourceInfo bannerItem) {
            Intrinsics.checkNotNullParameter(bannerItem, StringDecryptor.decrypt(""));
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, StringDecryptor.decrypt(""));

            ((RequestBuilder<?>) ((RequestBuilder<?>) Glide.with(itemView.getContext())

                    .load(ImageLoader2.resolveUrl(bannerItem.getCoverUrl()))

                    .diskCacheStrategy(DiskCacheStrategy.DATA)).centerCrop()).into(this.bannerView);
            TextView textView = this.titleView;

            Intrinsics.checkNotNullExpressionValue(textView, StringDecryptor.decrypt(""));

            textView.setText(bannerItem.getTitle());
        }
    }
}
