/*
 * Sends a paged list request to the primary host from RemoteConfig3 through an ApiCacheLoader. run
 * passes the params to send, which builds a JSON body from ad type, format, page index, page size
 * and timeout. send then sets the loader's parser, key, refresh and cache flags and stats tag from
 * those values and calls load with the callback. Response2 is the result object the parser fills
 * with items, paging counts and a hasMore flag. Only the first page is read from the cache under a
 * hashed key; every later page forces a refresh.
 */
package quanodor;

import android.content.Context;

import java.util.List;
import kotlin.text.Charsets;

public final class ConfigRequest extends BaseRequest {
  private final Context context;
  private final String tag;
  private ApiCacheLoader cache;
  @Override public void run(BaseRequest.RequestParams args) {
    // Throws ClassCastException for any other params type.
    send((ConfigRequest.RequestParams)args);
  }

  /**
   * The fields are boxed. Ad type and format can be null, and in the cache key a null shows up as
   * the text "null".
   */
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
     * Page index, size and timeout arrive as ints, so through this constructor they are never
     * null.
     */
    public RequestParams(Integer adType, Integer adFormat, final int
        pageIndex, final int pageSize, final int timeout) {
      super();
      mAdType = adType;
      mAdFormat = adFormat;
      mPageIndex = pageIndex;
      mPageSize = pageSize;
      mTimeout = timeout;
    }

    /**
     * Defaults to false, so a request skips the cache unless setCached(true) is called.
     */
    private boolean cached;

    public final void setCached(boolean cached) {
      this.cached = cached;
    }

    public final boolean getCached() {
      return cached;
    }
  }

  /**
   * hasMore defaults to false until the parser sets it.
   */
  public static final class Response2 implements BaseRequest.RequestResult {
    private Integer mCode;

    private Integer mCount;

    private Integer mPage;

    private Integer mPageSize;

    public final void setCode(Integer code) {
      mCode = code;
    }

    public final void setCount(Integer count) {
      mCount = count;
    }

    public final void setPage(Integer page) {
      mPage = page;
    }

    public final void setPageSize(Integer pageSize) {
      mPageSize = pageSize;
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
  }
  public ConfigRequest(Context context) {

    super();
    this.context = context;
    tag = StringDecryptor.decrypt("");
    cache = new ApiCacheLoader(this.context);
  }

  public void send(RequestParams params) {

    if(params == null) {
      // A null params object returns without calling the callback.
      return;
    }
    RequestParams reqParams = params;

    String jsonStr = null;
    try {
      // There is no emptiness check after this: if building fails, jsonStr stays null and is still
      // passed to load.
      jsonStr = JsonRequestBuilder.INSTANCE.buildExtendedParams(reqParams.getAdType(), reqParams.getAdFormat(), reqParams.getPageIndex(), reqParams.getPageSize(), reqParams.getTimeout());
    } catch(Exception e) {
      // body stays null on failure
    }

    RemoteConfig3 appConfig = RemoteConfig3.getInstance(context);
    String apiUrl = appConfig.getPrimaryHost();

    if(cache != null) {
      cache.setResponseParser(getDataSource());
    }

    // For example, type 3, format 2, page 1, size 7 and timeout -1 append "3217-1" to the host.
    String cacheKey = apiUrl + reqParams.getAdType() + reqParams.getAdFormat() + reqParams.getPageIndex() + reqParams.getPageSize() + reqParams.getTimeout();

    Integer pageIndex = reqParams.getPageIndex();
    // Only page 1 sets a new hashed key and allows cached data. Other pages force a refresh and
    // keep whatever key the loader held from the previous send.
    if(pageIndex != null && pageIndex == 1) {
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
    if(cache != null) cache.setStatsTag(cacheKey);

    if(cache != null) {
      cache.load(apiUrl, jsonStr, getCallback());
    }
  }
}
