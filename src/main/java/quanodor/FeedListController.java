/*
 * Builds the feed list for a card presenter on top of the shared FeedRepository. getFeedItems
 * returns cached rows at once. loadFeed replaces the held list with a fresh page and loadMore adds
 * to it, and both report through a FeedCallback from inside the repository's callback. A title
 * header row goes first whenever a list gets its first rows. Failures become a row of view type
 * 1024 carrying error data from createErrorInfo, and the last page size and cursor are kept so a
 * refresh can report whether anything changed.
 */
package quanodor;

import android.content.Context;
import android.net.Uri;

import app.ugc.ui.UgcCardPresenter;
import app.feed.data.FeedRepository;

import java.util.ArrayList;
import java.util.List;

public class FeedListController {

    private static final String tag = StringDecryptor.decrypt("");

    private UgcCardPresenter host;
    //缓存从接口中返回的数据
    private List<ListItem> items;
    //根据版本
    private long lastVersion = -1;
    //根据总条数
    private int lastCount = -1;

    public FeedListController(UgcCardPresenter host) {
        this.items = new ArrayList<>(32);
        this.host = host;
    }

    public List<ListItem> getFeedItems() {
        // Cached rows are copied into a new list, with a header first when there are any.
        List<ListItem> cached = FeedRepository.getSharedInstance().readCachedFeed();
        List<ListItem> result = new ArrayList<>(cached.size());
        if (cached.size() > 0) {
            //加入标题Header
            String title = ConfigManager5.isEnabled() ?
                    AppContext.getAppContext().getString(app.ugc.ui.R.string.feed_title_open_square) :
                    AppContext.getAppContext().getString(app.ugc.ui.R.string.feed_title);
            ListItem header = new ListItem(title);
            result.add(header);
        }
        boolean hasNetwork = MaterialHelper.INSTANCE.isOnline();
        for (ListItem temp : cached) {
            // Rows of view type 2 are dropped while offline. Example: offline, three cached rows
            // with one of type 2 give the header plus two rows.
            if (hasNetwork || 2 != temp.getViewType()) {
                result.add(temp);
            }
        }
        return result;
    }

    public void loadFeed(boolean isRefresh, final FeedCallback feedCallback) {
        final FeedRepository repo = FeedRepository.getSharedInstance();
        repo.loadFeed(isRefresh, new NetRequests.ResultCallback() {
            @Override public void onSuccess(Object data) {
                handleItems((List<ListItem>) data);
            }

            @Override public void onFailure2(int errorCode, String errorMessage) {
                ItemData errorModel = createErrorInfo(errorCode, errorMessage);
                List<ListItem> result;
                // With no held rows, the failure becomes a new list holding only the error row.
                // Otherwise the held list is returned, and if its last row is an error row, that
                // row takes the new error data. The flag is always false here.
                if (items.size() == 0) {
                    result = new ArrayList<>(4);
                    ListItem featureItem = new ListItem(1024, errorModel);
                    result.add(featureItem);
                } else {
                    result = items;
                    int count = result.size();
                    if (count > 0) {
                        ListItem error = result.get(count - 1);
                        if (1024 == error.getViewType()) {
                            error.setData(errorModel);
                        }
                    }
                }
                feedCallback.onResult(result, errorModel, false);
            }

            public void handleItems(List<ListItem> loaded) {
                // The page is compared with the previous one by size and repository cursor, with
                // size taken before ads and the header are added. Example: two refreshes that each
                // return 20 rows at cursor 3 report the second as unchanged.
                int cursor = repo.getNormalCursor();
                int size = loaded.size();
                List<PromoItem> promoItems = ItemLoader.INSTANCE.getItems(5, host.getContext());
                FeedAdInserter.loadEligibleAds(host.getContext(), promoItems);
                // Ads are inserted only when the promo loader returns at least one item.
                if (promoItems != null && promoItems.size() > 0) {
                    FeedAdInserter.insertAds(loaded);
                }
                boolean unchanged = size == lastCount && cursor == lastVersion;
                lastCount = size;
                lastVersion = cursor;
                //加入标题Header
                if (loaded.size() > 0) {
                    String title = ConfigManager5.isEnabled() ?
                            AppContext.getAppContext().getString(app.ugc.ui.R.string.feed_title_open_square) :
                            AppContext.getAppContext().getString(app.ugc.ui.R.string.feed_title);
                    ListItem header = new ListItem(title);
                    loaded.add(0, header);
                }
                synchronized (this) {
                    items = loaded;
                }
                // The flag passed here is the unchanged result, not a has-more value.
                feedCallback.onResult(items, null, unchanged);
            }
        });
    }

    public void loadMore(final FeedCallback feedCallback) {
        FeedRepository repo = FeedRepository.getSharedInstance();
        repo.loadMore(new NetRequests.ResultCallback() {
            @Override public void onSuccess(Object data) {
                handleItems((List<ListItem>) data);
            }

            @Override public void onFailure2(int errorCode, String errorMessage) {
                ItemData errorModel = createErrorInfo(errorCode, errorMessage);
                // A failed page passes no rows and leaves the held list as it is.
                feedCallback.onResult(null, errorModel, false);
            }

            public void handleItems(List<ListItem> loaded) {
                // Ads are appended only to a non-empty page. A header is put first on the page
                // only when nothing was held yet, so the list's first rows get a title.
                if (loaded != null && loaded.size() > 0) {
                    FeedAdInserter.appendAds(loaded);
                }
                if (null != items && items.size() == 0) {
                    String title = ConfigManager5.isEnabled() ?
                            AppContext.getAppContext().getString(app.ugc.ui.R.string.feed_title_open_square) :
                            AppContext.getAppContext().getString(app.ugc.ui.R.string.feed_title);
                    ListItem header = new ListItem(title);
                    loaded.add(0, header);
                }
                items.addAll(loaded);
                boolean hasMore = FeedRepository.getSharedInstance().isRefreshHasMore();
                // Only the new page is passed on, with the repository's has-more flag.
                feedCallback.onResult(loaded, null, hasMore);
            }
        });
    }

    /**
     * Cancels the repository's outstanding request. The three lifecycle hooks below do nothing.
     */
    public void release() {
        FeedRepository repo = FeedRepository.getSharedInstance();
        repo.cancelRequest();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private ItemData createErrorInfo(int errorCode, String errorMessage) {
        String errorDesc;
        String errorLink;
        boolean enabled = true;

        Context context = DeviceIds.getApplication();
        // Maps error codes to a message and an icon URI. -992 is the no-network case, the five
        // codes listed next share the load-failed case, and any other code gives the empty-data
        // message with the retry button disabled. Example: -995 gives the load-failed text with
        // enabled true.
        switch (errorCode) {
            case -992: {
                errorDesc = context.getString(app.ugc.ui.R.string.no_network);
                Uri uri = MaterialHelper.INSTANCE.getResourceUri(app.ugc.ui.R.drawable.feed_error_no_network_icon);
                errorLink = uri.toString();
            }
            break;
            case -999:
            case -998:
            case -995:
            case -993:
            case -991: {
                errorDesc = context.getString(app.ugc.ui.R.string.store_load_failed);
                Uri uri = MaterialHelper.INSTANCE.getResourceUri(app.ugc.ui.R.drawable.icon_g_error);
                errorLink = uri.toString();
            }
            break;
            default:
                errorDesc = context.getString(app.ugc.ui.R.string.community_no_data);
                Uri uri = MaterialHelper.INSTANCE.getResourceUri(app.ugc.ui.R.drawable.icon_g_empty);
                errorLink = uri.toString();
                enabled = false;
                break;
        }
        return new ItemData(errorCode, errorDesc, errorLink, enabled);
    }

}
