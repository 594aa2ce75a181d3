/*
 * Feeds a paged grid of resource icons, each of which can be downloaded, selected or handed on
 * when clicked. Pages are requested through loadNextPage, which calls the download listener's
 * onLoadPage. The caller answers with setItems or setSections on success, or one of the notify
 * methods on failure. Either answer clears the loading flag, and a successful answer advances the
 * page index. A click on an item whose vip flag is false starts a download, tracked in a map keyed
 * by local path. updateProgress, onDownloadFinished and onDownloadError then redraw that row, and
 * a finished download sets the item's vip flag so later clicks go to onItemReady. Selection is
 * kept as a local path plus a row position, and bind compares each item's path with it.
 */
package quanodor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.okdownload.DownloadInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import kotlin.TypeCastException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int resourceType;
    private final String groupId;
    private final boolean selectionEnabled;
    /**
     * Holds plain Objects, but only MaterialItem2 entries are bound; anything else is left undrawn
     * by onBindViewHolder.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    /**
     * Keyed by item local path, and a key is present only while that item's download runs. Each
     * task keeps the adapter position used to redraw its row.
     */
    private HashMap<String, DownloadTask> downloadTasks;
    /**
     * Keys seen since the last first-page load are used to skip repeats. setItems stores local
     * paths here, and setSections stores record ids as strings.
     */
    private final HashSet<String> seenIds;
    /**
     * Compared with each item's local path in bind, but only when selectionEnabled is true.
     */
    private String selectedId;
    /**
     * A value of -1 means no row is marked. It is set by handleItemClick and selectItem, and
     * consumed by resetSelection.
     */
    private int selectedPosition;
    private ResultCallback4 downloadListener;
    private PageCallback itemClickListener;
    /**
     * While true, loadNextPage does nothing. setItems, setSections and every notify method clear
     * it.
     */
    private boolean loading;
    /**
     * Sent to onLoadPage as the page to fetch. While it is 0, the next setItems or setSections
     * call replaces the list instead of appending to it.
     */
    private int pageIndex;
    private LoadStateListener loadStateListener;
    private boolean useFitCenter;
    private String categoryName;
    private boolean autoClickPending;
    private ArrayList<DownloadRecord> sections;
    /**
     * Read only when a holder is created, so it stays 0 until setPlaceholderColor is called, and a
     * change reaches only holders made afterwards.
     */
    private int placeholderColor;

    public final int getResourceType() {
        return this.resourceType;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public ResourceIconAdapter(int type, String group, boolean autoSelect) {
        Intrinsics.checkNotNullParameter(group, StringDecryptor.decrypt(""));
        this.resourceType = type;
        this.groupId = group;
        this.selectionEnabled = autoSelect;
        this.downloadTasks = new HashMap<>();
        this.seenIds = new HashSet<>();
        this.selectedId = StringDecryptor.decrypt("");
        // Starts with no row marked as selected.
        this.selectedPosition = -1;
        this.sections = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        // Every view type uses this one layout; onBindViewHolder decides what each row shows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_resource_item_icon_layout_v2, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
        int placeholderColor = this.placeholderColor;
        return new ResourceItemHolder(view, placeholderColor);
    }

    /**
     * Does nothing when the position is null or negative, or when there is no item. Otherwise it
     * records the position as selected before choosing a path. An item with the vip flag set goes
     * to onItemReady, and then num2 and str must be non-null. Any other item starts a download;
     * for example, (3, type, group, item) with the vip flag false calls startDownload(3, item).
     */
    public final void handleItemClick(Integer num, Integer num2, String str, MaterialItem2 materialItem2) {
        if ((num != null ? num.intValue() : -1) < 0 || materialItem2 == null) {
            return;
        }
        this.selectedPosition = num.intValue();
        // With the vip flag set but no download listener, the only effect is the updated
        // selectedPosition.
        if (materialItem2.isVip()) {
            ResultCallback4 resultCallback4 = this.downloadListener;
            if (resultCallback4 != null) {
                if (num2 == null) {
                    Intrinsics.throwNpe();
                }
                int intValue = num2.intValue();
                if (str == null) {
                    Intrinsics.throwNpe();
                }
                resultCallback4.onItemReady(intValue, str, materialItem2);
                return;
            }
            return;
        }
        startDownload(num.intValue(), materialItem2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        if (!(holder instanceof ResourceItemHolder)) {
            return;
        }
        Object item = getItem(position);
        if (item instanceof MaterialItem2) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ResultCallback4 resultCallback4 = ResourceIconAdapter.this.downloadListener;
                    if (resultCallback4 != null) {
                        // Every click is reported first, whatever happens next.
                        resultCallback4.onItemClicked(((MaterialItem2) item).getLocalPath(), ResourceIconAdapter.this.getGroupId());
                    }
                    // Items with status > 0 that SaveState reports as saved go to the page
                    // callback when one is set. Every other case falls through to handleItemClick.
                    if (((MaterialItem2) item).getStatus() > 0 && SaveState.instance.isSaved(((MaterialItem2) item).getLocalPath())) {
                        PageCallback pageCallback = ResourceIconAdapter.this.itemClickListener;
                        if (pageCallback != null) {
                            pageCallback.onItemClick(position, ResourceIconAdapter.this.getResourceType(), ResourceIconAdapter.this.getGroupId(), (MaterialItem2) item);
                            return;
                        } else {
                            ResourceIconAdapter.this.handleItemClick(Integer.valueOf(position), Integer.valueOf(ResourceIconAdapter.this.getResourceType()), ResourceIconAdapter.this.getGroupId(), (MaterialItem2) item);
                            return;
                        }
                    }
                    ResourceIconAdapter.this.handleItemClick(Integer.valueOf(position), Integer.valueOf(ResourceIconAdapter.this.getResourceType()), ResourceIconAdapter.this.getGroupId(), (MaterialItem2) item);
                }
            });
            // An item with no running task is drawn with progress 0.
            boolean containsKey = this.downloadTasks.containsKey(((MaterialItem2) item).getLocalPath());
            int progress = 0;
            if (containsKey) {
                DownloadTask downloadTask = this.downloadTasks.get(((MaterialItem2) item).getLocalPath());
                if (downloadTask == null) {
                    Intrinsics.throwNpe();
                }
                progress = downloadTask.getProgress();
            }
            ((ResourceItemHolder) holder).bind(this.itemClickListener != null, (MaterialItem2) item, containsKey, progress, this.selectedId, this.selectionEnabled, this.useFitCenter);
            // Fires one posted click on the row at position 1, then clears the flag so later binds
            // of that row do not click again.
            if (this.autoClickPending && position == 1) {
                holder.itemView.post(new ItemClickRunnable(holder));
                this.autoClickPending = false;
            }
        }
    }

    /**
     * A second request for the same local path is ignored while the first is running. The task
     * starts at progress 0 and keeps the position that later progress and finish callbacks redraw.
     * The row is redrawn at once to show the progress state.
     */
    private final void startDownload(int position, MaterialItem2 resource) {
        if (this.downloadTasks.containsKey(resource.getLocalPath())) {
            return;
        }
        this.downloadTasks.put(resource.getLocalPath(), new DownloadTask(position, resource, 0));
        ResultCallback4 resultCallback4 = this.downloadListener;
        if (resultCallback4 != null) {
            resultCallback4.onDownloadRequested(this.resourceType, this.groupId, resource);
        }
        notifyItemChanged(position);
    }

    /**
     * Caches the row's child views. The constructor sizes the cell square and paints the icon
     * background with the placeholder colour.
     */
    public static final class ResourceItemHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final ImageView downloadFlagView;
        private final SeekBar progressBar;
        private final ImageView selectView;
        private final View maskView;
        private final ImageView needBuyTipView;
        private final View unlockView;

        public ResourceItemHolder(View itemView, int i) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, StringDecryptor.decrypt(""));
            View findViewById = itemView.findViewById(R.id.img_item_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, StringDecryptor.decrypt(""));
            this.iconView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.img_download_flag);
            Intrinsics.checkNotNullExpressionValue(findViewById2, StringDecryptor.decrypt(""));
            this.downloadFlagView = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.support_skbar_progress);
            Intrinsics.checkNotNullExpressionValue(findViewById3, StringDecryptor.decrypt(""));
            this.progressBar = (SeekBar) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.img_select);
            Intrinsics.checkNotNullExpressionValue(findViewById4, StringDecryptor.decrypt(""));
            this.selectView = (ImageView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.obscuration_view);
            Intrinsics.checkNotNullExpressionValue(findViewById5, StringDecryptor.decrypt(""));
            this.maskView = findViewById5;
            View findViewById6 = itemView.findViewById(R.id.iv_need_buy_tip);
            Intrinsics.checkNotNullExpressionValue(findViewById6, StringDecryptor.decrypt(""));
            this.needBuyTipView = (ImageView) findViewById6;
            View findViewById7 = itemView.findViewById(R.id.ll_unlock);
            Intrinsics.checkNotNullExpressionValue(findViewById7, StringDecryptor.decrypt(""));
            this.unlockView = findViewById7;
            View findViewById8 = itemView.findViewById(R.id.rl_container);
            Intrinsics.checkNotNullExpressionValue(findViewById8, StringDecryptor.decrypt(""));
            RelativeLayout relativeLayout = (RelativeLayout) findViewById8;
            // For example, a 1080px screen at density 3 loses 60px for the 20dp, which gives (1080
            // - 60) / 4 = 255px per side.
            relativeLayout.getLayoutParams().width = getItemSize();
            relativeLayout.getLayoutParams().height = getItemSize();
            this.iconView.setBackgroundColor(i);
        }

        /**
         * The parameters are: z, whether a page callback exists; z2, whether a download is
         * running; i, its progress; z3, whether selection is enabled; and z4, whether to draw
         * fit-centre. The vip flag takes precedence. A vip item is shown selected when its path
         * matches selectedId, and idle otherwise. A non-vip item shows progress while downloading,
         * and otherwise shows the download flag.
         */
        public final void bind(boolean z, MaterialItem2 resource, boolean z2, int i, String selectedId, boolean z3, boolean z4) {
            Intrinsics.checkNotNullParameter(resource, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(selectedId, StringDecryptor.decrypt(""));
            if (resource.isVip()) {
                if (z3 && Intrinsics.areEqual(selectedId, resource.getLocalPath())) {
                    showSelected();
                } else {
                    showIdle();
                }
            } else if (z2) {
                showProgress(i);
            } else {
                showNormal();
            }
            if (z4) {
                // Fit-centre leaves margins, so a repeating background drawable replaces the
                // placeholder colour behind the image.
                this.iconView.setBackgroundResource(R.drawable.common_dark_repeat);
                RequestBuilder fitCenter = (RequestBuilder) Glide.with(this.iconView.getContext()).load(ImageLoader2.resolveUrl(resource.getExtra())).fitCenter();
                fitCenter.into(this.iconView);
            } else {
                RequestBuilder centerCrop = (RequestBuilder) Glide.with(this.iconView.getContext()).load(ImageLoader2.resolveUrl(resource.getExtra())).centerCrop();
                centerCrop.into(this.iconView);
            }
            // A positive status shows the tip badge (0 is VISIBLE and 8 is GONE);
            // CachedFlagHolder's flag picks which icon it uses.
            if (resource.getStatus() > 0) {
                this.needBuyTipView.setVisibility(0);
                this.needBuyTipView.setImageResource(CachedFlagHolder.INSTANCE.isEnabled() ? R.drawable.icon_vip : R.drawable.icon_try);
            } else {
                this.needBuyTipView.setVisibility(8);
            }
            // The unlock view needs all three conditions: a page callback, a positive status and a
            // saved path.
            if (z && resource.getStatus() > 0 && SaveState.instance.isSaved(resource.getLocalPath())) {
                this.unlockView.setVisibility(0);
            } else {
                this.unlockView.setVisibility(8);
            }
        }

        /**
         * Differs from showIdle only by marking the select view as selected.
         */
        private final void showSelected() {
            this.downloadFlagView.setVisibility(8);
            this.progressBar.setVisibility(8);
            this.selectView.setSelected(true);
            this.maskView.setVisibility(8);
        }

        private final void showNormal() {
            this.downloadFlagView.setVisibility(0);
            this.progressBar.setVisibility(8);
            this.selectView.setSelected(false);
            this.maskView.setVisibility(8);
        }

        /**
         * Only this state shows the mask and the progress bar.
         */
        private final void showProgress(int i) {
            this.downloadFlagView.setVisibility(8);
            this.progressBar.setVisibility(0);
            this.progressBar.setProgress(i);
            this.selectView.setSelected(false);
            this.maskView.setVisibility(0);
        }

        private final void showIdle() {
            this.downloadFlagView.setVisibility(8);
            this.progressBar.setVisibility(8);
            this.selectView.setSelected(false);
            this.maskView.setVisibility(8);
        }

        // Four items per row, after 20dp taken off the screen width.
        private final int getItemSize() {
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, StringDecryptor.decrypt(""));
            float screenWidth = AndroidUtils.getScreenWidth(itemView.getContext());
            View itemView2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, StringDecryptor.decrypt(""));
            return (int) ((screenWidth - AndroidUtils.dpToPx(itemView2.getContext(), 20.0f)) / 4);
        }
    }

    /**
     * An out-of-range position returns a String instead of an item, which onBindViewHolder's
     * instanceof check skips.
     */
    public final Object getItem(int i) {
        if (isInvalidPosition(i)) {
            return "";
        }
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, StringDecryptor.decrypt(""));
        return obj;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    private final boolean isInvalidPosition(int i) {
        return i < 0 || i >= this.items.size();
    }

    /**
     * On the first page (pageIndex 0) the list and seen ids are cleared. If z is false,
     * onDataUpdated fires, pageIndex becomes 1 and loading clears. If z is true, the list is
     * replaced but neither pageIndex nor loading changes, so the next call replaces it again.
     * Later pages only advance the index. Each record adds its whole materials list, which must be
     * non-null. A record whose id was already seen on an earlier or the same page is skipped
     * entirely.
     */
    public final void setSections(List<DownloadRecord> list, boolean z) {
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        if (this.pageIndex == 0) {
            this.items.clear();
            this.seenIds.clear();
            if (!z) {
                LoadStateListener loadStateListener = this.loadStateListener;
                if (loadStateListener != null) {
                    loadStateListener.onDataUpdated();
                }
                this.pageIndex++;
                this.loading = false;
            }
            // Records are kept here only from first-page calls.
            this.sections.addAll(list);
        } else {
            this.pageIndex++;
            this.loading = false;
        }
        for (DownloadRecord downloadRecord : list) {
            // Records with id 2000000 are always added, without de-duplication.
            if (downloadRecord.getId() != 2000000) {
                if (this.seenIds.contains(String.valueOf(downloadRecord.getId()))) {
                    continue;
                }
                this.seenIds.add(String.valueOf(downloadRecord.getId()));
            }
            ArrayList<Object> arrayList = this.items;
            List<MaterialItem2> items = downloadRecord.getMaterials();
            if (items == null) {
                Intrinsics.throwNpe();
            }
            arrayList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Paging works as in setSections, but entries are de-duplicated per item by local path. For
     * example, if page 2 returns a path already added on page 1, it is dropped. seenIds survives
     * until the next first-page load.
     */
    public final void setItems(List<? extends MaterialItem2> list, boolean z) {
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        if (this.pageIndex == 0) {
            this.items.clear();
            this.seenIds.clear();
            if (!z) {
                LoadStateListener loadStateListener = this.loadStateListener;
                if (loadStateListener != null) {
                    loadStateListener.onDataUpdated();
                }
                this.pageIndex++;
                this.loading = false;
            }
        } else {
            this.pageIndex++;
            this.loading = false;
        }
        for (MaterialItem2 materialItem2 : list) {
            if (!this.seenIds.contains(materialItem2.getLocalPath())) {
                this.seenIds.add(materialItem2.getLocalPath());
                this.items.add(materialItem2);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Ignored for paths with no running task. Otherwise it stores the progress and redraws the row
     * at the position saved when the download began.
     */
    public final void updateProgress(String str, int i) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        if (!this.downloadTasks.containsKey(str)) {
            return;
        }
        DownloadTask downloadTask = this.downloadTasks.get(str);
        if (downloadTask != null) {
            downloadTask.setProgress(i);
            notifyItemChanged(downloadTask.getId());
        }
    }

    /**
     * Stores the given summary and sets the vip flag, so the redrawn row shows idle or selected
     * and its next click goes to onItemReady. The task is removed so the rebind finds no progress
     * to show.
     */
    public final void onDownloadFinished(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        if (!this.downloadTasks.containsKey(str)) {
            return;
        }
        DownloadTask downloadTask = this.downloadTasks.get(str);
        if (downloadTask != null) {
            downloadTask.getItem().setSummary(str2);
            downloadTask.getItem().setVip(true);
            this.downloadTasks.remove(str);
            notifyItemChanged(downloadTask.getId());
        }
    }

    /**
     * The row is redrawn and its task removed; the rebind runs later, so it sees no task and shows
     * the download flag again.
     */
    public final void onDownloadError(String str, DownloadInfo info) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(info, StringDecryptor.decrypt(""));
        if (!this.downloadTasks.containsKey(str)) {
            return;
        }
        DownloadTask downloadTask = this.downloadTasks.get(str);
        if (downloadTask != null) {
            notifyItemChanged(downloadTask.getId());
            this.downloadTasks.remove(str);
        }
        // Any error whose code field is not -5 is reported to the load-state listener; -5 is
        // dropped silently.
        if (info.a != -5) {
            LoadStateListener loadStateListener = this.loadStateListener;
            if (loadStateListener != null) {
                loadStateListener.onDownloadFailed();
            }
        }
    }

    /**
     * Does nothing unless a row is marked. Otherwise it stores the new selected id, redraws only
     * the previously marked row, then clears the mark.
     */
    public final void resetSelection(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        if (this.selectedPosition == -1) {
            return;
        }
        this.selectedId = str;
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = -1;
    }

    /**
     * Always stores the id and redraws every row. When the id equals SelectedTemplateStore's saved
     * template path, the scan marks the last matching row as selected. That item takes the
     * template's summary and vip flag, and the template is then cleared so it applies once. For
     * example, with the path at indexes 2 and 7, selectedPosition becomes 7 and only item 7 is
     * updated.
     */
    public final void selectItem(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        this.selectedId = str;
        MaterialItem2 savedSelectTemplate = SelectedTemplateStore.INSTANCE.getSavedTemplate();
        if (savedSelectTemplate != null && Intrinsics.areEqual(str, savedSelectTemplate.getLocalPath())) {
            Iterable<Object> iterable = this.items;
            int i = 0;
            Collection arrayList = new ArrayList();
            for (Object obj : iterable) {
                int i2 = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                boolean z = true;
                if (obj instanceof MaterialItem2 && Intrinsics.areEqual(((MaterialItem2) obj).getLocalPath(), str)) {
                    this.selectedPosition = i;
                } else {
                    z = false;
                }
                if (z) {
                    arrayList.add(obj);
                }
                i = i2;
            }
            List list = (List) arrayList;
            if (!list.isEmpty()) {
                Object last = CollectionsKt.last(list);
                if (last instanceof MaterialItem2) {
                    Object last2 = CollectionsKt.last(list);
                    if (last2 == null) {
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                    MaterialItem2 materialItem2 = (MaterialItem2) last2;
                    materialItem2.setSummary(savedSelectTemplate.getSummary());
                    materialItem2.setVip(savedSelectTemplate.isVip());
                    SelectedTemplateStore.INSTANCE.setSavedTemplate((MaterialItem2) null);
                }
            }
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public final void setDownloadListener(ResultCallback4 resultCallback4) {
        Intrinsics.checkNotNullParameter(resultCallback4, StringDecryptor.decrypt(""));
        this.downloadListener = resultCallback4;
    }

    public final void setItemClickListener(PageCallback pageCallback) {
        this.itemClickListener = pageCallback;
    }

    public final void setCategoryName(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        this.categoryName = str;
    }

    /**
     * Clears loading so another page may be requested. With rows present it reports onNoMoreData,
     * and with none it reports onEmpty.
     */
    public final void notifyNoData() {
        this.loading = false;
        if (getItemCount() > 0) {
            LoadStateListener loadStateListener = this.loadStateListener;
            if (loadStateListener != null) {
                loadStateListener.onNoMoreData();
                return;
            }
            return;
        }
        LoadStateListener loadStateListener2 = this.loadStateListener;
        if (loadStateListener2 != null) {
            loadStateListener2.onEmpty();
        }
    }

    /**
     * Clears loading. Rows already shown mean a failed follow-up page (onLoadMoreNoNetwork); no
     * rows means a failed first load (onNoNetwork).
     */
    public final void notifyNoNetwork() {
        this.loading = false;
        if (getItemCount() > 0) {
            LoadStateListener loadStateListener = this.loadStateListener;
            if (loadStateListener != null) {
                loadStateListener.onLoadMoreNoNetwork();
                return;
            }
            return;
        }
        LoadStateListener loadStateListener2 = this.loadStateListener;
        if (loadStateListener2 != null) {
            loadStateListener2.onNoNetwork();
        }
    }

    /**
     * Clears loading and picks a report from the current state. Rows present with pageIndex still
     * 0, for example after a first-page call with z true, report onNoMoreData. Rows on later pages
     * report onLoadMoreFailed, and an empty list reports onError.
     */
    public final void notifyLoadFailed() {
        this.loading = false;
        if (getItemCount() > 0) {
            if (this.pageIndex == 0) {
                LoadStateListener loadStateListener = this.loadStateListener;
                if (loadStateListener != null) {
                    loadStateListener.onNoMoreData();
                    return;
                }
                return;
            }
            LoadStateListener loadStateListener2 = this.loadStateListener;
            if (loadStateListener2 != null) {
                loadStateListener2.onLoadMoreFailed();
                return;
            }
            return;
        }
        LoadStateListener loadStateListener3 = this.loadStateListener;
        if (loadStateListener3 != null) {
            loadStateListener3.onError();
        }
    }

    /**
     * Ignored while a request is outstanding. onLoading is announced only for the first page.
     * loading is set before the request so a second call during it is dropped. The index sent is
     * advanced only when setItems or setSections succeeds.
     */
    public final void loadNextPage() {
        if (this.loading) {
            return;
        }
        if (this.pageIndex == 0) {
            LoadStateListener loadStateListener = this.loadStateListener;
            if (loadStateListener != null) {
                loadStateListener.onLoading();
            }
        }
        this.loading = true;
        ResultCallback4 resultCallback4 = this.downloadListener;
        if (resultCallback4 != null) {
            resultCallback4.onLoadPage(this.resourceType, this.pageIndex);
        }
    }

    /** Whole-row items drawn fit-centre (TabListFragment's one-column layout). */
    public final void setFullSpan(boolean fullSpan) {
        this.useFitCenter = fullSpan;
    }

    /** Gives each item the whole row of the grid when the items are whole-row ones. */
    public final void setSpanLayout(final androidx.recyclerview.widget.GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // useFitCenter is read on each lookup, so calling setFullSpan after this applies
                // from the next layout pass.
                return useFitCenter ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    public final void setLoadStateListener(LoadStateListener loadStateListener) {
        Intrinsics.checkNotNullParameter(loadStateListener, StringDecryptor.decrypt(""));
        this.loadStateListener = loadStateListener;
    }

    /**
     * An unparsable string falls back to a fixed default colour. Either way, only holders created
     * afterwards pick up the change.
     */
    public final void setPlaceholderColor(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        try {
            this.placeholderColor = Color.parseColor(str);
        } catch (Exception unused) {
            this.placeholderColor = Color.parseColor(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Receives the paging and download outcomes that the adapter reports after setItems,
     * setSections, the notify methods, loadNextPage and onDownloadError.
     */
    public interface LoadStateListener {
        void onDataUpdated();

        void onDownloadFailed();

        void onEmpty();

        void onNoNetwork();

        void onLoadMoreFailed();

        void onLoadMoreNoNetwork();

        void onLoading();

        void onNoMoreData();

        void onError();
    }
}
