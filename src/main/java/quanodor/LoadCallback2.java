/*
 * Callback that signals either plain completion with no payload or failure as an ApiResult.
 */
package quanodor;

public interface LoadCallback2 {
    void onComplete();

    void onError(ApiResult error);
}
