/*
 * Paged picker of device images with one page per MaterialLabel folder, built on the
 * Owner2.Adapter base. loadPage queries a folder's images off the UI thread and stores them in
 * cache under the page number as text. getCountAt, bindViewHolder and selectItem then read that
 * same list. insertItem and replaceItem put AdSlot3 entries into a page's list, so a list can mix
 * MediaItem and ad entries, and getItemState tells them apart. Selection is kept on each MediaItem
 * plus a shared selectedCount capped by maxSelect, and changes are reported to an
 * OnItemSelectListener.
 */
package defPackage;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import app.ad.card.BaseAdCard;
import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import quanodor.AdSlot3;
import quanodor.AppContext;
import quanodor.ExecutorHolder2;
import kotlin.jvm.internal.Intrinsics;
import quanodor.NativeAd2;
import quanodor.StringDecryptor;
import quanodor.TopicListAdapter;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.internal.TypeIntrinsics;

public final class ResourceTabAdapter extends Owner2.Adapter {
    public static final Companion Companion = new Companion(null);
    private static final boolean DEBUG = false;
    private static final String TAG;
    /**
     * Folder labels in page order, so page i uses items.get(i). Null until setItems is called.
     */
    private List<? extends MaterialLabel> items;
    private OnItemSelectListener listener;
    /**
     * Per-page entry lists keyed by String.valueOf(page), so page 3 is stored under "3". A page is
     * absent until loadPage succeeds with a non-empty result.
     */
    private HashMap<String, List<Object>> cache = new HashMap<>();
    /**
     * Items currently marked selected across all pages. selectItem and deselectItem change it, and
     * it is compared against maxSelect.
     */
    private int selectedCount;
    /**
     * Upper limit for selectedCount. It starts at 0, so every selection attempt ends in
     * onMaxReached until setMaxSelect raises it.
     */
    private int maxSelect;

    /**
     * Callbacks fired by selectItem. The position is the index in the page's cached list, and that
     * list can include ad entries.
     */
    public interface OnItemSelectListener {
        void onItemDeselected(MediaItem item, int position);

        void onItemSelected(MediaItem item, int position);

        void onMaxReached();
    }

    public final void setItems(List<? extends MaterialLabel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        Collection collection = (Collection) this.items;
        // A null or empty label list yields zero tabs.
        return (collection == null || collection.isEmpty()) ? 0 : this.items.size();
    }

    /**
     * Builds one tab view that shows the folder name at position, keeping the plain title visible
     * and hiding the mission title. With no labels the title is blank.
     */
    @Override
    public View getTabView(ViewGroup parent, int position) {
        String name;
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tab_item_layout, parent, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_tab_item_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, StringDecryptor.decrypt(""));
        textView.setVisibility(View.VISIBLE);
        TextView missionTitleView = (TextView) inflate.findViewById(R.id.tv_tab_mission_item_title);
        Intrinsics.checkExpressionValueIsNotNull(missionTitleView, StringDecryptor.decrypt(""));
        missionTitleView.setVisibility(View.GONE);
        if (getItemCount() == 0) {
            name = "";
        } else {
            name = this.items.get(position).getName();
        }
        textView.setText(name);
        return inflate;
    }

    /**
     * Loads one page's images in the background and records the outcome on the UI thread. The page
     * number serves both as an index into items and as the cache key, so items must hold an entry
     * at page.
     */
    @Override
    public void loadPage(final int page) {
        if (DEBUG) {
            String tag = TAG;
            Log.d(tag, StringDecryptor.decrypt("") + page + StringDecryptor.decrypt("") + this.items.get(page).getName());
        }
        Task.call((Callable) new Callable() {
            @Override
            public Object call() {
                return queryItems();
            }

            // Runs on ExecutorHolder2's executor. If items is null, throwNpe throws inside the
            // task, and the task ends faulted instead of crashing the caller.
            public final List<MediaItem> queryItems() {
                Context appContext = AppContext.getAppContext();
                List labels = ResourceTabAdapter.getItems(ResourceTabAdapter.this);
                if (labels == null) {
                    Intrinsics.throwNpe();
                }
                return MediaQuery.queryImagesInFolder(appContext, ((MaterialLabel) labels.get(page)).getLabel());
            }
        }, (Executor) ExecutorHolder2.getExecutor()).continueWith((Continuation) new Continuation() {
            @Override
            public Object then(Task task) {
                handleResult(task);
                return Unit.INSTANCE;
            }

            // Runs on Task.UI_THREAD_EXECUTOR even after a failed query, so setPageState and
            // setPageLoaded are always called from the main thread.
            public final void handleResult(Task<List<MediaItem>> task) {
                Intrinsics.checkExpressionValueIsNotNull(task, StringDecryptor.decrypt(""));
                // isFaulted is checked before getResult because a faulted task carries an error
                // rather than a list.
                if (task.isFaulted()) {
                    ResourceTabAdapter.this.setPageState(page, Owner2.LoadState.ERROR);
                    return;
                }
                List<MediaItem> result = task.getResult();
                // An empty folder is marked EMPTY and never cached, so getCountAt reports 0 for
                // it.
                if (result.isEmpty()) {
                    ResourceTabAdapter.this.setPageState(page, Owner2.LoadState.EMPTY);
                    return;
                }
                HashMap cache = ResourceTabAdapter.getCache(ResourceTabAdapter.this);
                String key = String.valueOf(page);
                Intrinsics.checkExpressionValueIsNotNull(result, StringDecryptor.decrypt(""));
                // Reloading the same page replaces the earlier list, together with any ad entries
                // inserted into it.
                cache.put(key, result);
                ResourceTabAdapter.this.setPageLoaded(page, true);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Holds the thumbnail, the selection flag and the shadow overlay of one image cell.
     */
    public static final class ResourceViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final View selectFlagView;
        private final View shadowView;

        public ResourceViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            View iconView = view.findViewById(R.id.img_item_icon);
            Intrinsics.checkExpressionValueIsNotNull(iconView, StringDecryptor.decrypt(""));
            this.imageView = (ImageView) iconView;
            View shadow = view.findViewById(R.id.view_shadow);
            Intrinsics.checkExpressionValueIsNotNull(shadow, StringDecryptor.decrypt(""));
            this.shadowView = shadow;
            View selectFlag = view.findViewById(R.id.view_select_flag);
            Intrinsics.checkExpressionValueIsNotNull(selectFlag, StringDecryptor.decrypt(""));
            this.selectFlagView = selectFlag;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        /**
         * The flag and the shadow always change together: a selected cell shows both and an
         * unselected one shows neither.
         */
        public final void setSelectFlagVisible(boolean visible) {
            if (visible) {
                this.selectFlagView.setVisibility(View.VISIBLE);
                this.shadowView.setVisibility(View.VISIBLE);
                return;
            }
            this.selectFlagView.setVisibility(View.GONE);
            this.shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one cell of a page from its cached list. An image holder gets its thumbnail loaded
     * through Glide and its overlay set from isSelected. An ad holder gets its slot id before the
     * ad, because bindAd passes that position on to the ad card.
     */
    @Override
    public void bindViewHolder(int page, int position, RecyclerView.ViewHolder holder) {
        Object adItem = null;
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        if (holder instanceof ResourceViewHolder) {
            List<Object> list = this.cache.get(String.valueOf(page));
            // An uncached page or a null entry leads to the TypeCastException below. A position
            // past the end of the list throws from List.get.
            Object item = list != null ? list.get(position) : null;
            if (item != null) {
                // The holder type must match the entry, so an image holder expects a MediaItem at
                // this position.
                MediaItem mediaItem = (MediaItem) item;
                View view = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                Glide.with(view.getContext()).load(mediaItem.getPath()).placeholder(R.drawable.store_item_placeholder)
                        .centerCrop().dontAnimate().into(((ResourceViewHolder) holder).getImageView());
                ((ResourceViewHolder) holder).setSelectFlagVisible(mediaItem.isSelected());
            } else {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        }
        if (holder instanceof AdViewHolder) {
            List<Object> adList = this.cache.get(String.valueOf(page));
            if (adList != null) {
                adItem = adList.get(position);
            }
            // Entries that are not AdSlot3 leave the ad holder as it was.
            if (adItem instanceof AdSlot3) {
                ((AdViewHolder) holder).setPosition(((AdSlot3) adItem).getId());
                ((AdViewHolder) holder).bindAd(((AdSlot3) adItem).getAd());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        // viewType 1 builds an ad card holder, the same 1 that getItemState returns for AdSlot3
        // entries. Any other value builds an image cell.
        if (viewType == 1) {
            View adLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pazzle_native_ad, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(adLayout, StringDecryptor.decrypt(""));
            return new AdViewHolder(adLayout);
        }
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_resource_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemLayout, StringDecryptor.decrypt(""));
        return new ResourceViewHolder(itemLayout);
    }

    @Override
    public int getCountAt(int page) {
        List<Object> list = this.cache.get(String.valueOf(page));
        // Pages not yet cached count as zero cells.
        Integer count = list != null ? Integer.valueOf(list.size()) : null;
        return count != null ? count.intValue() : 0;
    }

    /**
     * Toggles selection of the image at position on page. Only MediaItem entries (getItemState 0)
     * react, while ads, unloaded pages and out-of-range positions are ignored. Deselecting always
     * goes through. Selecting is refused with onMaxReached once selectedCount reaches maxSelect:
     * with maxSelect 9 and 9 already selected, a tenth tap changes nothing.
     */
    @Override
    public void selectItem(int page, int position) {
        if (this.cache.get(String.valueOf(page)) != null && !this.cache.get(String.valueOf(page)).isEmpty()) {
            List pageItems = this.cache.get(String.valueOf(page));
            if (pageItems == null) {
                Intrinsics.throwNpe();
            }
            if (pageItems.size() > position && getItemState(page, position) == 0) {
                List<Object> entries = this.cache.get(String.valueOf(page));
                Object item = entries != null ? entries.get(position) : null;
                if (item != null) {
                    MediaItem mediaItem = (MediaItem) item;
                    // Storing the page on the item lets deselectItem refresh that page later
                    // without being told which one it is.
                    mediaItem.setIndex(page);
                    if (mediaItem.isSelected()) {
                        this.selectedCount--;
                        OnItemSelectListener selectListener = this.listener;
                        if (selectListener != null) {
                            selectListener.onItemDeselected(mediaItem, position);
                        }
                        // The flag flips only after the listener runs, so isSelected still shows
                        // the old state inside onItemDeselected. onItemSelected below follows the
                        // same order.
                        mediaItem.setSelected(false);
                        setPageLoaded(page, false);
                        return;
                    }
                    int count = this.selectedCount;
                    if (count >= this.maxSelect) {
                        OnItemSelectListener selectListener = this.listener;
                        if (selectListener != null) {
                            selectListener.onMaxReached();
                        }
                    } else {
                        this.selectedCount = count + 1;
                        OnItemSelectListener selectListener = this.listener;
                        if (selectListener != null) {
                            selectListener.onItemSelected(mediaItem, position);
                        }
                        mediaItem.setSelected(true);
                        setPageLoaded(page, false);
                    }
                } else {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
            }
        }
    }

    /**
     * Returns 1 for an ad slot, 0 for any other entry and -1 when the position is not loaded.
     */
    public final int getItemState(int page, int position) {
        if (this.cache.get(String.valueOf(page)) != null && !this.cache.get(String.valueOf(page)).isEmpty()) {
            List pageItems = this.cache.get(String.valueOf(page));
            if (pageItems == null) {
                Intrinsics.throwNpe();
            }
            // A missing page and a position at or past the end both give -1; for example, a list
            // of 4 entries with position 4.
            if (pageItems.size() > position) {
                List entries = this.cache.get(String.valueOf(page));
                if (entries == null) {
                    Intrinsics.throwNpe();
                }
                if (entries.get(position) instanceof AdSlot3) {
                    return 1;
                }
                return 0;
            }
        }
        return -1;
    }

    /**
     * Swaps the entry at pos for adSlot, so the page keeps its size and later entries keep their
     * positions: [a, b, c] with pos 1 becomes [a, ad, c]. A pos outside the list or an uncached
     * page leaves everything unchanged. After the swap, setPageLoaded(groupPos, false) is called.
     */
    public final void replaceItem(int groupPos, int pos, AdSlot3 adSlot) {
        Intrinsics.checkParameterIsNotNull(adSlot, StringDecryptor.decrypt(""));
        if (this.cache.get(String.valueOf(groupPos)) != null) {
            List<Object> list = this.cache.get(String.valueOf(groupPos));
            if (list == null || !list.isEmpty()) {
                List<Object> pageItems = this.cache.get(String.valueOf(groupPos));
                if (pageItems == null) {
                    Intrinsics.throwNpe();
                }
                if (pageItems.size() > pos) {
                    List<Object> removeFrom = this.cache.get(String.valueOf(groupPos));
                    if (removeFrom != null) {
                        // The removal comes before the insert so that the slot takes the removed
                        // entry's index.
                        TypeIntrinsics.asMutableList(removeFrom).remove(pos);
                        List<Object> addTo = this.cache.get(String.valueOf(groupPos));
                        if (addTo != null) {
                            TypeIntrinsics.asMutableList(addTo).add(pos, adSlot);
                            setPageLoaded(groupPos, false);
                        } else {
                            throw new TypeCastException(StringDecryptor.decrypt(""));
                        }
                    } else {
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                }
            }
        }
    }

    /**
     * Inserts adSlot before the entry at position and shifts that entry and every later one up by
     * one: [a, b, c] with position 1 becomes [a, ad, b, c]. position must be below the current
     * size, so this cannot append, and empty or uncached pages are ignored. refresh decides
     * whether setPageLoaded(page, false) is called.
     */
    public final void insertItem(int page, int position, AdSlot3 adSlot, boolean refresh) {
        Intrinsics.checkParameterIsNotNull(adSlot, StringDecryptor.decrypt(""));
        if (this.cache.get(String.valueOf(page)) != null && !this.cache.get(String.valueOf(page)).isEmpty()) {
            List list = this.cache.get(String.valueOf(page));
            if (list == null) {
                Intrinsics.throwNpe();
            }
            if (list.size() > position) {
                List<Object> addTo = this.cache.get(String.valueOf(page));
                if (addTo != null) {
                    TypeIntrinsics.asMutableList(addTo).add(position, adSlot);
                    if (refresh) {
                        setPageLoaded(page, false);
                        return;
                    }
                    return;
                }
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Clears a selection by item instead of by position, refreshing the page that selectItem
     * stored in getIndex. It lowers selectedCount without checking, so it expects an item that is
     * currently selected.
     */
    public final void deselectItem(MediaItem mediaItem) {
        Intrinsics.checkParameterIsNotNull(mediaItem, StringDecryptor.decrypt(""));
        this.selectedCount--;
        mediaItem.setSelected(false);
        setPageLoaded(mediaItem.getIndex(), false);
    }

    /**
     * Cell holding one BaseAdCard. position is the slot id handed to the card on each bind.
     */
    public static final class AdViewHolder extends TopicListAdapter.BaseViewHolder {
        private final BaseAdCard adView;
        private int position;

        public AdViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            View adCard = view.findViewById(R.id.fad_view);
            Intrinsics.checkExpressionValueIsNotNull(adCard, StringDecryptor.decrypt(""));
            this.adView = (BaseAdCard) adCard;
        }

        /**
         * Uses the position from the latest setPosition call, so setPosition must come first, as
         * it does in bindViewHolder.
         */
        public final void bindAd(NativeAd2 nativeAd2) {
            Intrinsics.checkParameterIsNotNull(nativeAd2, StringDecryptor.decrypt(""));
            this.adView.bind(nativeAd2, this.position);
        }

        public final void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * A null listener throws before the field is replaced.
     */
    public final void setListener(OnItemSelectListener onItemSelectListener) {
        Intrinsics.checkParameterIsNotNull(onItemSelectListener, StringDecryptor.decrypt(""));
        this.listener = onItemSelectListener;
    }

    public final void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * Lets the anonymous task in loadPage reach the cache of the adapter it belongs to.
     */
    public static final HashMap getCache(ResourceTabAdapter resourceTabAdapter) {
        return resourceTabAdapter.cache;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }

    static {
        // Log tag for the DEBUG trace in loadPage.
        String tag = StringDecryptor.decrypt("");
        TAG = tag;
    }

    /**
     * Lets the anonymous Callable in loadPage read the label list of its adapter.
     */
    public static final List getItems(ResourceTabAdapter resourceTabAdapter) {
        return resourceTabAdapter.items;
    }
}
