/*
 * Presenter contract that adds one call for setting up story content.
 */
package quanodor;

public interface StoryConsumer extends LifecyclePresenter {
    void initStory();
}
