/*
 * Adapter that shows StickerItem previews as topic cards, loading each thumbnail with Glide and
 * reflecting each item's downloaded state and rating. Tapping a preview logs an event and then
 * either goes through openTopic or opens the item's detail screen. Tapping the download icon
 * always goes through openTopic. openTopic applies items that are ready; for the downloadable type
 * it hands the item to MediaDownloader together with this adapter, and registers it with
 * EventDispatcher2 if starting fails. updateItemState marks one item downloaded by package name
 * and rebinds only that row.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import defPackage.StoreLauncher;
import defPackage.WidthPercentRelativeLayout;

public final class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    private final Context context;

    private String pageId;

    private String source;

    /**
     * True for grid layout; passed to each ViewHolder as compact, where it skips the width-percent
     * sizing.
     */
    private boolean isGrid;

    private ArrayList<StickerItem> items;

    private TopicListAdapter.TopicViewHolder listener;

    /**
     * Version code of the first item from the last non-empty updateItems call, 0 before any. Every
     * ViewHolder created afterwards sizes its width from this value, so all rows share one width
     * ratio.
     */
    private int itemType;

    public TopicAdapter(Context context, boolean isGrid, String pageId, String source) {
        super();
        this.context = context;
        this.pageId = pageId;
        this.source = source;
        this.isGrid = isGrid;
        items = new ArrayList();
    }

    public final void setListener(TopicListAdapter.TopicViewHolder holder) {
        listener = holder;
    }

    /**
     * Replaces the whole content and redraws every row; an empty argument leaves itemType at its
     * previous value.
     */
    public final void updateItems(ArrayList<StickerItem> item) {
        items.clear();
        items.addAll(item);

        if (!item.isEmpty()) {
            itemType = item.get(0).getVersionCode();
        }
        notifyDataSetChanged();
    }

    public final List<StickerItem> getItems() {
        return items;
    }

    /**
     * Updates only the first item whose package name matches, then rebinds that single row.
     * TextUtils.equals treats two nulls as equal, so a null packageName matches an item whose
     * package name is null.
     */
    public final void updateItemState(String packageName, String localFile) {
        for (StickerItem tempItem : items) {
            if (TextUtils.equals(packageName, tempItem.getPackageName())) {
                tempItem.setDownloaded(true);
                tempItem.setLocalFile(localFile);
                notifyItemChanged(items.indexOf(tempItem));
                break;
            }
        }
    }

    public final boolean hasItems() {
        if (items.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_item, parent, false);
        // The width ratio is fixed when the holder is created, so a recycled holder keeps its old
        // width even after a later updateItems with a different type.
        return new ViewHolder(itemView, isGrid, itemType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object obj = items.get(position);
        final StickerItem item = (StickerItem)obj;
        if (holder.getPreviewView() != null) {
            // The thumbnail URL is resolved from the item's md5, and the placeholder also shows
            // when loading fails. The image is center-cropped first and then gets rounded corners
            // with argument 6.
            Glide.with(context)
                    .load(ImageLoader2.resolveUrl(((StickerItem)item).getMd5()))
                    .placeholder(R.drawable.store_item_placeholder)
                    .error(R.drawable.store_item_placeholder)
                    .transform(new CenterCrop(), new CornerTransformation(context, 6))
                    .into(holder.getPreviewView());
        }
        if (holder.getPreviewView() != null) {
            // A new listener is attached on every bind so that it captures this position's item.
            // The event carries the page id, the version code as a string, the source and the
            // package name.
            holder.getPreviewView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EventReporter4.reportRawEvent((Context)context, StringDecryptor.decrypt(""), pageId,EventReporter4.codeToString(item.getVersionCode()), source, item.getPackageName().toString());
                    // Version code 900000 goes through openTopic, which for any type other than
                    // 1100000 applies the item directly. Every other type opens the detail screen
                    // with an empty last argument.
                    if (item.getVersionCode() == 900000) {
                        TopicAdapter.this.openTopic(TopicAdapter.this.getContext(), item, pageId, source);
                    }else {
                        StoreLauncher.startDetailActivity(getContext(), ((StickerItem) item).getPackageName(), pageId, "");
                    }
                }
            });
        }
        // Both branches keep the download icon visible; only its selected state tells downloaded
        // items from those not yet downloaded.
        if (item.isDownloaded()) {
            holder.selectDownload();
        } else {
            holder.deselectDownload();
        }
        ImageView imageView = holder.getDownloadView();
        if (imageView != null) {
            // Unlike the preview, the download icon skips the event report and the 900000 check
            // and always calls openTopic.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    openTopic(getContext(), item, pageId, source);
                }
            });
        }
         // The constants 0 and 8 are View.VISIBLE and View.GONE: the tip shows only when the
         // rating is above zero and otherwise takes no space.
         if (item.getRating() > 0) {
             ImageView imageView2 = holder.getNeedBuyView();
             if (imageView2 != null) {
                 imageView2.setVisibility(0);
             }
         } else {
             ImageView imageView3 = holder.getNeedBuyView();
             if (imageView3 != null) {
                 imageView3.setVisibility(8);
             }
         }
    }

    private final void openTopic(Context context, StickerItem item, String pageId, String source) {
        // Items of type 1100000 are downloaded first unless already on the device
        if (item.getVersionCode() == 1100000) {
            // An item already on the device is applied at once, and no new download starts.
            if (item.isDownloaded()) {
                MaterialApplier.applyMaterial(context, item, pageId);
            } else {
                try {
                    openExternal(context, item, pageId, source);
                } catch (DownloadException throwable) {
                    // If starting the download throws DownloadException, the item is instead
                    // registered with EventDispatcher2 along with this adapter, the page id and
                    // the source.
                    EventDispatcher2.instance.register(item, this, pageId, source);
                }
            }
        } else {
            MaterialApplier.applyMaterial(context, item, pageId);
        }
    }

    public final Context getContext() {
        return context;
    }

    private final void openExternal(Context context, StickerItem item, String pageId, String source) throws DownloadException {
        MediaDownloader.INSTANCE.startDownload(context, item, pageId, source, this);
    }

    /**
     * Looks up the row views once by id. Any of the three image views is null if the layout lacks
     * that id, so every use of them checks for null first.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private boolean compact;

        private Context context;

        private ImageView previewView;

        private ImageView downloadView;
        private ImageView needBuyView;

        public ViewHolder(View itemView, boolean compact, int itemType) {
            super(itemView);
            this.compact = compact;
            context = itemView.getContext();
            previewView = itemView.findViewById(R.id.img_preview);
            downloadView = itemView.findViewById(R.id.img_download);
            needBuyView = itemView.findViewById(R.id.iv_need_buy_tip);
            WidthPercentRelativeLayout container = itemView.findViewById(R.id.item_container);
            // Only non-compact rows get a width that is a fraction of the parent, taken from
            // MaterialRatios for the item type; compact rows keep the width set in the layout.
            if (!compact) {
                container.setWidthPercentOfParent(MaterialRatios.getAspectRatio(itemType));
            }
        }

        public final ImageView getPreviewView() {
            return previewView;
        }

        public final ImageView getDownloadView() {
            return downloadView;
        }

        public final ImageView getNeedBuyView() {
            return needBuyView;
        }

        public final void selectDownload() {
            if (downloadView != null) {
                downloadView.setVisibility(View.VISIBLE);
            }
            if (downloadView != null) {
                downloadView.setSelected(true);
            }
        }

        public final void deselectDownload() {
            if (downloadView != null) {
                downloadView.setVisibility(View.VISIBLE);
            }
            if (downloadView != null) {
                downloadView.setSelected(false);
            }
        }
    }


}
