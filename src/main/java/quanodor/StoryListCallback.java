/*
 * Binds LoadCallback's item type to Story without adding any callbacks.
 */
package quanodor;

import com.ellevan.bean.Story;

public interface StoryListCallback extends LoadCallback<Story> {
}
