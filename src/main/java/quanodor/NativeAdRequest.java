/*
 * Sends a native-ad request to the backup host from RemoteConfig3 through an ApiLoader. run passes
 * the params to send, which builds a JSON body from ad type, format, page index, page size and
 * timeout. send sets the loader's key, refresh and cache flags, parser, stats tag and enabled
 * flag, then calls load with the callback. Response2 is filled by the parser with items, paging
 * data and the ad's title, description, call-to-action and icon URL. The key and cache reuse
 * depend on page size, not page index: a size of 1 gets a hashed key and allows cached data.
 */
package quanodor;

import android.content.Context;

import java.util.List;
import kotlin.text.Charsets;

public final class NativeAdRequest extends BaseRequest {
  private final Context context;
  private final String tag;
  private ApiLoader cache;
  @Override public void run(BaseRequest.RequestParams args) {
    // Throws ClassCastException for any other params type.
    send((NativeAdRequest.RequestParams)args);
  }

  public static final class RequestParams implements BaseRequest.RequestParams {
    private Integer mAdType;

    private Integer mAdFormat;

    private Integer mPageIndex;

    private Integer mPageSize;

    private Integer mTimeout;

    public final Integer getAdType() {
      return mAdType;
    }

    public final Integer getAdFormat() {
      return mAdFormat;
    }

    public final Integer getPageIndex() {
      return mPageIndex;
    }

    public final Integer getPageSize() {
      return mPageSize;
    }

    public final Integer getTimeout() {
      return mTimeout;
    }

    /**
     * All five values come in as ints and are autoboxed, so none of the getters returns null for
     * objects built here.
     */
    public RequestParams(final int adType, final int adFormat, final int pageIndex, final int
        pageSize, final int timeout) {
      super();
      mAdType = adType;
      mAdFormat = adFormat;
      mPageIndex = pageIndex;
      mPageSize = pageSize;
      mTimeout = timeout;
    }

    /**
     * Defaults to false unless setCached is called.
     */
    private boolean cached;

    public final void setCached(boolean cached) {
      this.cached = cached;
    }

    public final boolean getCached() {
      return cached;
    }

    /**
     * Defaults to true, so the loader's cache stays enabled unless a caller turns it off.
     */
    private boolean enabled = true;

    public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    public final boolean getEnabled() {
      return enabled;
    }
  }

  /**
   * hasMore defaults to false, and the text fields stay null until the parser sets them.
   */
  public static final class Response2 implements BaseRequest.RequestResult {
    private Integer mCode;

    private Integer mCount;

    private Integer mPage;

    public final void setCode(Integer code) {
      mCode = code;
    }

    public final void setCount(Integer count) {
      mCount = count;
    }

    public final void setPage(Integer page) {
      mPage = page;
    }

    private List<?> mItems;

    public final List<?> getItems() {
      return mItems;
    }

    public final void setItems(List<?> items) {
      mItems = items;
    }

    private boolean hasMore;

    public final void setHasMore(boolean hasMore) {
      this.hasMore = hasMore;
    }

    public final boolean getHasMore() {
      return hasMore;
    }

    private String title;

    public final void setTitle(String title) {
      this.title = title;
    }

    public final String getTitle() {
      return title;
    }

    private String description;

    public final void setDescription(String description) {
      this.description = description;
    }

    public final String getDescription() {
      return description;
    }

    private String callToAction;

    public final void setCallToAction(String callToAction) {
      this.callToAction = callToAction;
    }

    public final String getCallToAction() {
      return callToAction;
    }

    private String iconUrl;

    public final void setIconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
    }
  }
  public NativeAdRequest(Context context) {

    super();
    this.context = context;
    tag = StringDecryptor.decrypt("");
    cache = new ApiLoader(this.context);
  }

  public void send(RequestParams params) {

    if(params == null) {
      // A null params object returns without any callback.
      return;
    }
    RequestParams reqParams = params;

    String jsonStr = null;
    try {
      // No emptiness check follows; if building fails, jsonStr is null when it reaches load.
      jsonStr = JsonRequestBuilder.INSTANCE.buildRawParams(reqParams.getAdType(), reqParams.getAdFormat(), reqParams.getPageIndex(), reqParams.getPageSize(), reqParams.getTimeout());
    } catch(Exception e) {
      // body stays null on failure
    }

    RemoteConfig3 appConfig = RemoteConfig3.getInstance(context);
    String apiUrl = appConfig.getBackupHost();

    // For example, type 1, format 2, page 5, size 1 and timeout -1 append "1251-1" to the host.
    String cacheKey = apiUrl + reqParams.getAdType() + reqParams.getAdFormat() + reqParams.getPageIndex() + reqParams.getPageSize() + reqParams.getTimeout();

    Integer pageSize = reqParams.getPageSize();
    // NativeAdPresenter always sends size 1, so its requests take this branch. Any other size
    // forces a refresh and keeps the loader's previous key.
    if(pageSize != null && pageSize == 1) {
      if(cache != null) {
        byte[] keyBytes = cacheKey.getBytes(Charsets.UTF_8);
        String hex = Md5Utils.md5Hex(keyBytes);
        cache.setCacheKey(hex);
      }
      if(cache != null) {
        cache.setForceRefresh( false );
      }
    } else {
      if(cache != null) {
        cache.setForceRefresh(true);
      }
    }

    if(cache != null) cache.setUseCache(reqParams.getCached());
    if(cache != null) cache.setResponseParser(getDataSource());
    if(cache != null) cache.setStatsTag(cacheKey);
    // Passes the params' enabled flag, true by default, to the loader.
    if(cache != null) cache.setCacheEnabled(reqParams.getEnabled());

    if(cache != null) {
      cache.load(apiUrl, jsonStr, getCallback());
    }
  }
}
