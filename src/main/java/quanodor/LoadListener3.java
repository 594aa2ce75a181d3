/*
 * Callback pair for AbstractAdLoader, which calls at most one of these, once per loader.
 */
package quanodor;

public interface LoadListener3 extends AdLoadListener<AbstractAdLoader> {
    @Override
    void onFailed(AdError4 error);

    void onLoaded(AbstractAdLoader loader);
}
