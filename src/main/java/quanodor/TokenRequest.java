/*
 * Fetches data from the temp path with a JSON body that carries only the header. send reports
 * PARAM_ERROR if that body is empty. Otherwise it sets up the CachedDataLoader with the parser, a
 * cache key taken from the URL alone and the caller's prefetch flag, then calls fetchData. The key
 * does not depend on the params, so every call shares one cache entry.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import kotlin.text.Charsets;

public final class TokenRequest extends BaseRequest {
  private final CachedDataLoader cache;

  @Override public void run(BaseRequest.RequestParams args) {
    send((TokenRequest.TokenParams)args);
  }

  public static final class TokenParams implements BaseRequest.RequestParams {
    private final boolean prefetch;

    public final boolean getPrefetch() {
      return prefetch;
    }

    public TokenParams(final boolean prefetch) {
      super();
      this.prefetch = prefetch;
    }
  }
  public TokenRequest(Context context) {

    super();
    this.cache = new CachedDataLoader(context);
  }

  /**
   * Unlike the other requests, a null params object does not return early; it is handled when the
   * cache flag is set.
   */
  public void send(TokenParams params) {

    String jsonStr = null;
    try {
      jsonStr = JsonRequestBuilder.INSTANCE.buildHeaderOnly();
    } catch(Exception e) {
      // handled by the empty check below
    }
    if (TextUtils.isEmpty(jsonStr)) {
      getCallback().onError(ResultCode.PARAM_ERROR);
      return;
    }

    String tokenUrl = PathProvider.getTempPath();
    cache.setResponseParser(getDataSource());
    // Only the URL is hashed, so every call uses the same key.
    byte[] keyBytes = tokenUrl.getBytes(Charsets.UTF_8);
    String hex = Md5Utils.md5Hex(keyBytes);
    cache.setCacheKey(hex);
    // The prefetch flag decides whether cached data may be used; null params default to true.
    cache.setUseCache((params != null)? params.getPrefetch() : true);
    cache.fetchData(tokenUrl, jsonStr, getCallback());
  }
}
