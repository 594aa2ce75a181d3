/*
 * Installs a PageNavigator on the ServiceLocator singleton so other code can open screens by name.
 * Plain pages go through ActivityNavigator, result pages through a MainTabActivity intent, tagged
 * pages through PickerLauncher, and parameterised ones through the subscribe screen. verify() runs
 * on the returned object after setCallback. Any exception from either call is swallowed, so a
 * failed registration goes unreported.
 */
package quanodor;

import android.app.Activity;
import android.content.Intent;

import com.belsaren.quanodor.free.model.TextBundle;

import defPackage.MainTabActivity;
import defPackage.PickerLauncher;
import defPackage.SubscribeActivity;

public class NavigationBridge {
    public static void registerNavigator() {
        try {
            ServiceLocator.getInstance().setCallback(new PageNavigator() {
                @Override
                public void openPage(Activity activity, String pageName) {
                    ActivityNavigator.startMainActivityWithExtra(activity, false, pageName);
                }

                @Override
                public void openPageForResult(Activity activity, String pageName, int requestCode) {
                    // The intent is built directly so it can be started with
                    // startActivityForResult. It carries the page name and a true flag as extras.
                    Intent intent = new Intent(activity, MainTabActivity.class);
                    intent.putExtra(StringDecryptor.decrypt(""), pageName);
                    intent.putExtra(StringDecryptor.decrypt(""), true);
                    activity.startActivityForResult(intent, requestCode);
                }

                @Override
                public void openPageWithTags(Activity activity, String pageName, int[] tags, TextBundle bundle, int requestCode) {
                    // Always passes false for PickerLauncher's boolean argument.
                    PickerLauncher.launch(activity, pageName, false, tags, bundle, requestCode);
                }

                @Override
                public void openPageWithParams(Activity activity, int id, String productId, String sourceId, String placement, String channel, String extra) {
                    SubscribeActivity.Companion.startSubscribeForResult(activity, id, productId, sourceId, placement, channel, extra);
                }
            }).verify();
        } catch (Exception ignored) {
        }
    }
}
