/*
 * Loads one fixed list through a ShareRequest and hands it to the attached view. fetch sends
 * constant params (0, null, null) through the shared TaskDispatcher with a NodeListParser. A full
 * result and a partial result are handled the same way. An empty list becomes NO_DATA. A non-empty
 * list loses its first entry with an excluded id and is then delivered with clear=true and
 * hasMore=false. Every callback looks up the view again and checks it for null, because the view
 * may be detached while the request runs.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AdListPresenter extends BasePresenter<LoadView> {
  private final Context context;
  private TaskDispatcher executor;
  private ShareRequest request;

  @Override
  public void fetch() {
    ShareRequest.ShareParams params = new ShareRequest.ShareParams(0, null, null);

    NodeListParser parser = new NodeListParser(context);

    // With no dispatcher nothing is sent, and the view never hears back.
    if(executor != null) {
      executor.execute(request, params, parser, new BaseRequest.RequestCallback<ShareRequest.ShareResult>() {
        @Override public void onSuccess(ShareRequest.ShareResult response) {
          this.onPartialResult(response);
        }

        @Override
        public void onPartialResult(ShareRequest.ShareResult response) {
          List<?> items = response.getItems();
          if(items == null || items.isEmpty()) {
            LoadView headerView = AdListPresenter.viewOf(AdListPresenter.this);
            if(headerView != null) {
              headerView.onError(ResultCode.NO_DATA);
            }

          } else {
            List<?> items1 = response.getItems();

            // Only the ArrayList type is checked here; an element that is not a CategoryTree fails
            // with ClassCastException in the loop.
            ArrayList<CategoryTree> cleanedItems = (ArrayList<CategoryTree>) items1;
            // drop the first entry carrying one of the excluded ids
            for (CategoryTree item : cleanedItems) {
              if(item.getId() == 1200000 || item.getId() == 1100000) {
                cleanedItems.remove(item);
                // Breaking right after remove stops the for-each iterator before its next step,
                // which would throw ConcurrentModificationException. So at most one entry is
                // removed.
                break;
              }
            }

            LoadView headerView = AdListPresenter.viewOf(AdListPresenter.this);
            if (headerView != null) {
              headerView.onAdsLoaded(cleanedItems, true, false);
            }
          }
        }

        @Override public void onError(ResultCode error) {
          LoadView headerView = AdListPresenter.viewOf(AdListPresenter.this);
          if(headerView != null) {
            headerView.onError(error);
          }
        }
      });
    }
  }

  /**
   * Returns the view attached now, or null after detachView.
   */
  public static final LoadView viewOf(AdListPresenter presenter) {
    return presenter.getView();
  }

  public AdListPresenter(Context context) {
    super();
    this.context = context;
    executor = TaskDispatcher.Companion.getInstance();
    request = new ShareRequest(this.context);
  }
}
