/*
 * Pages through a feed of Artifact items for a user, filtered by a tag and ordered according to
 * the reverse flag, through SquareRepository.fetchFeed. Two cursors travel between requests: the
 * page timestamp is sent back as cursor and the page total as nextCursor, and both are passed to
 * the next fetch. Only one request runs at a time. Once the end is reached, load answers onEmpty.
 * A non-empty page goes to onList, and a failure reaches onItem as a Badge carrying the code and
 * text.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.ugc.bean.Badge;

public class TaggedArtifactPager implements LoadListener2<Artifact> {

    private static final String key = StringDecryptor.decrypt("");

    private long cursor;
    private long ownerId;
    private boolean isEnd;
    private boolean loading;
    private LoadListener2.Callback2<Artifact> callback;
    private long requestId;
    /**
     * Taken from the total of the last received page and sent along with cursor on the next fetch;
     * it starts at zero.
     */
    private long nextCursor;

    private String tag;
    private final boolean reverse;

    public TaggedArtifactPager(long userId, String tag, boolean reverse) {
        this.ownerId = userId;
        this.tag = tag;
        this.reverse = reverse;
    }

    public void reset() {
        cursor = 0;
        isEnd = false;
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

        loading = true;

        requestId = SquareRepository.getInstance().fetchFeed(ownerId, cursor, nextCursor, ConfigManager5.getTotalLimit(), tag, reverse, new NetRequests.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                NetRequests.PageResult<Artifact> page = (NetRequests.PageResult<Artifact>) result;
                this.onPage(page);
            }

            public void onPage(NetRequests.PageResult<Artifact> page) {
                cursor = page.timestamp;
                nextCursor = page.total;

                loading = false;
                if (page.items.size() == 0) {
                    isEnd = true;

                    if (TaggedArtifactPager.this.callback != null) {
                        TaggedArtifactPager.this.callback.onEmpty();
                    }
                    return;
                }

                
                // For a non-empty page, the server's isEnd decides whether the next load fetches
                // again or answers onEmpty straight away.
                isEnd = page.isEnd;

                if (TaggedArtifactPager.this.callback != null) {
                    TaggedArtifactPager.this.callback.onList(page.items);
                }
                TaggedArtifactPager.this.callback = null;
            }

            @Override
            public void onFailure2(int code, String info) {
                loading = false;
                if (TaggedArtifactPager.this.callback != null) {
                    TaggedArtifactPager.this.callback.onItem(new Badge(code, info));
                }
                TaggedArtifactPager.this.callback = null;
            }
        });
    }

    public void cancel() {
        NetRequests.cancelCallbacks(new long[]{requestId});
    }
}
