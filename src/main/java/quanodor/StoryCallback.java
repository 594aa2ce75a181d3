/*
 * Declares callbacks for story loading: the loading state, the loaded list, a change of current
 * story with its position, and completion.
 */
package quanodor;

import com.ellevan.bean.Story;

import java.util.List;

public interface StoryCallback extends LoadingView2 {
    void onFinished();

    void onLoading(boolean loading);

    void onStoriesLoaded(List<Story> list);

    void onStoryChanged(int pos, Story story);
}
