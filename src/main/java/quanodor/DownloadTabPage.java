/*
 * Fragment page that loads a list of categories for its mode, builds one tab and one list page per
 * category, and relays paging, clicks and downloads between those pages and the host callback.
 * onViewCreated shows a loading state and calls loadData. A successful load runs onDataLoaded,
 * which creates the pages and a ListenerDispatcher over their adapters, and only then enables
 * dragging. Each adapter's PageCallback later asks for more pages and starts downloads, and those
 * results come back through resultCache. Every asynchronous callback first checks the attached
 * flag, because onDetach nulls the views and resultCache.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.okdownload.DownloadInfo;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.DraggableScrollView;
import defPackage.DragViewLayout;
import defPackage.ScrollableTabLayout;
import defPackage.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadTabPage extends BaseFragment2<DownloadTabCallback> implements View.OnClickListener, StateLayout.ReloadListener {

    private static final String TAG = StringDecryptor.decrypt("");

    private DragViewLayout dragLayout;
    private Context context;
    /**
     * Defaults to 4, the value PageCallback.onLoadPage checks to choose loadPage over
     * loadOtherPage; the constructor overwrites it.
     */
    private int mode = 4;
    private ScrollableTabLayout tabLayout;
    private StateLayout layoutStateView;
    private ViewPager viewPager;
    /**
     * Set true in onViewCreated and false in onDetach; isAttached reads it so results that arrive
     * late are dropped.
     */
    private boolean attached = false;
    /**
     * Stays null until the first successful category load, so page results, download updates and
     * reportItemClick are ignored before then.
     */
    private ListenerDispatcher resultCache;
    private View backButton;
    private View saveButton;
    private TextView titleView;
    private View contentView;
    /**
     * Set by setItem and passed to each adapter, to the share launcher and to every logged event;
     * it stays null if setItem was never called.
     */
    private String sourceTag;
    // Item whose download was started last; it is applied as soon as that download finishes
    private String lastPath = "";

    /**
     * Page size handed to loadVideos, which is used only in mode 4.
     */
    private static final Integer PAGE_SIZE = 7;
    /**
     * Limit handed to loadIfType, which is used in every mode other than 4.
     */
    private static final Integer PAGE_LIMIT = 80;

    public DownloadTabPage(int mode) {
        this.mode = mode;
    }

    /**
     * Clears the flag before dropping the view and data references, so loader callbacks still in
     * flight see isAttached return false and return instead of touching the nulled fields; the
     * callback field is kept.
     */
    @Override
    public void onDetach() {
        attached = false;
        rootView = null;
        dragLayout = null;
        tabLayout = null;
        layoutStateView = null;
        viewPager = null;
        context = null;
        resultCache = null;
    }

    private boolean isAttached() {
        return attached;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm;
    }

    /**
     * The page content is inflated on its own and handed to the drag layout. Dragging stays off
     * until onDataLoaded turns it on, so the panel cannot be pulled while the loading or error
     * state is shown.
     */
    @Override
    public void onViewCreated() {
        attached = true;
        context = rootView.getContext();
        dragLayout = rootView.findViewById(R.id.mf);
        View pageView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.oz, null, false);
        dragLayout.setDragContent(pageView);
        tabLayout = pageView.findViewById(R.id.afg);
        layoutStateView = pageView.findViewById(R.id.np);
        viewPager = pageView.findViewById(R.id.aol);
        contentView = rootView.findViewById(R.id.g6);
        dragLayout.setDragEnable(false);
        // Drag events are forwarded to the host, and any state other than 0 also asks the pager
        // adapter to reset its topics.
        dragLayout.setOnStateChangeListener(new DraggableScrollView.OnStateChangeListener() {
            @Override
            public void onDrag(int position, float p, int offset) {
                if (!isAttached()) {
                    return;
                }

                if (callback != null) {
                    callback.onScroll(position, p, offset);
                }
            }

            @Override
            public void onStateChanged(int position) {
                if (!isAttached()) {
                    return;
                }

                if (callback != null) {
                    callback.onPageSelected(position);
                }

                if (position != 0) {
                    androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof TopicPagerAdapter) {
                        ((TopicPagerAdapter) adapter).resetTopics();
                    }
                }
            }
        });

        layoutStateView.setReloadOnclickListener(this);
        backButton = rootView.findViewById(R.id.iq);
        saveButton = rootView.findViewById(R.id.a_o);
        titleView = rootView.findViewById(R.id.akm);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        contentView.setVisibility(View.VISIBLE);
        // The cast requires the drag layout's parent to be a FrameLayout; the bottom margin is
        // forced to 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dragLayout.getLayoutParams();
        params.bottomMargin = 0;
        dragLayout.setLayoutParams(params);
        // The title is set here as well as in setItem, because setItem may run before the title
        // view exists and then skips the text.
        if (item != null) {
            titleView.setText(item.offsetX);
        }
        showLoading();
        if (callback != null) {
            callback.setMode(mode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the back and save buttons register this listener: back asks the host to close, save
     * asks it to save, and any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i != R.id.iq) {
            if (i == R.id.a_o) {
                if (callback != null) {
                    callback.save();
                }
            }
        } else {
            if (callback != null) {
                callback.close();
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
        sourceTag = StringDecryptor.decrypt("");
    }

    private void showLoading() {
        layoutStateView.setLayoutState(StateLayout.LayoutState.LOADING);
        loadData();
    }


    /**
     * Requests the category list for the current mode. Errors become a state view: NO_NETWORK
     * shows the no-network state, NO_DATA shows the empty state, and every other code shows the
     * error state, whose reload button calls loadData again.
     */
    private void loadData() {
        layoutStateView.setLayoutState(StateLayout.LayoutState.LOADING);
        ItemLoader2.INSTANCE.loadByType(dragLayout.getContext(), mode, new ResultCallback3<List<CategoryTree>>() {
            @Override
            public void onResult(List<CategoryTree> t, boolean hasMore) {
                if (!isAttached()) {
                    return;
                }

                onDataLoaded(t, hasMore);
            }

            @Override
            public void onError(ResultCode code) {
                if (!isAttached()) {
                    return;
                }

                switch (code) {
                    case NO_NETWORK:
                        layoutStateView.setLayoutState(StateLayout.LayoutState.NO_NETWORK);
                        break;
                    case TIMEOUT:
                    case REQUEST_FAILED:
                    case SERVER_ERROR:
                    case PARSE_ERROR:
                    case DATA_ERROR:
                        layoutStateView.setLayoutState(StateLayout.LayoutState.ERROR);
                        break;
                    case NO_DATA:
                        layoutStateView.setLayoutState(StateLayout.LayoutState.EMPTY);
                        break;
                    default:
                        layoutStateView.setLayoutState(StateLayout.LayoutState.ERROR);
                        break;
                }
            }
        });
    }

    /**
     * For each category in order, builds an adapter keyed by the category id with a fresh
     * PageCallback, a list page bound to that adapter, and a tab. The map of adapters becomes
     * resultCache, so later page results and download updates reach the adapter under the matching
     * key. A repeated id replaces the earlier adapter in the map, while its page stays in the
     * pager.
     */
    private void onDataLoaded(List<CategoryTree> t, Boolean hasMore) {
        if (!isAttached()) {
            return;
        }

        dragLayout.setDragEnable(true);
        layoutStateView.setLayoutState(StateLayout.LayoutState.DONE);
        ArrayList<TabListFragment> fragments = new ArrayList<>();
        HashMap<Integer, ResourceIconAdapter> listMap = new HashMap<>();
        for (CategoryTree tree : t) {
            ResourceIconAdapter listener = new ResourceIconAdapter(tree.getId(), tree.getName(), false);
            listener.setDownloadListener(new PageCallback());
            listener.setCategoryName(sourceTag);
            TabListFragment fragment = TabListFragmentFactory.newInstance(tree.getId(), tree.getName(), mode);
            fragment.bindAdapter(listener);
            listMap.put(tree.getId(), listener);
            fragments.add(fragment);
            tabLayout.addTab(tabLayout.newTab());
        }

        tabLayout.setupWithViewPager(viewPager, false);
        // The context is cast to FragmentActivity to get its support fragment manager.
        TopicPagerAdapter adapter = new TopicPagerAdapter(fragments, ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        if (viewPager.getParent() != null && viewPager.getParent() instanceof ViewGroup) {
            ViewAnimator.showFade((ViewGroup) viewPager.getParent());
        }

        resultCache = new ListenerDispatcher(listMap);

        // With exactly one category the tab strip is hidden; with two or more, each tab gets a
        // custom title view. An empty list leaves the strip visible with no pages.
        if (t.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < t.size(); i++) {
                View custom = LayoutInflater.from(context).inflate(R.layout.p1, tabLayout, false);
                TextView title = custom.findViewById(R.id.alx);
                title.setText(t.get(i).getName());
                tabLayout.getTabAt(i).setCustomView(title);
            }
        }
    }

    @Override
    public void onReloadOnclick() {
        layoutStateView.setLayoutState(StateLayout.LayoutState.LOADING);
        loadData();
    }

    /**
     * An inner class, so each instance reads the page's current mode, item, sourceTag and
     * resultCache at call time.
     */
    class PageCallback implements ResultCallback4 {

        /**
         * Mode 4 requests records through loadPage, and every other mode requests items through
         * loadOtherPage; in both cases the results are reported to resultCache under the first
         * argument.
         */
        @Override
        public void onLoadPage(int page, int offset) {
            if (mode == 4) {
                loadPage(page, offset);
            } else {
                loadOtherPage(page, offset);
            }
        }

        /**
         * An item that is already available is applied at once through reportItemClick.
         */
        @Override
        public void onItemReady(int index, String extra, MaterialItem2 file) {
            reportItemClick(index, extra, file);
        }

        /**
         * Logs the click with a label chosen by item.position: one label for 23105, another for
         * 23106, and an empty string for any other position.
         */
        @Override
        public void onItemClicked(String id, String name) {
            String t = "";
            if (item.position == 23105) {
                t = StringDecryptor.decrypt("");
            } else if (item.position == 23106) {
                t = StringDecryptor.decrypt("");
            }
            EventLogger3.logEventWithFourParams(StringDecryptor.decrypt(""), sourceTag, t, name, "" + id);
        }

        /**
         * Records the requested item as the latest one, then starts the download through the share
         * launcher. Progress, completion and failure reach resultCache for the item's index and
         * local path. Only the latest request is marked VIP, given the downloaded path as its
         * summary and applied. For example, if A is requested and then B, A finishing only updates
         * resultCache because lastPath holds B, while B finishing clears lastPath and is applied.
         */
        @Override
        public void onDownloadRequested(int index, String extra, MaterialItem2 file) {
            lastPath = file.getLocalPath();
            ShareLauncher2.INSTANCE.launch(context, file, sourceTag, new DownloadListener2() {
                @Override
                public void onProgress(int p) {
                    if (!isAttached() || resultCache == null) {
                        return;
                    }

                    resultCache.updateState(index, file.getLocalPath(), p);
                }

                @Override
                public void onComplete(String path) {
                    if (!isAttached() || resultCache == null) {
                        return;
                    }

                    if (file.getLocalPath().equals(lastPath)) {
                        lastPath = "";
                        file.setVip(true);
                        file.setSummary(path);
                        reportItemClick(index, extra, file);
                    }

                    resultCache.onItemDownloaded(index, file.getLocalPath(), path);
                }

                @Override
                public void onError(DownloadInfo task) {
                    if (!isAttached() || resultCache == null) {
                        return;
                    }

                    resultCache.onItemDownloadFailed(index, file.getLocalPath(), task);
                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    /**
     * Asks for PAGE_SIZE records and sends results to onPageLoaded and errors to onLoadError, both
     * keyed by the first argument.
     */
    private void loadPage(int page, int type) {
        ItemLoader2.INSTANCE.loadVideos(context, mode, page, PAGE_SIZE, type, new ResultCallback3<List<DownloadRecord>>() {
            @Override
            public void onResult(List<DownloadRecord> t, boolean hasMore) {
                onPageLoaded(t, hasMore, page);
            }

            @Override
            public void onError(ResultCode code) {
                onLoadError(code, page);
            }
        });
    }

    /**
     * Asks for up to PAGE_LIMIT items with a fixed argument of 5, and reports both results and
     * errors under category.
     */
    private void loadOtherPage(int category, int page) {
        ItemLoader2.INSTANCE.loadIfType(context, category, page, PAGE_LIMIT, 5, new ResultCallback3<List<MaterialItem2>>() {
            @Override
            public void onResult(List<MaterialItem2> t, boolean hasMore) {
                onOtherPageLoaded(t, hasMore, category);
            }

            @Override
            public void onError(ResultCode code) {
                onLoadError(code, category);
            }
        });
    }

    /**
     * Uses the same code mapping as the error handler in loadData, but for one page: no network,
     * no data, or a load failure for every other code. Nothing is reported once the page is
     * detached or before resultCache exists.
     */
    private void onLoadError(ResultCode code, int page) {
        if (isAttached() && resultCache != null) {
            switch (code) {
                case NO_NETWORK:
                    resultCache.notifyNoNetwork(page);
                    break;
                case TIMEOUT:
                case REQUEST_FAILED:
                case SERVER_ERROR:
                case PARSE_ERROR:
                case DATA_ERROR:
                    resultCache.notifyLoadFailed(page);
                    break;
                case NO_DATA:
                    resultCache.notifyNoData(page);
                    break;
                default:
                    resultCache.notifyLoadFailed(page);
                    break;
            }
        }
    }

    /**
     * Mode 4 results go to updateItems, whereas onOtherPageLoaded uses appendItems.
     */
    private void onPageLoaded(List<DownloadRecord> list, boolean hasMore, int page) {
        if (!isAttached()) {
            return;
        }

        if (resultCache != null) {
            resultCache.updateItems(page, list, hasMore);
        }
    }

    private void onOtherPageLoaded(List<MaterialItem2> list, boolean hasMore, int page) {
        if (!isAttached()) {
            return;
        }

        if (resultCache != null) {
            resultCache.appendItems(page, list, hasMore);
        }
    }

    /**
     * Hands the item to the host's onItemClick, then logs it with the same position-based label as
     * onItemClicked, plus the extra text and the local path. Nothing happens before the first
     * category load, while resultCache is still null.
     */
    private void reportItemClick(int index, String extra, MaterialItem2 file) {
        if (!isAttached() || resultCache == null) {
            return;
        }

        if (callback != null) {
            callback.onItemClick(file);
        }
        String t = "";
        if (item.position == 23105) {
            t = StringDecryptor.decrypt("");
        } else if (item.position == 23106) {
            t = StringDecryptor.decrypt("");
        }
        EventLogger3.logEventWithFourParams(StringDecryptor.decrypt(""), sourceTag, t, extra, "" + file.getLocalPath());

    }
}
