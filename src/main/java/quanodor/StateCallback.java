/*
 * Callback interface with separate notifications for a start and a stop.
 */
package quanodor;

public interface StateCallback {
    void onStart();
    void onStop();
}
