/*
 * View contract that adds nothing to LifecyclePresenter.
 */
package quanodor;

public interface SquareBaseView extends LifecyclePresenter {}
