/*
 * Pages through material items for one keyword. Each loadNext asks MaterialRepository for the page
 * after the stored cursor and total. The callback advances both and delivers the items, an empty
 * signal, or a Badge carrying the error code and message. At most one request runs at a time, and
 * the finished flag answers further calls with onEmpty until reset.
 */
package quanodor;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.ugc.bean.Badge;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialPager implements LoadListener2<MaterialBean> {

    private final String keyword;
    private long cursor;
    private long total;
    private Callback2<MaterialBean> listener;
    private boolean loading;
    private long requestId;
    private boolean finished;

    public MaterialPager(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void reset() {
        cursor = 0L;
        finished = false;
    }

    @Override
    public void loadNext(Callback2<MaterialBean> callback) {
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        // Stored before the checks, so a call made while loading replaces the callback that the
        // pending response will use.
        listener = callback;

        if (finished) {
            if (listener != null) {
                listener.onEmpty();
            }
            return;
        }

        // Returns without notifying this callback now; the in-flight response will reach it.
        if (loading) {
            return;
        }

        loading = true;
        // The id is kept so that cancel can target this request.
        requestId = MaterialRepository.Companion.getInstance().loadMaterialPage(cursor, total, BuildConfig2.Companion.getRetryCount(), keyword, new NetRequests.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handlePage((NetRequests.PageResult) o);
            }

            public void handlePage(NetRequests.PageResult<MaterialBean> page) {
                Intrinsics.checkParameterIsNotNull(page, StringDecryptor.decrypt(""));
                cursor = page.timestamp;
                total = page.total;
                loading = false;

                // An empty page ends paging even if the page itself is not marked as the end.
                if (page.items.size() == 0) {
                    finished = true;
                    if (listener != null) {
                        listener.onEmpty();
                    }
                } else {
                    finished = page.isEnd;
                    if (listener != null) {
                        listener.onList(page.items);
                    }
                    listener = null;
                }
            }

            @Override
            public void onFailure2(int code, String msg) {
                loading = false;
                if (listener != null) {
                    listener.onItem(new Badge(code, msg));
                }
                listener = null;
            }
        });
    }

    @Override
    public void cancel() {
        NetRequests.cancelCallbacks(new long[]{requestId});
    }
}
