/*
 * Callbacks a presenter receives when a LoadingView2 host attaches it, detaches it and releases
 * it.
 */
package quanodor;

public interface LifecyclePresenter {
    void onAttach(LoadingView2 loadingView2);

    void onDetach(LoadingView2 loadingView2);

    void onRelease();
}
