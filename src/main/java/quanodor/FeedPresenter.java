/*
 * Drives a paged feed for a view, using a ConfigRequest with page size 7 and timeout -1. refresh
 * resets the page to 1, passes the cached flag and replaces the view's items. load moves on to the
 * next page and appends its items. The loading flag is shared by both methods and by their
 * callbacks. While it is true, any new call is dropped, and the only effect is a debug log when
 * getReady is true. Callbacks set the flag back, and the view is looked up again in each one
 * because it may be detached.
 */
package quanodor;

import android.content.Context;
import android.util.Log;

import java.util.List;

public final class FeedPresenter extends BasePresenter<LoadView> {
  private final Context context;
  private TaskDispatcher executor;
  private ConfigRequest request;

  @Override
  public void load(int adType, int adFormat) {
    // A call made while a request is running is dropped rather than queued.
    if(this.loading) {
      if(this.getReady()) {
        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }

    } else {
      this.loading = true;
      // The page moves forward before the request, so after refresh (page 1) the first load asks
      // for page 2. On error the page is not moved back.
      ++this.page;
      // cached is never set here, so later pages use the default false.
      ConfigRequest.RequestParams params = new ConfigRequest.RequestParams(adType, adFormat, this.page, this.pageSize, -1);
      final ItemPackParser parser = new ItemPackParser(context, adFormat);

      if(executor != null) {
        executor.execute(this.request, params, parser, new BaseRequest.RequestCallback<ConfigRequest.Response2>() {
          // In load only onPartialResult delivers items and clears loading; onSuccess does
          // nothing.
          @Override
          public void onSuccess(ConfigRequest.Response2 response) {
          }

          @Override public void onPartialResult(ConfigRequest.Response2 response) {
            List items = response.getItems();
            if(items == null || items.isEmpty()) {
              LoadView headerView = FeedPresenter.viewOf(FeedPresenter.this);
              if(headerView != null) {
                headerView.onError(ResultCode.NO_DATA);
              }
            } else {
              LoadView headerView1 = FeedPresenter.viewOf(FeedPresenter.this);
              if(headerView1 != null) {
                // clear=false appends to what the view already shows, and hasMore is always
                // reported as true.
                headerView1.onAdsLoaded(items, false, true);
              }
            }

            loading = false;
          }

          @Override public void onError(ResultCode error) {
            LoadView headerView = FeedPresenter.viewOf(FeedPresenter.this);
            if(headerView != null) {
              headerView.onError(error);
            }
            loading = false;
          }
        });
      }

    }
  }

  @Override
  public void refresh(int adType, int adFormat, boolean cached) {
    if(this.loading) {
      if(this.getReady()) {
        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }

    } else {
      if(this.getReady()) {
        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adType + StringDecryptor.decrypt("") + adFormat + StringDecryptor.decrypt(""));
      }

      // Starts over at the first page, which is the only page ConfigRequest allows to come from
      // the cache.
      this.page = 1;
      ConfigRequest.RequestParams params = new ConfigRequest.RequestParams(adType, adFormat, this.page, this.pageSize, -1);
      params.setCached(cached);

      final ItemPackParser parser = new ItemPackParser(context, adFormat);
      // Set before dispatch so a second refresh or load made during the request is ignored.
      this.loading = true;
      if (executor != null) {
        executor.execute(this.request, params, parser, new BaseRequest.RequestCallback<ConfigRequest.Response2>() {
          @Override
          public void onSuccess(ConfigRequest.Response2 response) {
            // loading ends up as the opposite of hasMore. When the server reports no more pages it
            // stays true, and every later load and refresh is dropped.
            loading = response.getHasMore() ^ true;

            List items = response.getItems();
            if(items != null && !items.isEmpty()) {
              LoadView headerView = FeedPresenter.viewOf(FeedPresenter.this);
              if(headerView != null) {
                headerView.onAdsLoaded(items, true, response.getHasMore());
              }
            } else {
              LoadView headerView1 = FeedPresenter.viewOf(FeedPresenter.this);
              if(headerView1 != null) {
                headerView1.onError(ResultCode.NO_DATA);
              }
            }
          }

          @Override
          public void onPartialResult(ConfigRequest.Response2 response) {
            List items = response.getItems();
            if(items == null || items.isEmpty()) {
              LoadView headerView = FeedPresenter.viewOf(FeedPresenter.this);
              if (headerView != null) {
                headerView.onError(ResultCode.NO_DATA);
              }
            } else {
              LoadView headerView1 = FeedPresenter.viewOf(FeedPresenter.this);
              if(headerView1 != null) {
                // A partial result replaces the list and always reports hasMore=true.
                headerView1.onAdsLoaded(items, true, true);
              }
            }

            loading = false;

          }

          @Override public void onError(ResultCode error) {
            LoadView headerView = FeedPresenter.viewOf(FeedPresenter.this);
            if(headerView != null) {
              headerView.onError(error);
            }
            loading = false;
          }
        });
      }

    }
  }

  /**
   * The last page requested; it starts at 1.
   */
  private int page;
  private int pageSize;
  /**
   * True while a request is running, and also after a refresh whose result had no more pages.
   */
  private boolean loading;

  public static final LoadView viewOf(FeedPresenter presenter) {

    return presenter.getView();
  }

  public FeedPresenter(Context context) {

    super();
    this.context = context;
    this.page = 1;
    this.pageSize = 7;
    executor = TaskDispatcher.companion.getInstance();
    request = new ConfigRequest(this.context);
  }
}
