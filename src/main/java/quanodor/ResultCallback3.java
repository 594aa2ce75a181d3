/*
 * Receives either a result with a from-cache flag, or an error code.
 */
package quanodor;

public interface ResultCallback3<R> {
    void onError(ResultCode resultCode);

    void onResult(R result, boolean fromCache);
}
