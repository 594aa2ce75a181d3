package quanodor;

import okhttp3.Response;

/**
 * Lets a parser be bound to the request it serves and then turn an OkHttp response into a
 * FetchResult.
 */
public abstract interface ResponseCallback2<T> {
  public abstract void bindRequest(ApiRequest2 request);

  public abstract FetchResult<T> parseResponse(Response response);
}
