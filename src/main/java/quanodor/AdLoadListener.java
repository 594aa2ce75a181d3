/*
 * Failure-only callback that a loader calls with an AdError4 when an ad fails to load.
 */
package quanodor;

public interface AdLoadListener<Ad extends AdModel> {
    void onFailed(AdError4 error);
}
