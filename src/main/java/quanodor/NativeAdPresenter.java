/*
 * Loads one native ad and fills the attached view with its text and items. loadPage always sends
 * page size 1 and timeout -1 together with the caller's page index and cached flag, through the
 * shared TaskDispatcher with an ItemListParser. Page size 1 is the value NativeAdRequest uses to
 * choose a hashed cache key. A full result and a partial result are handled the same way. An empty
 * list becomes NO_DATA. Otherwise the view gets its title, call-to-action and description, and
 * then the items with clear=true and hasMore=false.
 */
package quanodor;

import android.content.Context;

import java.util.List;

public final class NativeAdPresenter extends BasePresenter<NativeLoadView> {
  private final Context context;
  private TaskDispatcher executor;
  private NativeAdRequest request;

  @Override
  public void loadPage(int adType, int adFormat, int pageIndex, boolean cached) {
    // Page size 1 makes NativeAdRequest use a hashed key and allow cached data.
    NativeAdRequest.RequestParams _params = new NativeAdRequest.RequestParams(adType, adFormat, pageIndex, 1, -1);
    _params.setCached(cached);

    final NativeAdRequest.RequestParams params = _params;
    ItemListParser parser = new ItemListParser(context);

    // With no dispatcher the call does nothing and the view gets no answer.
    if(executor != null) {
      executor.execute(request, params, parser, new BaseRequest.RequestCallback<NativeAdRequest.Response2>() {
        @Override public void onSuccess(NativeAdRequest.Response2 response) {
          this.onPartialResult(response);
        }

        @Override public void onPartialResult(NativeAdRequest.Response2 response) {
          List items = response.getItems();
          if(items == null || items.isEmpty()) {
            NativeLoadView headerView = NativeAdPresenter.viewOf(NativeAdPresenter.this);
            if(headerView != null) {
              headerView.onError(ResultCode.NO_DATA);
            }
          } else {
            // The view is read again before each step, so if it is detached midway the remaining
            // steps are skipped.
            NativeLoadView headerView = NativeAdPresenter.viewOf(NativeAdPresenter.this);
            if(headerView != null) {
              headerView.setTitle(response.getTitle());
            }

            NativeLoadView headerView1 = NativeAdPresenter.viewOf(NativeAdPresenter.this);
            if(headerView1 != null) {
              headerView1.setCallToAction(response.getCallToAction());
            }

            NativeLoadView headerView2 = NativeAdPresenter.viewOf(NativeAdPresenter.this);
            if(headerView2 != null) {
              headerView2.setDescription(response.getDescription());
            }

            NativeLoadView headerView3 = NativeAdPresenter.viewOf(NativeAdPresenter.this);
            if(headerView3 != null) {
              headerView3.onAdsLoaded(items, true, false);
            }
          }
        }

        @Override public void onError(ResultCode error) {
          NativeLoadView headerView = NativeAdPresenter.viewOf(NativeAdPresenter.this);
          if(headerView != null) {
            headerView.onError(error);
          }
        }
      });
    }
  }


  public static final NativeLoadView viewOf(NativeAdPresenter presenter) {
    return presenter.getView();
  }
  public NativeAdPresenter(Context context) {
    super();
    this.context = context;
    executor = TaskDispatcher.Companion.getInstance();
    request = new NativeAdRequest(this.context);
  }
}
