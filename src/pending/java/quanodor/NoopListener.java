package quanodor;

final class NoopListener implements HttpCall.ResultListener {
  @Override public final void onResult(HttpCall.HttpResult data) {

  }
  public static final NoopListener instance = new NoopListener();
}
