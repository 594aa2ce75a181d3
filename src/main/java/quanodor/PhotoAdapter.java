/*
 * Shows a RecyclerView list of album entries (PhotoItem) with ad slots mixed in, fed by
 * DataManager's ALBUMS data. register subscribes under TAG and requests albums; onDataEvent
 * rebuilds the list, redraws it and reports emptiness and loading to Listener2. buildItems puts an
 * optional summary row first, then albums whose names match the titles entries, then all others.
 * insertItem and replaceItem splice AdSlot3 entries into the same list by position, and clear
 * unsubscribes, drops the listener and empties the list.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DataManager.DataListener {
    private static final String TAG = StringDecryptor.decrypt("");
    private Context context = null;
    private List<Object> items = null;
    private Listener2 listener = null;
    private LayoutInflater inflater = null;
    /**
     * When true, buildItems leaves out the summary row that otherwise sits at position 0.
     */
    private boolean hideFirstItem;
    /**
     * Album names pulled ahead of the rest by buildItems; filled once at construction.
     */
    private List<String> titles = new ArrayList<String>() {{
        add(StringDecryptor.decrypt(""));
        add(StringDecryptor.decrypt(""));
        add(StringDecryptor.decrypt(""));
    }};

    public PhotoAdapter(Context context, boolean hideFirstItem, Listener2 listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.hideFirstItem = hideFirstItem;
        this.inflater = (LayoutInflater) context.getSystemService(LayoutInflater.class);
    }

    public void clear() {
        DataManager.getInstance().unregister(TAG);
        this.listener = null;
        if (this.items != null) {
            this.items.clear();
        }
        this.items = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 gets the ad layout; every other type, including 1 for albums and the base
        // default, gets the album row layout.
        if (viewType == 2) {
            final View v = this.inflater.inflate(R.layout.lm, parent, false);
            return new AdViewHolder(v);
        } else {
            final View v = this.inflater.inflate(R.layout.lj, parent, false);
            return new PhotoViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class, so the entry at position must be a PhotoItem for a
        // PhotoViewHolder and an AdSlot3 for an AdViewHolder.
        if (holder instanceof PhotoViewHolder) {
            PhotoItem item = (PhotoItem) this.items.get(position);
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            photoHolder.bind(item);
        } else if (holder instanceof AdViewHolder) {
            AdSlot3 slot = (AdSlot3) this.items.get(position);
            AdViewHolder adHolder = (AdViewHolder) holder;
            adHolder.bind(slot.getAd(), slot.getId());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Album entries give 1 and NativeAd2 entries 2; anything else, or a null or empty list,
        // falls back to the base default.
        if (this.items != null && !this.items.isEmpty()) {
            Object item = this.items.get(position);
            if (item instanceof PhotoItem) {
                return 1;
            } else if (item instanceof NativeAd2) {
                return 2;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Null before the first ALBUMS event and after clear, which counts as zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Subscribes before requesting, so an ALBUMS event raised by the request can reach this
     * adapter.
     */
    public void register() {
        DataManager.getInstance().register(TAG, this);
        requestRefresh();
    }

    /**
     * Builds a fresh list, so ad slots inserted earlier are dropped. The summary row is added only
     * when media exist and hideFirstItem is false; it takes its date and path from the first media
     * item and its count from the whole media list.
     */
    private void buildItems(List<PhotoItem> items) {
        this.items = new ArrayList<>();
        final List<MediaItem2> mediaItems = DataManager.getInstance().getMediaItems();
        if (mediaItems != null && mediaItems.size() > 0) {
            if (!hideFirstItem) {
                MediaItem2 first = mediaItems.get(0);
                // 汇总全部媒体的头部条目
                PhotoItem header = new PhotoItem();
                header.setId(-1L);
                header.setName(this.context.getString(R.string.sj));
                header.setDate(first.getDateAdded());
                header.setPath(first.getPath());
                header.setCount(mediaItems.size());
                header.setFlags(274);
                this.items.add(header);
            }
        }

        // 先添加 titles 中存在的 items
        for (PhotoItem item : items) {
            // Matched albums keep their input order, not the order of titles: for input [B, A, X]
            // where A matches titles.get(0) and B titles.get(1), the result is B, A, then X.
            if (item.getName().equals(titles.get(0))) {
                this.items.add(item);
            } else if (item.getName().equals(titles.get(1))) {
                this.items.add(item);
            } else if (item.getName().equals(titles.get(2))) {
                this.items.add(item);
            }
        }
        // 再添加其他 items
        for (PhotoItem item : items) {
            // Excludes exactly the names matched above, so each album is added once.
            if (!item.getName().equals(titles.get(0))
                    && !item.getName().equals(titles.get(1))
                    && !item.getName().equals(titles.get(2))) {
                this.items.add(item);
            }
        }
    }
    /**
     * A position equal to size appends, and a larger one is ignored; passing false for notify lets
     * several inserts share one later redraw.
     */
    public void insertItem(int position, AdSlot3 ad, boolean notify) {
        if (this.items != null && position <= this.items.size()) {
            this.items.add(position, ad);
            if (notify) {
                this.notifyDataSetChanged();
            }
        }

    }

    /**
     * Swaps the entry at position for the ad slot and redraws the whole list.
     */
    public void replaceItem(int position, AdSlot3 ad) {
        if (this.items != null && position <= this.items.size()) {
            this.items.remove(position);
            this.items.add(position, ad);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Results are delivered through onDataEvent as an ALBUMS event.
     */
    public void requestRefresh() {
        DataManager.getInstance().requestData(DataManager.DataEvent.ALBUMS, 0L);
    }

    @Override
    public void onDataEvent(DataManager.DataEvent event) {
        // Emptiness is reported on every ALBUMS event, while onDataLoaded fires only when at least
        // one row exists; buildItems always assigns a new list, so items is non-null here.
        if (event == DataManager.DataEvent.ALBUMS) {
            this.buildItems(DataManager.getInstance().getAlbums());
            this.notifyDataSetChanged();
            this.listener.onEmptyChanged(this.items == null || this.items.size() == 0);
            if (this.items != null && !this.items.isEmpty()) {
                this.listener.onDataLoaded();
            }
        }

    }

    /**
     * Returns null for a non-album entry; an out-of-range position throws.
     */
    public String getKeyAt(int position) {
        Object item = this.items.get(position);
        return item instanceof PhotoItem ? ((PhotoItem) item).getName() : null;
    }

    /**
     * Returns 0 for a non-album entry.
     */
    public long getIdAt(int position) {
        Object item = this.items.get(position);
        return item instanceof PhotoItem ? ((PhotoItem) item).getId() : 0L;
    }

    /**
     * Returns 0 for a non-album entry.
     */
    public int getFlagAt(int position) {
        Object item = this.items.get(position);
        return item instanceof PhotoItem ? ((PhotoItem) item).getFlags() : 0;
    }

    public PhotoItem getItemAt(int position) {
        Object item = this.items.get(position);
        return item instanceof PhotoItem ? (PhotoItem) item : null;
    }

    public boolean isHeaderAt(int position) {
        // True only where getItemViewType reports 2, the type given the ad layout.
        return this.getItemViewType(position) == 2;
    }

    /**
     * Album row: name, count and thumbnail are set in bind, and the extra text is always hidden.
     */
    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        private TextView countText;
        private defPackage.GlideImageView thumbnail;
        private TextView nameText;
        private TextView extraText;

        PhotoViewHolder(View v) {
            super(v);
            this.nameText = (TextView) v.findViewById(R.id.gr);
            this.countText = (TextView) v.findViewById(R.id.gs);
            this.extraText = (TextView) v.findViewById(R.id.a7b);
            this.thumbnail = (defPackage.GlideImageView) v.findViewById(R.id.e2);
            // Set once per holder, so the handlers look up the current adapter position at click
            // time rather than capturing it.
            v.setOnClickListener((l) -> {
                this.onItemClick(v, l);
            });
            v.setOnLongClickListener((l) -> {
                return this.onItemLongClick(v, l);
            });
        }

        private void onItemClick(View view, View v) {
            if (PhotoAdapter.this.listener != null) {
                int position = this.getAdapterPosition();
                // -1 means the holder has no adapter position, for example while its item is being
                // removed, so the click is dropped.
                if (position != -1) {
                    PhotoAdapter.this.listener.onItemClick(view, position);
                }
            }

        }

        private boolean onItemLongClick(View view, View v) {
            if (PhotoAdapter.this.listener != null) {
                int position = this.getAdapterPosition();
                if (position != -1) {
                    PhotoAdapter.this.listener.onItemLongClick(view, position);
                }
            }

            // Returning false leaves the long press unconsumed, so the platform may still deliver
            // a click when the finger lifts.
            return false;
        }

        void bind(PhotoItem photoInfo) {
            this.nameText.setText(photoInfo.getName());
            // Loaded with the adapter's context, center-cropped, with fl shown until the image
            // arrives.
            Glide.with(PhotoAdapter.this.context).load(photoInfo.getPath()).centerCrop().placeholder(R.drawable.fl).into(this.thumbnail);
            this.countText.setText(String.valueOf(photoInfo.getCount()));
            this.extraText.setVisibility(View.GONE);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        private defPackage.BannerAdView adView;

        AdViewHolder(View v) {
            super(v);
            this.adView = (defPackage.BannerAdView) v.findViewById(R.id.di);
        }

        void bind(NativeAd2 ad, int id) {
            // A destroyed ad collapses its row instead of being bound.
            if (ad.isDestroyed()) {
                this.setVisible(false);
            } else {
                this.setVisible(true);
                this.adView.bind(ad, id);
            }

        }

        /**
         * Hides a row by setting GONE and shrinking its layout params to 0 by 0, and shows it
         * again with wrap-content height (-2) and match-parent width (-1); the visibility checks
         * skip redundant layout updates.
         */
        private void setVisible(boolean visible) {
            if (this.itemView != null && this.itemView.getLayoutParams() != null) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
                if (visible && this.itemView.getVisibility() != View.VISIBLE) {
                    layoutParams.height = -2;
                    layoutParams.width = -1;
                    this.itemView.setVisibility(View.VISIBLE);
                    this.itemView.setLayoutParams(layoutParams);
                } else if (!visible && this.itemView.getVisibility() != View.GONE) {
                    this.itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    this.itemView.setLayoutParams(layoutParams);
                }
            }

        }
    }

    /**
     * Host callbacks: clicks carry the row view and adapter position, and onEmptyChanged and
     * onDataLoaded follow each ALBUMS rebuild.
     */
    public interface Listener2 {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onEmptyChanged(boolean empty);

        void onDataLoaded();
    }
}
