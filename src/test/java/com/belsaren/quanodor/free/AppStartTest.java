/*
 * Checks how the app starts under Robolectric: the launcher intent leads through the splash screen
 * to the main screen, the splash starts the main screen exactly once and then finishes, and the
 * main screen keeps the right number of tab fragments when it is recreated. The first test drives
 * the whole chain through AppDriver, which also saves an image of each screen it reaches. The
 * other two build the splash or main activity directly, from the launch intent or from the intent
 * the splash queued. Each then idles the main looper before it reads the started-activity queue or
 * the fragment manager.
 */
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * the app opens from the launcher, through the splash, to the main screen with its first tab shown. Also the
 * README's "Run the app" command: each screen reached is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherReachesMainActivityWithItsFirstTab() throws Exception {
        MainActivity main = AppDriver.startMain();
        View tabs = main.findViewById(R.id.main_container);
        assertNotNull(tabs);
        assertTrue(tabs.isShown());
        // Fragment 0 stands for the first tab, and its view must exist and be shown; fragment 1
        // must be attached but hidden, not absent.
        View firstTab = main.getSupportFragmentManager().getFragments().get(0).getView();
        assertNotNull(firstTab);
        assertTrue(firstTab.isShown());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isHidden());
    }

    @Test
    public void splashHandsOverToMainScreenOnceAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppDriver.idle();

        int mains = 0;
        // Drains every queued started-activity intent and counts those aimed at MainActivity, so a
        // splash that handed over twice would give a count of 2.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                mains++;
            }
        }
        assertEquals(1, mains);
        assertTrue(splash.isFinishing());
    }

    /** Turned (recreated from its saved state), the main screen holds its four tabs, not the restored ones as well. */
    @Test
    public void turnedMainScreenKeepsFourTabs() throws Exception {
        // Only the first screen, the splash, is started; the intent it queued for the main screen
        // is taken by hand so that a controller can recreate MainActivity.
        AppDriver.runFromLauncher(1);
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        main.recreate();
        AppDriver.idle();
        // Only fragments placed in main_container are counted; keeping the four restored tabs and
        // also adding four new ones would give 8 instead of 4.
        long tabs = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab.getId() == R.id.main_container).count();
        assertEquals(4, tabs);
    }
}
