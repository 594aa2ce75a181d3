/*
 * A lazily loaded tab that lists material categories. The first time the tab becomes visible, it
 * fetches the category tree and hands it to the EditStoreView2 content view. After that it serves
 * the view's per-page and download requests through ListCallback. Page items arrive through a
 * second request for each category page. Downloads report progress, completion and errors back to
 * the view, keyed by page index and local path. pendingKey links a click to its later finished
 * download, which is then reported as ready to the listener. Callbacks that arrive after the
 * activity is gone are dropped.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.okdownload.DownloadInfo;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.EditStoreView2;

import java.util.List;
import quanodor.ItemAdapter.OnItemClickListener;

public class SquareListFragment extends LazyFragment2 implements PhotoListView {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Sent with every page request; for example, loadPage(2, 0) sends CodeParams(2, 1, 80, true).
     */
    private static final Integer PAGE_SIZE = 80;
    private View rootView;
    private EditStoreView2 contentView;
    private ItemActionListener listener;
    private String sourceId;
    private int tabPosition;
    /**
     * Passed to GroupListParser and to the content view. It starts at 9, and onPageTypeChanged
     * only sets it to 9 again, for type 11.
     */
    private int categoryType = 9;
    /**
     * The local path of the item clicked last, or "" when nothing is waiting. It is cleared when
     * that download completes, so the same path is reported as ready only once.
     */
    private String pendingKey = "";

    public SquareListFragment() {
        this.sourceId = StringDecryptor.decrypt("");
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept when the view is recreated. On later calls it is first
        // detached from its old parent, because a view can have only one parent and adding it to
        // the new container would otherwise throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fh, container, false);
            contentView = (EditStoreView2) rootView.findViewById(R.id.mo);
            contentView.setReloadOnclickListener(this::onReloadClicked);
        } else {
            ViewGroup prt = (ViewGroup) rootView.getParent();
            if (prt != null) {
                prt.removeView(rootView);
            }
        }
        return rootView;
    }

    private void onReloadClicked(View view) {
        loadFromServer();
    }

    @Override
    public void onLazyVisible() {
        // isForced marks the first load as done, so returning to the tab does not fetch again.
        // After that, a reload only comes from the reload button.
        if (!isForced()) {
            loadFromServer();
            setForced(true);
        }
    }

    private void loadFromServer() {
        // Request, params, parser and callback all go to the shared dispatcher. A partial result
        // shows the tree as unfinished, and the final result uses hasMore() to decide.
        TaskDispatcher.getDefault().execute(
                new TokenRequest(requireContext()),
                new TokenRequest.TokenParams(true), new NodeListParser(requireContext()),
                new BaseRequest.RequestCallback<ShareRequest.ShareResult>() {
            @Override
            public void onSuccess(ShareRequest.ShareResult response) {
                // The response can arrive after the user has left, and touching contentView then
                // would update the view of a dead activity.
                if (!isContextAlive(getContext())) {
                    return;
                }
                // This cast is unchecked, so a wrong element type would only fail later, where the
                // items are read.
                List<CategoryTree> data = (List<CategoryTree>) response.getItems();
                // onError is the callback's own method, so an empty tree shows the no-data state
                // in the view.
                if (data == null || data.isEmpty()) {
                    onError(ResultCode.NO_DATA);
                    return;
                }

                showList(data, !response.hasMore());
            }

            @Override
            public void onError(ResultCode error) {
                if (isContextAlive(getContext())) {
                    contentView.setLayoutStateForType(error);
                }
            }

            @Override
            public void onPartialResult(ShareRequest.ShareResult partial) {
                if (!isContextAlive(getContext())) {
                    return;
                }
                List<CategoryTree> data = (List<CategoryTree>) partial.getItems();
                if (data == null || data.isEmpty()) {
                    onError(ResultCode.NO_DATA);
                    return;
                }

                showList(data, false);
            }
        });
    }

    /**
     * The second argument receives !response.hasMore() for a full result and false for a partial
     * one. A fresh ListCallback is built for each setup, and no page callback is passed (null).
     */
    private void showList(List<CategoryTree> categoryList, Boolean hasMore) {
        contentView.setupCategories(categoryList, hasMore,
                new ListCallback(), null,
                sourceId, categoryType, getChildFragmentManager());
    }

    /**
     * Forwards a page index and an item path to the view's page state. reportDownloaded also
     * routes a ready item through here.
     */
    @Override
    public void onLoadError(int index, String s) {
        if (contentView != null) {
            contentView.updatePagesState(index, s);
        }
    }

    @Override
    public void refreshContent() {
        if (contentView != null) {
            contentView.refreshAdapter();
        }
    }

    /**
     * Only type 11 changes categoryType. Every type is recorded in tabPosition, which is later
     * passed to the listener with each ready item.
     */
    public void onPageTypeChanged(int type) {
        tabPosition = type;
        if (type == 11) {
            categoryType = 9;
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Bridges the content view's item events to this fragment. The tab argument is the page index
     * that the view's update methods are keyed by.
     */
    class ListCallback implements ResultCallback4 {
        public ListCallback() {
        }

        @Override
        public void onItemReady(int tab, String category, MaterialItem2 item) {
            reportDownloaded(tab, category, item);
        }

        @Override
        public void onDownloadRequested(int tab, String category, MaterialItem2 item) {
            downloadItem(tab, category, item);
        }

        @Override
        public void onLoadPage(int pos, int limit) {
            loadPage(pos, limit);
        }

        /**
         * Only remembers the clicked path. The download that later completes for this path is what
         * reports the item as ready.
         */
        @Override
        public void onItemClicked(String localPath, String resUrl) {
            pendingKey = localPath;
        }
    }

    /**
     * Asks for page `page` with limit + 1 and PAGE_SIZE, and the last flag is true only when limit
     * is 0. Results go to setPageItems under the same page index.
     */
    private void loadPage(int page, int limit) {
        TaskDispatcher.getDefault().execute(
                new AdCodeRequest(requireContext()),
                new AdCodeRequest.CodeParams(page, limit + 1,
                        PAGE_SIZE.intValue(), limit == 0),
                new GroupListParser(requireContext(), categoryType),
                new BaseRequest.RequestCallback<ConfigRequest.Response2>() {
            @Override
            public void onSuccess(ConfigRequest.Response2 response) {
                List<DownloadRecord> data = (List<DownloadRecord>) response.getItems();
                if (data == null || data.isEmpty()) {
                    onError(ResultCode.NO_DATA);
                    return;
                }
                // The third argument is true when no more items follow.
                contentView.setPageItems(page, data, !response.getHasMore());
            }

            @Override
            public void onError(ResultCode error) {
                contentView.dispatchStateWithId(error, page);
            }

            @Override
            public void onPartialResult(ConfigRequest.Response2 partial) {
                List<DownloadRecord> data = (List<DownloadRecord>) partial.getItems();
                if (data == null || data.isEmpty()) {
                    onError(ResultCode.NO_DATA);
                    return;
                }

                contentView.setPageItems(page, data, false);
            }
        });
    }

    private void downloadItem(int pageIndex, String categoryTag, MaterialItem2 item) {
        // Progress, completion and error each update the row keyed by page index and the item's
        // local path.
        ShareLauncher2.INSTANCE.launch(requireContext(), item, sourceId, new DownloadListener2() {
            @Override
            public void onProgress(int status) {
                if (isContextAlive(getContext())) {
                    contentView.updatePageStatus(pageIndex, item.getLocalPath(), status);
                }
            }

            @Override
            public void onComplete(String path) {
                if (!isContextAlive(getContext())) {
                    return;
                }
                // Only the item the user clicked becomes ready on completion: it is marked VIP,
                // its summary is set to the saved path, and it is reported. Other downloads only
                // update their row.
                if (item.getLocalPath().equals(pendingKey)) {
                    pendingKey = "";
                    item.setVip(true);
                    item.setSummary(path);
                    reportDownloaded(pageIndex, categoryTag, item);
                }
                contentView.updatePageField(pageIndex, item.getLocalPath(), path);
                // Then runs EventLoader for the item's path with no parser, and every result and
                // error from it is ignored.
                TaskDispatcher.getDefault().execute(new EventLoader(),
                        new EventLoader.EventParams(item.getLocalPath()), null,
                        new BaseRequest.RequestCallback<EventLoader.EventResponse>() {
                    @Override
                    public void onSuccess(EventLoader.EventResponse response) {

                    }

                    @Override
                    public void onPartialResult(EventLoader.EventResponse partial) {

                    }

                    @Override
                    public void onError(ResultCode error) {

                    }
                });
            }

            @Override
            public void onError(DownloadInfo downloadFile) {
                if (isContextAlive(getContext())) {
                    contentView.updateDownloadInfo(pageIndex, item.getLocalPath(), downloadFile);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Tells the listener about the item with the current tabPosition, then updates the view's page
     * state with the item path.
     */
    private void reportDownloaded(int page, String category, MaterialItem2 item) {
        if (listener != null) {
            listener.onItemUpdated(item, tabPosition);
        }
        onLoadError(page, item.getLocalPath());
    }

    /**
     * Returns false for a null context or for an activity that is destroyed or finishing. Each
     * asynchronous callback checks this before touching views.
     */
    private boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = getActivity();
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }
}
