// edit with a template / poster: the "+" menu's template shortcut and the follow-us unlock of VIP templates.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.MainTabActivity;
import defPackage.PermissionActivity;
import defPackage.RadialMenuView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import quanodor.FollowSocialHelper;
import quanodor.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEditTest {

    /** The "+" menu's third shortcut (route 105) opens the gallery on its template page, which asks for the photos. */
    @Test
    public void plusMenuOpensTheGalleryOnTheTemplatePage() throws Exception {
        MainActivity main = AppDriver.startMain();
        AppDriver.click(main, R.id.main_tab_plus);
        ((RadialMenuView) main.findViewById(R.id.main_menu)).getChildAt(2).performClick();
        MainTabActivity gallery = AppDriver.follow(MainTabActivity.class);

        assertEquals(21, gallery.getDurationSeconds());
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** VIP templates unlock once the market opens to follow the app. */
    @Test
    public void followingUsInTheMarketUnlocksTheTemplates() {
        // the app keeps the Application of its first start (AppInfo3), also across tests
        Application app = (Application) CameraApp.getAppContext();
        PreferenceUtils.getEditor(app).clear().commit();
        assertFalse(FollowSocialHelper.INSTANCE.isTemplateUnlocked());

        FollowSocialHelper.INSTANCE.openMarket(true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertTrue(FollowSocialHelper.INSTANCE.isTemplateUnlocked());
    }
}
