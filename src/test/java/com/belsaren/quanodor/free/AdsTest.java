// ads: splash, interstitial, native cards, banners (no ad ever fills)
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.belsaren.quanodor.free.activity.MainActivity;
import defPackage.LoadingDialog;
import defPackage.SplashActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import quanodor.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** The position that the collage editor's save step passes (PuzzleEditActivity3). */
    private static final int COLLAGE_SAVE = 52;

    /** No splash ad between splash and main screen; an editor's save waits for an interstitial, gets none, goes on. */
    @Test
    public void startAndSaveStepShowNoAdAndGoOn() throws Exception {
        List<Activity> screens = AppDriver.runFromLauncher(4);
        assertEquals(2, screens.size());
        assertTrue(screens.get(0) instanceof SplashActivity);
        assertTrue(screens.get(0).isFinishing());
        MainActivity main = (MainActivity) screens.get(1);

        boolean[] saved = {false};
        InterstitialAdManager.getInstance().show(main, "", null, COLLAGE_SAVE, () -> saved[0] = true);
        LoadingDialog wait = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        InterstitialAdManager.getInstance().onLoadFinished(true);
        AppDriver.waitFor(() -> saved[0]);
        assertTrue(saved[0]);
        assertFalse(wait.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Closing the wait dialog goes on at once, and only once. */
    @Test
    public void closingSaveWaitGoesOnOnce() throws Exception {
        MainActivity main = AppDriver.startMain();
        int[] calls = {0};
        InterstitialAdManager.getInstance().show(main, "", null, COLLAGE_SAVE, () -> calls[0]++);
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.idle();
        assertEquals(1, calls[0]);
        InterstitialAdManager.getInstance().onLoadFinished(true);
        Thread.sleep(2500);
        AppDriver.idle();
        assertEquals(1, calls[0]);
    }
}
