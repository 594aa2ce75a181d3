/*
 * Load callback that receives either the finished controller or the error.
 */
package quanodor;

public interface AdLoaderListener extends AdLoadListener<AbstractAdController> {

    void onLoaded(AbstractAdController adcontroller);

    @Override
    void onFailed(AdError4 error);
}
