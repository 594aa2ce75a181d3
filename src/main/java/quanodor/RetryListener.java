/*
 * Called by ErrorView when its confirm button is tapped.
 */
package quanodor;

public interface RetryListener {
    void onRetry();
}
