/*
 * Builds a draggable panel that fetches the category list for its type and turns each category
 * into a tab, backed by a ContentListFragment with its own ResourceIconAdapter. Paging, selection
 * and download events are routed back through the presenter in operation. recycle() inflates and
 * wires the views, sets attached to true and starts the tab load. bind() clears those views and
 * sets attached to false, and the asynchronous callbacks check isAttached() so that results
 * arriving after bind() are dropped. Page requests from the adapters come back through
 * ItemActionListener, are fetched by ItemLoader2 and are handed to the DownloadDispatcher built in
 * onTabsLoaded.
 */
package quanodor;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.okdownload.DownloadInfo;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

import defPackage.DownloadDispatcher;
import defPackage.DraggableScrollView;
import defPackage.DragViewLayout;
import defPackage.NoScrollViewPager;
import defPackage.StateLayout;

public class AlbumTabFragment extends BaseHolder<AlbumTabPresenter> implements View.OnClickListener, StateLayout.ReloadListener, PageStateCallback {

    private final static String TAG_KEY = StringDecryptor.decrypt("");
    /**
     * Number of records requested per page for video pages, which are used only when type is 4.
     */
    private static final Integer PAGE_SIZE = 7;
    /**
     * Passed to loadIfType in loadAlbumPage, next to the literal 5.
     */
    private static final Integer THUMB_SIZE = 80;
    private TabLayout tabLayout; //设置tab信息
    private StateLayout reloadView; //重试
    private NoScrollViewPager viewPager; //展示数据
    private Context context; //上下文
    /**
     * Null until onTabsLoaded runs and again after bind(), so every page and download callback
     * checks it before use.
     */
    private DownloadDispatcher pageDataHolder; //分页数据状态附加器
    private DragViewLayout refreshLayout;
    private PageAdapter pagerAdapter;
    private TextView titleView;
    private String sourceId;
    /**
     * Content kind passed to every ItemLoader2 call; the value 4 makes page requests load videos
     * instead of albums.
     */
    private int type;
    /**
     * True only between recycle() and the next bind(); asynchronous callbacks read it through
     * isAttached() to drop results meant for a cleared view.
     */
    private boolean attached = false;
    /**
     * Local path of the most recent download request; only a completion whose path matches it is
     * applied and logged, so an earlier download finishing late does not apply again.
     */
    private String lastDownloadId = "";
    /**
     * Read only when item.position is 23106, to decide whether the close button is shown.
     */
    private boolean showClose = false;

    public AlbumTabFragment(int type) {
        this.type = type;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    @Override
    public void bind() {
        // After this reset, callbacks still in flight see isAttached() as false and return before
        // touching the nulled views.
        attached = false;
        itemView = null;
        tabLayout = null;
        reloadView = null;
        viewPager = null;
        context = null;
        pageDataHolder = null;
    }

    private boolean isAttached() {
        return attached;
    }

    @Override
    public void recycle() {
        // Set first so that the tab-load callbacks started at the end of this method are accepted.
        this.attached = true;
        context = itemView.getContext();
        DragViewLayout dragViewLayout = itemView.findViewById(R.id.aom);
        refreshLayout = dragViewLayout;
        // The tab strip, state layout and pager live in a separate layout, inflated without a
        // parent and then handed to the drag layout as its content.
        View view = LayoutInflater.from(context).inflate(R.layout.hl, null);
        tabLayout = view.findViewById(R.id.afg);
        reloadView = view.findViewById(R.id.np);
        viewPager = view.findViewById(R.id.ao7);

        // Gives the pager a unique runtime id in place of the one from the inflated layout, so
        // that several inflated copies do not share an id.
        viewPager.setId(View.generateViewId());
        viewPager.setNoScroll(false);
        viewPager.setBackgroundColor(ContextCompat.getColor(context, com.applovin.api.R.color.white));
        refreshLayout.setDragContent(view);
        refreshLayout.setDragEnable(true);
        reloadView.setReloadOnclickListener(this);

        // Forwards drag state changes and slide offsets to the presenter when one is set.
        refreshLayout.setOnStateChangeListener(new DraggableScrollView.OnStateChangeListener() {
            @Override
            public void onStateChanged(int state) {
                if (operation != null) {
                    operation.onDragStateChanged(state);
                }
                // Drag state 0 leaves the pages as they are; every other state calls resetPages()
                // on the pager's PageAdapter.
                if (state != 0) {
                    androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof PageAdapter)
                        ((PageAdapter) adapter).resetPages();
                }
            }

            @Override
            public void onDrag(int state, float slideOffset, int slideOffsetPixels) {
                if (operation != null) {
                    operation.onDragSlide(state, slideOffset, slideOffsetPixels);
                }
            }
        });

        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The close (iq) and save (a_o) buttons both go to onClick, which dispatches on the view
        // id.
        View closeView = itemView.findViewById(R.id.iq), saveView = itemView.findViewById(R.id.a_o);
        titleView = itemView.findViewById(R.id.akm);
        saveView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The title is set here only if setItem ran before recycle(). Position 23106 lets
        // showClose decide the close button's visibility, and every other position shows it.
        if (item != null) {
            titleView.setText(item.offsetX);
            if (item.position == 23106) {
                if (showClose) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                }
            } else {
                closeView.setVisibility(View.VISIBLE);
            }
        }
        // Starts the tab request; the presenter receives the type after the request is issued.
        showLoadingState();
        if (operation != null) {
            operation.setType(type);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id are ignored.
        switch (v.getId()) {
            case R.id.iq:
                if (this.operation != null) {
                    this.operation.close();
                }
                break;
            case R.id.a_o:
                if (operation != null) {
                    operation.save();
                }
                break;
        }
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
        // Refreshed on every setItem call; sourceId later tags the adapters, download launches and
        // logged events.
        sourceId = StringDecryptor.decrypt("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.d_;
    }

    //-------------加载tab--------------

    private void showLoadingState() {
        reloadView.setLayoutState(StateLayout.LayoutState.LOADING);
        loadTabs();
    }

    private void loadTabs() {
        reloadView.setLayoutState(StateLayout.LayoutState.LOADING);
        // The isCache flag from the loader is forwarded unchanged to onTabsLoaded.
        ItemLoader2.INSTANCE.loadByType(itemView.getContext(), type, new ResultCallback3<List<CategoryTree>>() {
            @Override
            public void onResult(List<CategoryTree> categoryTrees, boolean isCache) {
                if (!isAttached()) {
                    return;
                }
                onTabsLoaded(categoryTrees, isCache);
            }

            @Override
            public void onError(ResultCode errorCode) {
                if (!isAttached()) {
                    return;
                }
                // NO_DATA shows the empty screen and NO_NETWORK its own screen; every other code
                // shows the generic error screen, and onReloadOnclick retries from any of them.
                switch (errorCode) {
                    case NO_DATA:
                        reloadView.setLayoutState(StateLayout.LayoutState.EMPTY);
                        break;
                    case RESPONSE_ERROR:
                    case SERVER_ERROR:
                    case PARSE_ERROR:
                    case TIMEOUT:
                    case REQUEST_ERROR:
                        reloadView.setLayoutState(StateLayout.LayoutState.ERROR);
                        break;
                    case NO_NETWORK:
                        reloadView.setLayoutState(StateLayout.LayoutState.NO_NETWORK);
                        break;
                    default:
                        reloadView.setLayoutState(StateLayout.LayoutState.ERROR);
                        break;
                }
            }
        });

    }

    /**
     * 获取Tab列表后，加载下面的素材列表
     */
    private void onTabsLoaded(List<CategoryTree> categories, Boolean isCache) {
        if (!isAttached()) {
            return;
        }
        reloadView.setLayoutState(StateLayout.LayoutState.DONE);
        ArrayList<ContentListFragment> fragments = new ArrayList<>();
        SparseArray<ResourceIconAdapter> adapters = new SparseArray<>();
        // Each category yields one adapter, one content fragment and one new tab; the adapters are
        // keyed by category id for the DownloadDispatcher.
        for (CategoryTree category : categories) {
            ResourceIconAdapter adapter = new ResourceIconAdapter(category.getId(), category.getName(), false);
            adapter.setDownloadListener(new ItemActionListener());
            adapter.setCategoryName(sourceId);
            ContentListFragment fragment = ContentListFragmentFactory.newInstance(category.getId(), category.getName(), type);
            // The fragment gets this class as its callback.
            fragment.setCallback(this);
            fragment.attachAdapter(true, adapter);
            adapters.put(category.getId(), adapter);
            fragments.add(fragment);
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.setupWithViewPager(viewPager, false);
        // The cast requires the context of itemView to be a FragmentActivity.
        pagerAdapter = new PageAdapter(fragments, ((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Fades in the pager's parent once the adapter is set.
        if (viewPager.getParent() != null && viewPager.getParent() instanceof ViewGroup) {
            ViewAnimator.showFade((ViewGroup) viewPager.getParent());
        }

        // Created only after the adapters exist; page callbacks that arrive before this find it
        // null and return.
        pageDataHolder = new DownloadDispatcher(adapters);
        /*
         * tab数量为1时不予显示Tab
         * */
        if (categories.size() == 1) {
            // Returning here also skips the custom tab labels below.
            tabLayout.setVisibility(View.GONE);
            return;
        }
        // Gives each tab, by index, an inflated text label holding the category name, so the tabs
        // and categories must stay in the same order.
        for (int i = 0; i < categories.size(); i++) {
            View customView = LayoutInflater.from(context).inflate(R.layout.p2, tabLayout, false);
            TextView textView = customView.findViewById(R.id.alx);
            textView.setText(categories.get(i).getName());
            tabLayout.getTabAt(i).setCustomView(textView);
        }
    }

    /**
     * 重新加载tab
     */
    @Override
    public void onReloadOnclick() {
        // Retry from the error, empty or no-network screen, which loads the tabs again from the
        // start.
        reloadView.setLayoutState(StateLayout.LayoutState.LOADING);
        loadTabs();
    }

    //-------------加载ITEM数据--------------

    private void loadItemPage(int page, int source) {
        // Video pages, used for type 4; the result replaces that page's items through
        // setPageItems.
        ItemLoader2.INSTANCE.loadVideos(context, type, page, PAGE_SIZE, source, new ResultCallback3<List<DownloadRecord>>() {
            @Override
            public void onResult(List<DownloadRecord> medias, boolean isCache) {
                onItemsLoaded(medias, isCache, page);
            }

            @Override
            public void onError(ResultCode errorCode) {
                onLoadError(errorCode, page);
            }
        });
    }

    private void loadAlbumPage(int page, int source) {
        // Album pages, used for every other type; results are appended through appendPageItems
        // rather than replacing.
        ItemLoader2.INSTANCE.loadIfType(context, page, source, THUMB_SIZE, 5, new ResultCallback3<List<MaterialItem2>>() {
            @Override
            public void onResult(List<MaterialItem2> medias, boolean isCache) {
                onAlbumsLoaded(medias, isCache, page);
            }

            @Override
            public void onError(ResultCode errorCode) {
                onLoadError(errorCode, page);
            }
        });
    }

    private void onLoadError(ResultCode resultCode, int page) {
        if (!isAttached()) {
            return;
        }
        if (pageDataHolder == null) {
            return;
        }
        // Uses the same code-to-state mapping as the tab load, but reports it per page to the
        // dispatcher instead of for the whole panel.
        switch (resultCode) {
            case NO_DATA:
                pageDataHolder.notifyNoData(page);
                break;
            case RESPONSE_ERROR:
            case SERVER_ERROR:
            case PARSE_ERROR:
            case TIMEOUT:
            case REQUEST_ERROR:
                pageDataHolder.notifyLoadFailed(page);
                break;
            case NO_NETWORK:
                pageDataHolder.notifyNoNetwork(page);
                break;
            default:
                pageDataHolder.notifyLoadFailed(page);
                break;
        }
    }

    private void onItemsLoaded(List<DownloadRecord> medias, boolean isCache, int page) {
        if (!isAttached()) {
            return;
        }
        if (pageDataHolder == null) {
            return;
        }
        pageDataHolder.setPageItems(page, medias, isCache);
    }

    private void onAlbumsLoaded(List<MaterialItem2> medias, boolean isCache, int page) {
        if (!isAttached()) {
            return;
        }
        if (pageDataHolder == null) {
            return;
        }
        pageDataHolder.appendPageItems(page, medias, isCache);
    }

    /**
     * 通知素材行为
     */
    private void reportItemAction(int page, String path, MaterialItem2 itemId) {
        if (!isAttached()) {
            return;
        }
        if (pageDataHolder == null) {
            return;
        }
        // Applies the material through the presenter, then logs an event with sourceId, a location
        // chosen by item.position, the path and the item's local path.
        if (operation != null) {
            operation.applyMaterial(itemId);
        }

        String locationId = "";
        // Requires item to be non-null, so setItem must have run before any item action is
        // reported.
        if (item.position == 23105) {
            locationId = StringDecryptor.decrypt("");
        } else if (item.position == 23106) {
            locationId = StringDecryptor.decrypt("");
        }
        EventLogger3.logEventWithFourParams(StringDecryptor.decrypt(""), sourceId, locationId, path, "" + itemId.getLocalPath());
    }

    @Override
    public void onItemSelected(MaterialItem2 mediaInfo) {
        // Selections after bind() are ignored, as are null items.
        if (!attached) {
            return;
        }
        if (operation != null && mediaInfo != null) {
            operation.selectMaterial(mediaInfo, this);
        }
    }

    public void refreshCurrentPage() {
        // Refreshes the page currently shown; it does nothing before the tabs have loaded and
        // pagerAdapter exists.
        if (pagerAdapter != null) {
            pagerAdapter.refreshPage(viewPager.getCurrentItem());
        }
    }

    /**
     * Listener given to every ResourceIconAdapter; it turns page requests, ready items and
     * download requests from the lists into loader calls, dispatcher updates and logged events.
     */
    class ItemActionListener implements ResultCallback4 {

        @Override
        public void onLoadPage(int type, int pageCount) {
            // The outer class's type, not the parameter named type, picks the loader; the two
            // arguments are passed on as the page and the source.
            if (AlbumTabFragment.this.type == 4) {
                loadItemPage(type, pageCount);
            } else {
                loadAlbumPage(type, pageCount);
            }
        }

        @Override
        public void onItemReady(int index, String name, MaterialItem2 itemId) {
            // An item that is already ready is applied and logged at once, without a download.
            reportItemAction(index, name, itemId);
        }

        @Override
        public void onDownloadRequested(int index, String name, MaterialItem2 itemId) {
            // Remembered so that onComplete applies only the latest request, by comparing against
            // this same path.
            lastDownloadId = itemId.getLocalPath();
            ShareLauncher2.INSTANCE.launch(context, itemId, sourceId, new DownloadListener2() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(String msg) {
                    if (!isAttached()) {
                        return;
                    }
                    if (pageDataHolder == null) {
                        return;
                    }
                    // Every download's completion reaches the dispatcher. Only the one matching
                    // lastDownloadId gets setVip(true), msg as its summary and reportItemAction,
                    // and clearing the id first stops a second apply.
                    pageDataHolder.onItemDownloaded(index, itemId.getLocalPath(), msg);
                    if (itemId.getLocalPath().equals(lastDownloadId)) {
                        lastDownloadId = "";
                        itemId.setVip(true);
                        itemId.setSummary(msg);
                        reportItemAction(index, name, itemId);
                    }
                }

                @Override
                public void onProgress(int result) {
                    if (!isAttached()) {
                        return;
                    }
                    if (pageDataHolder == null) {
                        return;
                    }
                    // Progress values are passed to the dispatcher as they arrive, keyed by index
                    // and local path.
                    pageDataHolder.updateProgress(index, itemId.getLocalPath(), result);
                }

                @Override
                public void onError(DownloadInfo info) {
                    if (!isAttached()) {
                        return;
                    }
                    if (pageDataHolder == null) {
                        return;
                    }
                    pageDataHolder.onItemDownloadFailed(index, itemId.getLocalPath(), info);
                }
            });
        }

        @Override
        public void onItemClicked(String key, String value) {
            // Picks the location the same way as reportItemAction and likewise requires item to be
            // set.
            String locationId = "";
            if (item.position == 23105) {
                locationId = StringDecryptor.decrypt("");
            } else if (item.position == 23106) {
                locationId = StringDecryptor.decrypt("");
            }
            EventLogger3.logEventWithFourParams(StringDecryptor.decrypt(""), sourceId, locationId, value, "" + key);
        }
    }
}
