/*
 * A lazily loaded tab whose content depends on categoryType, which is set from the page type. Type
 * 0 loads missions and the category list, then marks which category tabs have a matching mission.
 * Types 2 and 4 load a list by type, and type 7 loads the first page of a selected category. Type
 * 8 shows one locally built category with the shuffle control visible. The content view then asks
 * for pages through SquareCallback, which picks the paged loader by the same type and reports
 * clicks, ready items and downloads. The last clicked item is kept so restoreSelection can put it
 * back, and a pending page message is replayed once that page loads.
 */
package quanodor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.okdownload.DownloadInfo;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Mission;

import defPackage.EditStoreView2;

import java.util.ArrayList;
import java.util.List;
import quanodor.ItemAdapter.OnItemClickListener;

public class SquareTabFragment extends LazyFragment2 implements EditStoreView2.TabChangedListener, PageCallback, PhotoListView {
    private static final String TAG = StringDecryptor.decrypt("");
    public static final String KEY_ARG_FLAG = StringDecryptor.decrypt("");
    /**
     * Page size for loadPage.
     */
    private static final Integer PAGE_SIZE = 7;
    /**
     * Page size for loadPageWithFilter.
     */
    private static final Integer PAGE_SIZE_LARGE = 80;
    private String sourceId;
    private View rootView;
    private EditStoreView2 contentView;
    private MissionCache missionLoader;
    private int tabPosition;
    /**
     * Call onPageTypeChanged before the tab becomes visible, or the default 0 path is used. Types
     * 7 and 8 read selectedCategory, which is set only together with those types.
     */
    private int categoryType = 0;
    private ItemActionListener listener;
    private boolean isCompact;
    private String pendingKey = "";
    /**
     * The page that onLoadError last targeted, or -1 when nothing is waiting. loadPage replays
     * errorMessage for it after that page loads, then resets it to -1.
     */
    private int pendingPage = -1;
    private String errorMessage;
    /**
     * Together with the next three fields, holds the last item click, which restoreSelection
     * replays. These stay -1 and null until a click happens.
     */
    private int selectedPosition = -1;
    private int selectedSubId = -1;
    private String selectedTag = null;
    private MaterialItem2 selectedItem = null;
    private ImpressionInfo selectedCategory;

    public SquareTabFragment() {
    }

    @Override
    public void onLoadError(int pageId, String text) {
        // Stored even when contentView does not exist yet, so a later page load can still apply
        // it.
        this.pendingPage = pageId;
        this.errorMessage = text;
        if (contentView != null) {
            contentView.updatePagesState(pageId, text);
        }
        // Clears the current mission when the page id is 0 or less, or when the text is empty or
        // equals the fixed marker string. The text must not be null here.
        if (pageId <= 0 || text.isEmpty() || StringDecryptor.decrypt("").equals(text)) {
            MissionNavigator.setCurrentMission(null);
        }
    }

    @Override
    public void refreshContent() {
        if (contentView != null) {
            contentView.refreshAdapter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceId = StringDecryptor.decrypt("");
        missionLoader = new MissionCache();
        Bundle args = getArguments();
        if (args != null) {
            // KEY_ARG_FLAG makes the tab compact, and onCreateView then shows the shuffle control
            // from the start.
            isCompact = args.getBoolean(KEY_ARG_FLAG, false);
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onLazyVisible() {
        if (!isForced()) {
            reloadData();
            setForced(true);
        }
    }

    public void onPageTypeChanged(int type) {
        tabPosition = type;
        // Types 10, 12 and 13 map to categoryType, and any other type leaves it unchanged. For 10,
        // a second entry whose viewId is 7 or 8 selects that type and keeps the entry for paging.
        // With no second entry the type becomes 0, and any other viewId leaves both fields as they
        // were.
        switch (type) {
            case 10:
                ImpressionInfo second = StateHolder.getSecond();
                if (second == null) {
                    categoryType = 0;
                } else if (7 == second.viewId) {
                    categoryType = second.viewId;
                    selectedCategory = second;
                } else if (8 == second.viewId) {
                    categoryType = second.viewId;
                    selectedCategory = second;
                }
                break;
            case 12:
                categoryType = 2;
                break;
            case 13:
                categoryType = 4;
                break;
        }
    }
    @Override
    public void onTabChanged(int pos) {
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    private boolean isNotAdded() {
        return !isAdded();
    }

    /**
     * Types other than 0, 2, 4, 7 and 8 load nothing. Case 0 starts two loads, and whichever
     * finishes later does the mission marking, since updateCategoryIds needs both results.
     */
    private void reloadData() {
        switch (categoryType) {
            case 0:
                loadCategories();
                loadMissionList();
                break;
            case 2:
            case 4:
                loadMissionList();
                break;
            case 7:
                loadSelectedCategory();
                break;
            case 8:
                // Type 8 makes no request: its single category is built locally, and its pages
                // come from loadPageWithFilter.
                contentView.setShuffleVisible(true);
                contentView.updateShuffleVisibility();
                showDefaultCategory();
                break;
        }
    }

    private void loadCategories() {
        missionLoader.loadMissions(this::onMissionsLoaded);
    }

    /**
     * Once missions arrive, this marks the tabs if the category list is already in place;
     * otherwise the list callback does it later.
     */
    private void onMissionsLoaded(List<Mission> taskList) {
        if (taskList != null) {
            updateCategoryIds();
        }
    }

    private void loadMissionList() {
        ItemLoader2.INSTANCE.loadByType(requireContext(), categoryType, new ResultCallback3<List<CategoryTree>>() {
            @Override
            public void onResult(List<CategoryTree> data, boolean hasMore) {
                // isNotAdded guards each callback, because after the fragment is detached,
                // requireContext throws and the view must not be touched.
                if (isNotAdded()) {
                    return;
                }
                showList(data, hasMore);
                if (categoryType == 0) {
                    updateCategoryIds();
                }
            }

            @Override
            public void onError(ResultCode state) {
                if (isNotAdded()) {
                    return;
                }
                contentView.setLayoutStateForType(state);
            }
        });
    }

    private void loadSelectedCategory() {
        // selectedCategory.width and height go in as the request's two selectors, the same pair
        // that loadPageWithFilter later uses for types 7 and 8.
        ItemLoader2.INSTANCE.loadFirstPage(requireContext(),
                selectedCategory.width,
                selectedCategory.height, false,
                new ResultCallback3<List<CategoryTree>>() {
            @Override
            public void onResult(List<CategoryTree> data, boolean hasMore) {
                if (isNotAdded()) {
                    return;
                }
                showList(data, hasMore);
            }

            @Override
            public void onError(ResultCode state) {
                if (isNotAdded()) {
                    return;
                }
                contentView.setLayoutStateForType(state);
            }
        });
    }

    /**
     * Builds a one-entry tree from the selected entry's depth and label, with no children, and
     * never reports more (false).
     */
    private void showDefaultCategory() {
        ArrayList<CategoryTree> list = new ArrayList<>();
        list.add(new CategoryTree(selectedCategory.depth, selectedCategory.label,
                new ArrayList<>()));
        contentView.setupCategories(list, false,
                new SquareCallback(), this,
                sourceId, categoryType, getChildFragmentManager());
    }

    private void showList(List<CategoryTree> categoryList, Boolean hasMore) {
        if (isNotAdded()) {
            return;
        }
        contentView.setupCategories(categoryList, hasMore,
                new SquareCallback(), this,
                sourceId, categoryType, getChildFragmentManager());
    }

    /**
     * Acts only for type 0, and only once both the category tabs and the missions are present. For
     * example, with tabs 3, 5 and 9 where findMission finds a mission only for 5, the view
     * receives [5].
     */
    private void updateCategoryIds() {
        if (categoryType != 0) {
            return;
        }

        List<CategoryTree> categories = contentView.getCategoriesList();
        List<Mission> taskList = missionLoader.filterMissionsByType(0);

        if (taskList != null && categories != null) {
            List<Integer> missionIds = new ArrayList<>();
            for (CategoryTree category : categories) {
                int id = category.getId();
                Mission task = SquareShareManager.findMission(800000L, id, taskList);
                if (task != null) {
                    missionIds.add(id);
                }
            }
            contentView.updateTabMissionTitles(missionIds);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // As in the list fragment, the root is reused and detached from its old parent, so the
        // view settings made here run only on first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fh, container, false);
            contentView = (EditStoreView2) rootView.findViewById(R.id.mo);
            contentView.setShuffleVisible(isCompact);
            contentView.setReloadOnclickListener(this::onReloadClicked);
            contentView.setTabChangedListener(this);
        } else {
            ViewGroup prt = (ViewGroup) rootView.getParent();
            if (prt != null) {
                prt.removeView(rootView);
            }
        }
        return rootView;
    }

    private void onReloadClicked(View view) {
        reloadData();
    }

    /**
     * Loads by categoryType with PAGE_SIZE 7. The shuffle visibility is updated before the items
     * are set.
     */
    private void loadPage(int page, int limit) {
        ItemLoader2.INSTANCE.loadVideos(requireContext(), categoryType, page, PAGE_SIZE, limit,
                new ResultCallback3<List<DownloadRecord>>() {
            @Override
            public void onResult(List<DownloadRecord> data, boolean hasMore) {
                if (isNotAdded()) {
                    return;
                }

                contentView.updateShuffleVisibility();
                contentView.setPageItems(page, data, hasMore);

                // If onLoadError targeted this page before its items existed, its stored message
                // is applied 100 ms after the items are set. The pending page is cleared so this
                // happens only once.
                if (pendingPage == page) {
                    contentView.postDelayed(() -> updatePageState(), 100L);
                    pendingPage = -1;
                }
            }

            private void updatePageState() {
                contentView.updatePagesState(page, errorMessage);
            }

            @Override
            public void onError(ResultCode state) {
                if (isNotAdded()) {
                    return;
                }
                contentView.dispatchStateWithId(state, page);
            }
        });
    }

    /**
     * Used for types 2, 7 and 8. start is the page index handed back to appendPageItems and to the
     * error dispatch, and PAGE_SIZE_LARGE (80) goes with every request.
     */
    private void loadPageWithFilter(int gravity, int viewId, int start, int limit,
                                    boolean checkDownload, boolean calculateHash) {
        ItemLoader2.INSTANCE.loadMedia(requireContext(), gravity, viewId, start, limit, PAGE_SIZE_LARGE,
                checkDownload, calculateHash,
                new ResultCallback3<List<MaterialItem2>>() {
            @Override
            public void onResult(List<MaterialItem2> data, boolean hasMore) {
                contentView.appendPageItems(start, data, hasMore);
            }

            @Override
            public void onError(ResultCode state) {
                if (isNotAdded()) {
                    return;
                }
                contentView.dispatchStateWithId(state, start);
            }
        });
    }

    /**
     * Shuffle only asks the listener to reset; nothing is reloaded here.
     */
    @Override
    public void onShuffleClick() {
        ItemActionListener listener = this.listener;
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Replays the stored click, passing -1, -1, null, null before any click has happened.
     */
    @Override
    public void restoreSelection() {
        if (contentView != null) {
            contentView.updatePageData(selectedPosition, selectedSubId, selectedTag, selectedItem);
        }
    }

    @Override
    public void onItemClick(int list_position, int select_pos, String group_name, MaterialItem2 item) {
        // Stored before the listener is notified, so restoreSelection can replay it later.
        selectedPosition = list_position;
        selectedSubId = select_pos;
        selectedTag = group_name;
        selectedItem = item;
        if (listener != null) {
            listener.onItemChanged(selectedItem);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is created in onCreate and outlives view recreation, so it is released only
        // when the fragment itself is destroyed.
        if (missionLoader != null) {
            missionLoader.release();
        }
    }

    class SquareCallback implements ResultCallback4 {
        public SquareCallback() {
        }

        /**
         * Called by the view when an item is usable, and again here when a clicked item's download
         * completes.
         */
        @Override
        public void onItemReady(int tab, String category, MaterialItem2 item) {
            if (listener != null) {
                listener.onItemUpdated(item, tabPosition);
            }
            // For types 0, 7 and 8, the page state is updated and analytics are logged. Type 0
            // also looks up the mission matching this tab and item index and makes it current,
            // which may be null. Type 2 only logs, and type 4 only notifies the listener.
            if (categoryType == 0 || 7 == categoryType
                    || 8 == categoryType) {
                contentView.updatePagesState(tab, item.getLocalPath());
                AnalyticsLogger.logEventPlain(StringDecryptor.decrypt(""), sourceId,
                        StringDecryptor.decrypt(""), category, item.getLocalPath());
                if (categoryType == 0) {
                    List<Mission> taskList = missionLoader.filterMissionsByType(0);
                    Mission mission = SquareShareManager.findMatchingMission(800000L, tab, item.getIndex(), taskList);
                    MissionNavigator.setCurrentMission(mission);
                }
            } else if (2 == categoryType) {
                AnalyticsLogger.logEventPlain(StringDecryptor.decrypt(""), sourceId,
                        StringDecryptor.decrypt(""), category, item.getLocalPath());
            }
        }

        @Override
        public void onDownloadRequested(int tab, String category, MaterialItem2 item) {
            ShareLauncher2.INSTANCE.launch(requireContext(), item, sourceId,
                    new DownloadListener2() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(int code) {
                            if (isNotAdded()) {
                                return;
                            }
                            contentView.updatePageStatus(tab, item.getLocalPath(), code);
                        }

                        @Override
                        public void onComplete(String path) {
                            if (isNotAdded()) {
                                return;
                            }
                            // Only the item the user clicked becomes ready on completion. Other
                            // downloads just update their row.
                            if (item.getLocalPath().equals(pendingKey)) {
                                pendingKey = "";
                                item.setVip(true);
                                item.setSummary(path);
                                // Goes through onItemReady, so the listener, page state, analytics
                                // and mission are updated just as for a direct ready event.
                                SquareCallback.this.onItemReady(tab, category, item);
                            }
                            contentView.updatePageField(tab, item.getLocalPath(), path);
                        }

                        @Override
                        public void onError(DownloadInfo task) {
                            if (isNotAdded()) {
                                return;
                            }
                            contentView.updateDownloadInfo(tab, item.getLocalPath(), task);
                        }
                    });
        }

        @Override
        public void onLoadPage(int pos, int limit) {
            // Types 0 and 4 page by type. Type 2 uses the fixed pair 800000 and 8020 with both
            // download and hash checks on. Types 7 and 8 use the selected entry's pair with both
            // checks off. Any other type loads nothing.
            switch (categoryType) {
                case 0:
                case 4:
                    loadPage(pos, limit);
                    break;
                case 2:
                    loadPageWithFilter(800000,
                            8020, pos, limit, true, true);
                    break;
                case 7:
                case 8:
                    loadPageWithFilter(selectedCategory.width, selectedCategory.height,
                            pos, limit, false, false);
                    break;
            }
        }

        @Override
        public void onItemClicked(String localPath, String resUrl) {
            // Remembers the path so its finished download counts as ready. Analytics are logged
            // with resUrl and path for types 2, 0, 7 and 8, with one call for type 2 and another
            // for the rest.
            pendingKey = localPath;
            if (2 == categoryType) {
                AnalyticsLogger.logEventPlain(StringDecryptor.decrypt(""), sourceId,
                        StringDecryptor.decrypt(""), resUrl, localPath + "");
            } else if (categoryType == 0 || 7 == categoryType
                    || 8 == categoryType) {
                AnalyticsLogger.logEventPlain(StringDecryptor.decrypt(""),
                        sourceId, StringDecryptor.decrypt(""), resUrl, localPath + "");
            }
        }
    }
}
