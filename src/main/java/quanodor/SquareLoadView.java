/*
 * Loading view contract that adds nothing to LifecyclePresenter.
 */
package quanodor;

public interface SquareLoadView extends LifecyclePresenter {}
