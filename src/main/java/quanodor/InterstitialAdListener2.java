/*
 * Adds a failure event to the load, show and close events.
 */
package quanodor;

public interface InterstitialAdListener2 extends AdListener3 {
    void onAdFailed();
}
