/*
 * Lifecycle hooks the client calls: onStart when a call is queued, onSuccess or onError with a
 * code when it completes, then onFinish.
 */
package quanodor;

public interface ResponseCallback<T> {
    void onStart();

    void onFinish();

    void onSuccess(T t);

    void onError(int code, String message);
}
