/*
 * Navigation contract registered through ServiceLocator.Builder.setCallback and reached through
 * ServiceLocator.getCallback; it opens pages by name, with tags, with parameters, or for a result.
 */
package quanodor;

import android.app.Activity;

import com.belsaren.quanodor.free.model.TextBundle;

public interface PageNavigator {

    void openPageWithTags(Activity activity, String tabName, int[] tagIds, TextBundle bundle, int requestCode);

    void openPage(Activity activity, String pageName);

    void openPageWithParams(Activity activity,int from, String tabName, String mSource, String story_id, String family, String cutout);

    void openPageForResult(Activity activity, String pageName, int requestCode);
}
