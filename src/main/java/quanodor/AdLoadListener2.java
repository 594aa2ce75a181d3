/*
 * Load callback bound to AdLoader7 that receives either the failure error or the loaded loader.
 */
package quanodor;

public interface AdLoadListener2 extends AdLoadListener<AdLoader7> {
    @Override
    void onFailed(AdError4 error);

    void onLoaded(AdLoader7 loader);
}
