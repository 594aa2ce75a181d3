/*
 * Pages through a tab's items in fixed pages of 20 and delivers them to a SearchBoxView. refresh
 * restarts at page 1 and loadMore advances one page. Both go through requestPage, which records
 * whether the request is a refresh and runs the JsonRequest loader on TaskDispatcher with this
 * presenter as callback. The callbacks share page, isRefresh, isEnd and isLoading with the request
 * methods: a short page sets isEnd, and responses and errors clear isLoading.
 */
package quanodor;

import android.content.Context;
import android.util.Log;

import defPackage.SearchBoxView;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialListPresenter extends BasePresenter<SearchBoxView> implements BaseRequest.RequestCallback<JsonRequest.ResultData> {

    private static final String TAG = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion(null);


    private final Context context;
    private final JsonRequest loader;
    private int page;

    /**
     * Read by the callbacks rather than passed with each request, so it reflects the most recently
     * issued request.
     */
    private boolean isRefresh;

    private boolean isEnd;

    private boolean isLoading;

    public final void refresh(String tabId) {
        Intrinsics.checkParameterIsNotNull(tabId, StringDecryptor.decrypt(""));
        // Resetting isLoading lets a refresh start even while a load-more is still pending;
        // refresh itself does not set isLoading.
        page = 1;
        isEnd = false;
        isLoading = false;
        requestPage(tabId, page, true);
    }

    public final void loadMore(String tabId) {
        Intrinsics.checkParameterIsNotNull(tabId, StringDecryptor.decrypt(""));
        if (getReady()) {
            Log.d(TAG, StringDecryptor.decrypt("") + tabId + StringDecryptor.decrypt("") + page + StringDecryptor.decrypt("") + isEnd + StringDecryptor.decrypt("") + isLoading);
        }
        // A request in flight or a reached end makes this a no-op, preventing duplicate or
        // past-the-end page requests.
        if (this.isLoading || this.isEnd) {
            return;
        }
        this.isLoading = true;
        this.page++;
        requestPage(tabId, this.page, false);
    }

    private final void requestPage(String tabId, int page, boolean isRefresh) {
        this.isRefresh = isRefresh;
        TaskDispatcher.companion.getInstance().execute(loader, new JsonRequest.QueryArgs(page, 20, tabId), new ItemBuilder(context), (BaseRequest.RequestCallback) this);
    }


    @Override
    public void onSuccess(JsonRequest.ResultData data) {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
        onPartialResult(data);
    }

    @Override
    public void onPartialResult(JsonRequest.ResultData data) {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
        if (getReady()) {
            Log.d(TAG, StringDecryptor.decrypt("") + data.getCode() + StringDecryptor.decrypt("") + data.getPage() + "  " + StringDecryptor.decrypt("") + data.getItems().size() + StringDecryptor.decrypt("") + data.getPageSize());
        }

        SearchBoxView searchBoxViewView = getView();
        if (searchBoxViewView != null) {
            searchBoxViewView.onAdsLoaded(data.getItems(), this.isRefresh, false);
        }

        // The end is detected by comparing the first payload's item count with the page size of
        // 20: e.g. 20 items leaves more pages possible, while 13 marks the list as ended.
        if (((JsonRequest.ParsedPayload) data.getItems().get(0)).getItems().size() < 20) {
            this.isEnd = true;
        }

        this.isLoading = false;
    }

    @Override
    public void onError(ResultCode error) {
        Intrinsics.checkParameterIsNotNull(error, StringDecryptor.decrypt(""));
        if (getReady()) {
            Log.d(TAG, StringDecryptor.decrypt("") + error);
        }

        this.isLoading = false;
        // Load-more errors are dropped silently; only a refresh failure reaches the view.
        if (!this.isRefresh) {
            return;
        }
        SearchBoxView view = getView();
        if (view != null) {
            view.onError(error);
        }
    }

    public MaterialListPresenter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.loader = new JsonRequest(this.context);
        this.isRefresh = true;
        this.page = 1;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }
}
