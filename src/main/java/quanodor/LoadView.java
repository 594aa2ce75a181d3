/*
 * Gives a presenter a way to deliver either an error code or loaded items to its view.
 */
package quanodor;

public interface LoadView {
  public abstract void onError(ResultCode result);

  void onAdsLoaded(Object response, boolean clear, boolean hasMore);

}
