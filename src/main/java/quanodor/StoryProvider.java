/*
 * Presenter contract for loading, paging and reloading stories and for handling story clicks.
 */
package quanodor;

public interface StoryProvider extends LifecyclePresenter {
    void refreshStories(long cursor);

    void loadMore();

    void reload();

    void onStoryClick(long cursor, int index, boolean liked);
}
