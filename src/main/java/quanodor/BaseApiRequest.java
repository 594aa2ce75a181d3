/*
 * Supplies the shared state and defaults for ApiRequest2. The URL is resolved once through the
 * abstract resolveUrlPath and cached as a string. setup raises the enabled flag, optionally
 * injects headers, then calls the attachRequest hook. The policy is created lazily and is never
 * null. The interceptor only forwards the call and turns any failure into an IOException.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseApiRequest implements ApiRequest2 {
  /**
   * Set true by setup and false by reset; nothing else here changes it.
   */
  private boolean enabled;

  private RequestExecutor listener;

  /**
   * Holds the raw URL string after the first successful resolve. It is reused on later getUrl
   * calls until it is empty again.
   */
  private String urlCache;

  private RequestPolicy policy;

  @Override
  public void prepare() throws IOException {
  }

  @Override
  public String getQueryString() {
    return null;
  }

  @Override
  public final HttpUrl getUrl() throws IOException {
    // An empty or null result is not cached, so the next call tries resolveUrlPath again before
    // throwing.
    if (TextUtils.isEmpty(urlCache)) {
      urlCache = resolveUrlPath();
    }
    if (TextUtils.isEmpty(urlCache)) {
      throw new IllegalStateException(StringDecryptor.decrypt(""));
    }
    // HttpUrl.parse gives null for text that is not an http or https URL, for example a path with
    // no scheme. That null becomes an IOException carrying the cached string.
    HttpUrl url = HttpUrl.parse(urlCache);
    if (url == null) {
      throw new IOException(StringDecryptor.decrypt("") + urlCache);
    }
    return url;
  }

  @Override
  public void setup(Context context, Request.Builder request) {
    enabled = true;
    long flags = getFlags();
    // Only bit 0 of the flags is tested, so flags 3 and 1 both inject headers while 2 does not.
    boolean requireHeaders = (flags & 1L) == 1L;
    if (requireHeaders) {
      HeaderInjector.injectHeaders(context, request);
    }
    attachRequest(request);
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    // Any exception from the chain, checked or not, reaches OkHttp as an IOException with the
    // original as its cause.
    try {
      Request request = chain.request();
      Response response = chain.proceed(request);
      return response;
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  protected RequestExecutor getListener() {
    return listener;
  }

  @Override
  public void setListener(RequestExecutor listener) {
    this.listener = listener;
  }

  @Override
  public final void reset() {
    enabled = false;
  }

  @Override
  public final boolean isEnabled() {
    return enabled;
  }

  protected long getFlags() {
    return 0L;
  }

  @Deprecated
  public void attachRequest(Request.Builder request) {
  }

  protected abstract String resolveUrlPath() throws IOException;

  protected RequestPolicy createPolicy() {
    return RequestPolicy.DEFAULT;
  }

  /**
   * Built once per instance; a subclass that returns null from createPolicy still gets
   * RequestPolicy.DEFAULT.
   */
  public final RequestPolicy getPolicy() {
    if (policy == null) {
      policy = createPolicy();
      if (policy == null) {
        policy = RequestPolicy.DEFAULT;
      }
    }
    return policy;
  }
}
