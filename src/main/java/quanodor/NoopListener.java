/*
 * A single shared listener that ignores the HTTP result, for requests whose answer is not needed.
 */
package quanodor;

final class NoopListener implements HttpRequester.ResultListener {
  @Override public final void onResult(HttpRequester.HttpResult data) {

  }
  public static final NoopListener instance = new NoopListener();
}
