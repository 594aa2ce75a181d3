/*
 * Loads the first screen of the square and later pages of artifacts. A first load sends a mission
 * request and a first artifact page request in parallel, and notifyResult reports to the
 * LoadCallback only once both loading flags have cleared. loadMore then pages on from nextCursor,
 * which each artifact response advances, until a page is empty or marked as the end. A new first
 * load is ignored while either request runs, and loadMore is ignored while an artifact request
 * runs. cancelRequests cancels the callbacks of the last request of each kind.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.ErrorInfo;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.List;

public class SquareDataLoader {
    private static final String tag = StringDecryptor.decrypt("");
    private List<Mission> missions;
    private List<Artifact> artifacts;
    private ErrorInfo missionError;
    private ErrorInfo artifactError;
    private LoadCallback pendingCallback;
    private ListCallback pageCallback;
    /**
     * Cursor for the next page, taken from the timestamp of the last artifact page; 0 starts from
     * the beginning.
     */
    private long nextCursor;
    /**
     * Set when a later page comes back empty or flagged as the end, and cleared by loadPage.
     */
    private boolean reachedEnd;
    private long missionRequestId;
    private long artifactRequestId;
    /**
     * Both flags must be false before notifyResult reports; loadMore also sets artifactLoading.
     */
    private boolean missionLoading;
    private boolean artifactLoading;
    private long moreRequestId;

    /**
     * bindRequest is passed on as the force flag to both repositories, and the page size comes
     * from ConfigManager5.getRecentLimit().
     */
    public void load(LoadCallback callback, boolean bindRequest) {
        loadPage(ConfigManager5.getRecentLimit(), callback, bindRequest);
    }

    public void loadPage(int limit, LoadCallback callback, boolean force) {
        if (isLoading()) {
            return;
        }
        // Clears state left by earlier loads, so this load starts from the first page with no
        // stale errors or end flag.
        resetCallbacks();
        pendingCallback = callback;
        missionError = null;
        artifactError = null;
        reachedEnd = false;
        pageCallback = null;
        missionLoading = true;
        missionRequestId = MissionRepository.getInstance().loadMissions(force, new NetRequests.ResultCallback<List<Mission>>() {
            @Override
            public void onSuccess(List<Mission> missions) {
                SquareDataLoader.this.missions = missions;
                // The flag is cleared before notifyResult, which waits until both flags are false;
                // the request that finishes first therefore reports nothing.
                missionLoading = false;
                notifyResult();
            }

            @Override
            public void onFailure2(int code, String msg) {
                SquareDataLoader.this.missionError = new ErrorInfo(code, msg);
                missionLoading = false;
                notifyResult();
            }
        });
        artifactLoading = true;
        // Cursor 0 asks for the first page.
        artifactRequestId = SquareRepository.getInstance().loadArtifacts(force, 0L, limit, new NetRequests.ResultCallback<NetRequests.PageResult<Artifact>>() {
            @Override
            public void onSuccess(NetRequests.PageResult<Artifact> page) {
                nextCursor = 0L;
                artifacts = page.items;
                // The page's timestamp becomes the cursor that loadMore continues from.
                nextCursor = page.timestamp;
                artifactLoading = false;
                notifyResult();
            }

            @Override
            public void onFailure2(int code, String msg) {
                artifactError = new ErrorInfo(code, msg);
                artifactLoading = false;
                notifyResult();
            }
        });
    }

    // Reports to the pending callback once both requests have finished.
    private void notifyResult() {
        if (isLoading()) {
            return;
        }
        // Success needs both requests to succeed. Otherwise onLoadFailed gets both errors, and one
        // of them may be null. Example: missions load but artifacts fail, which gives
        // onLoadFailed(null, artifactError). The callback is cleared either way, so it fires once.
        if (artifactError == null && missionError == null) {
            if (pendingCallback != null) {
                pendingCallback.onLoadSuccess(missions, artifacts);
            }
            pendingCallback = null;
        } else {
            if (pendingCallback != null) {
                pendingCallback.onLoadFailed(missionError, artifactError);
            }
            pendingCallback = null;
        }
    }

    public boolean isLoading() {
        return missionLoading || artifactLoading;
    }

    public void loadMore(ListCallback listCallback) {
        loadMore(ConfigManager5.getRecentLimit(), listCallback);
    }

    public void loadMore(int limit, ListCallback pageCallback) {
        // An artifact request is already running, so the call is dropped without any callback.
        if (artifactLoading) {
            return;
        }
        if (reachedEnd) {
            // Once the end is reached, the callback gets onReachedEnd synchronously and no request
            // is sent.
            if (pageCallback != null) {
                pageCallback.onReachedEnd();
            }
            return;
        }
        resetCallbacks();
        this.pageCallback = pageCallback;
        artifactLoading = true;
        // Later pages are requested with force false, starting from nextCursor.
        moreRequestId = SquareRepository.getInstance().loadArtifacts(false, nextCursor, limit, new NetRequests.ResultCallback<NetRequests.PageResult<Artifact>>() {
            @Override
            public void onSuccess(NetRequests.PageResult<Artifact> pageResult) {
                nextCursor = pageResult.timestamp;
                // An empty page or one flagged isEnd ends paging, but its items are still
                // delivered.
                if (pageResult.items.size() == 0 || pageResult.isEnd) {
                    reachedEnd = true;
                }
                artifactLoading = false;
                if (SquareDataLoader.this.pageCallback != null) {
                    SquareDataLoader.this.pageCallback.onLoaded(pageResult.items);
                }
                SquareDataLoader.this.pageCallback = null;
            }

            @Override
            public void onFailure2(int code, String msg) {
                // On failure the cursor and end flag stay unchanged, so the next loadMore retries
                // the same page.
                artifactError = new ErrorInfo(code, msg);
                artifactLoading = false;
                if (SquareDataLoader.this.pageCallback != null) {
                    SquareDataLoader.this.pageCallback.onError(new ErrorInfo(code, msg));
                }
                SquareDataLoader.this.pageCallback = null;
            }
        });
    }

    private void resetCallbacks() {
        pendingCallback = null;
        pageCallback = null;
    }

    public void cancelRequests() {
        // Ids stay 0 for requests that were never made.
        NetRequests.cancelCallbacks(new long[]{missionRequestId});
        NetRequests.cancelCallbacks(new long[]{artifactRequestId});
        NetRequests.cancelCallbacks(new long[]{moreRequestId});
    }

    public interface ListCallback {
        void onReachedEnd();
        void onError(ErrorInfo errorInfo);
        void onLoaded(List<Artifact> list);
    }

    public interface LoadCallback {
        void onLoadFailed(ErrorInfo errorInfo, ErrorInfo errorInfo2);
        void onLoadSuccess(List<Mission> missions, List<Artifact> artifacts);
    }
}
