/*
 * Feed source type that adds no members beyond LifecyclePresenter.
 */
package quanodor;

public interface FeedSource extends LifecyclePresenter {}
