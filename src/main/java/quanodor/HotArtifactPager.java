/*
 * Pages through a user's Artifact list via SquareRepository.fetchFollowerList. Each page's
 * timestamp becomes the next cursor. An empty page marks the end and reports onEmpty. A non-empty
 * page reports onList and takes its isEnd flag from the server. A failure is wrapped in a Badge
 * with the error code and text and passed to onItem.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.ugc.bean.Badge;

public class HotArtifactPager implements LoadListener2<Artifact> {

    private static final String key = StringDecryptor.decrypt("");

    private long cursor;
    private long ownerId;
    private boolean isEnd;
    private boolean loading;
    private LoadListener2.Callback2<Artifact> callback;
    private long requestId;

    public HotArtifactPager(long userId) {
        this.ownerId = userId;
    }

    /**
     * Only the cursor is rewound here; isEnd keeps its value, so a pager that has reached the end
     * still answers onEmpty after reset.
     */
    public void reset() {
        cursor = 0;
    }

    public void load(LoadListener2.Callback2<Artifact> callback) {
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

        // Set before the request, so any load call arriving before the response is handled returns
        // without starting a second fetch.
        loading = true;

        requestId = SquareRepository.getInstance().fetchFollowerList(ownerId, cursor, ConfigManager5.getTotalLimit(), new NetRequests.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                NetRequests.PageResult<Artifact> page = (NetRequests.PageResult<Artifact>) result;
                this.onPage(page);
            }

            public void onPage(NetRequests.PageResult<Artifact> page) {
                HotArtifactPager.this.cursor = page.timestamp;

                if (page.items.size() == 0) {
                    HotArtifactPager.this.isEnd = true;
                    if (HotArtifactPager.this.callback != null) {
                        HotArtifactPager.this.callback.onEmpty();
                    }
                    return;
                }
                
                isEnd = page.isEnd;
                if (HotArtifactPager.this.callback != null) {
                    HotArtifactPager.this.callback.onList(page.items);
                }

                loading = false;
                HotArtifactPager.this.callback = null;
            }

            @Override
            public void onFailure2(int code, String info) {
                if (HotArtifactPager.this.callback != null) {
                    HotArtifactPager.this.callback.onItem(new Badge(code, info));
                }
                loading = false;
                HotArtifactPager.this.callback = null;
            }
        });
    }
}
