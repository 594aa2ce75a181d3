/*
 * Callbacks for a single scroll step beyond the threshold in either direction.
 */
package quanodor;

public interface ScrollThresholdListener {
	void onScrolledUp();
	void onScrolledDown();
}
