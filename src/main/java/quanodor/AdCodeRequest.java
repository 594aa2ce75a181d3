/*
 * Builds and sends a cached request keyed by ad type, format and page index. run hands the params
 * to send, which turns the three numbers into a JSON body and reports PARAM_ERROR to the callback
 * if that body is empty. Otherwise send sets up the shared ApiCacheLoader (parser, hashed key,
 * refresh and cache flags, stats tag) and only then calls load. The loader is made once per
 * request object and every send overwrites its settings, so all setters must run before load.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import kotlin.text.Charsets;

public final class AdCodeRequest extends BaseRequest {
  private ApiCacheLoader cache;
  @Override public void run(BaseRequest.RequestParams args) {
    // Throws ClassCastException if the dispatcher passes any other params type.
    send((AdCodeRequest.CodeParams)args);
  }

  public static final class CodeParams implements BaseRequest.RequestParams {
    private final int adType;

    public final int getAdType() {
      return adType;
    }

    private final int format;

    public final int getFormat() {
      return format;
    }

    private final int pageIndex;

    public final int getPageIndex() {
      return pageIndex;
    }

    private final boolean cached;

    public final boolean getCached() {
      return cached;
    }

    public CodeParams(final int adType, final int format, final int pageIndex, final boolean
        cached) {
      super();
      this.adType = adType;
      this.format = format;
      this.pageIndex = pageIndex;
      this.cached = cached;
    }
  }
  public AdCodeRequest(Context context) {

    super();
    this.cache = new ApiCacheLoader(context);
  }

  public void send(CodeParams params) {

    if(params == null) {
      // A null params object ends the call without invoking the callback, so the caller gets no
      // result at all.
      return;
    }
    String jsonStr = null;
    try {
      // Any exception here leaves jsonStr null, which the empty check below turns into
      // PARAM_ERROR.
      jsonStr = JsonRequestBuilder.INSTANCE.buildIntParams(params.getAdType(), params.getFormat(), params.getPageIndex());
    } catch(Exception e) {
      // handled by the empty check below
    }

    if (TextUtils.isEmpty(jsonStr)) {
      getCallback().onError(ResultCode.PARAM_ERROR);
      return;
    }

    String codeUrl = PathProvider.getFilePath();
    cache.setResponseParser(getDataSource());
    // The numbers are appended as text, so type 2, format 1, page 3 gives the URL followed by
    // "213".
    String cacheKey = codeUrl + params.getAdType() + params.getFormat() + params.getPageIndex();
    byte[] keyBytes = cacheKey.getBytes(Charsets.UTF_8);
    String hex = Md5Utils.md5Hex(keyBytes);
    cache.setCacheKey(hex);
    // Format 1 lets the loader reuse cached data; every other format forces a fresh load.
    if(params.getFormat() == 1) {
      byte[] keyBytes1 = cacheKey.getBytes(Charsets.UTF_8);
      String hex1 = Md5Utils.md5Hex(keyBytes1);
      cache.setCacheKey(hex1);
      cache.setForceRefresh(false);
    } else {
      cache.setForceRefresh(true);
    }
    cache.setUseCache(params.getCached());
    // The stats tag is the readable key, not its MD5 hash.
    cache.setStatsTag(cacheKey);
    cache.load(codeUrl, jsonStr, getCallback());
  }
}
