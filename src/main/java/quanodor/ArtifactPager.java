/*
 * Loads a user's list of Artifact items one page at a time through
 * SquareRepository.fetchFollowingList, and uses the timestamp of each received page as the cursor
 * for the next request. load stores the caller's callback, refuses to start while a request is in
 * flight, and answers at once with onEmpty after the end has been reached. The response handler
 * then updates cursor, isEnd and loading, and reports onList, onEmpty, or an error wrapped in a
 * Badge through onItem. reset rewinds to the first page, and cancel drops the pending request's
 * callbacks.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.ugc.bean.Badge;

public class ArtifactPager implements LoadListener2<Artifact> {

    private static final String key = StringDecryptor.decrypt("");

    private long cursor;
    private long ownerId;
    private boolean isEnd;
    private boolean loading;
    private LoadListener2.Callback2<Artifact> callback;
    private long requestId;

    public ArtifactPager(long userId) {
        this.ownerId = userId;
    }

    public void reset() {
        cursor = 0;
        isEnd = false;
    }

    public void load(LoadListener2.Callback2<Artifact> callback) {
        // The callback is stored before the guards, so a call made while a request is loading
        // replaces the callback that the pending response will report to.
        this.callback = callback;

        if (isEnd) {
            if (this.callback != null) {
                this.callback.onEmpty();
            }
            return;
        }

        if (loading) {
            return;
        }

        loading = true;

        requestId = SquareRepository.getInstance().fetchFollowingList(ownerId, cursor, ConfigManager5.getTotalLimit(), new NetRequests.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                NetRequests.PageResult<Artifact> page = (NetRequests.PageResult<Artifact>) result;
                this.onPage(page);
            }

            public void onPage(NetRequests.PageResult<Artifact> page) {
                cursor = page.timestamp;
                loading = false;
                if (page.items.size() == 0) {
                    isEnd = true;
                    if (ArtifactPager.this.callback != null) {
                        ArtifactPager.this.callback.onEmpty();
                    }
                    return;
                }

                isEnd = page.isEnd;

                if (ArtifactPager.this.callback != null) {
                    ArtifactPager.this.callback.onList(page.items);
                }
                ArtifactPager.this.callback = null;
            }

            @Override
            public void onFailure2(int code, String info) {
                loading = false;
                if (ArtifactPager.this.callback != null) {
                    ArtifactPager.this.callback.onItem(new Badge(code, info));
                }
                ArtifactPager.this.callback = null;
            }
        });
    }

    public void cancel() {
        NetRequests.cancelCallbacks(new long[]{requestId});
    }
}
