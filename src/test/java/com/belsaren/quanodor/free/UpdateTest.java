/*
 * Checks that the app's update checker shows an update dialog only when the offered version code
 * is higher than the installed one. Robolectric runs these tests in one process, so the test first
 * resets two static once-flags by reflection and runs AdSdk.init again. It then starts the main
 * screen, reads the installed PackageInfo and clears the recorded dialogs. Finally it hands
 * AdLoaderFactory two UpdateInfo objects: one with the installed version code, which must leave no
 * dialog, and one a step higher, which must leave one showing.
 */
package com.belsaren.quanodor.free;

// Self-update: an update found for the app is offered in the update dialog, only for a newer version.

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import com.belsaren.quanodor.free.activity.MainActivity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import quanodor.AdLoaderFactory;
import quanodor.AdSdk;
import quanodor.AppInfoProvider;
import quanodor.ForegroundTracker;
import quanodor.UpdateInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {

    /**
     * Builds an update for the installed package that differs from the installed app only by the
     * given version code; the other fields are fixed strings, zeros or nulls, and the installed
     * PackageInfo goes last.
     */
    private static UpdateInfo updateTo(int versionCode, PackageInfo installed) {
        return new UpdateInfo("k", installed.packageName, versionCode, "app", 0, "title", "notes", 0, null, null, null,
                null, null, null, null, null, null, null, null, null, 0L, installed);
    }

    /** Tests share one process: run the update module's once-per-process start (AppInitializer's) for this app. */
    private static void startUpdateModule() throws Exception {
        // Both flags are put back to false so that the init call below runs its start again for
        // this test's application.
        for (Field once : new Field[]{AdSdk.class.getDeclaredField("initialized"),
                ForegroundTracker.class.getDeclaredField("registered")}) {
            // The fields are private statics, so access must be opened, and set takes null as the
            // instance.
            once.setAccessible(true);
            once.set(null, false);
        }
        AdSdk.init(RuntimeEnvironment.getApplication(), new AppInfoProvider());
    }

    @Test
    public void onlyNewerVersionIsOfferedInUpdateDialog() throws Exception {
        startUpdateModule();
        MainActivity main = AppDriver.startMain();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Dialogs shown while the main screen started would otherwise count, so getLatestDialog
        // below sees only what the checker shows.
        ShadowDialog.reset();

        // the update check of the settings screen hands each update found to this checker
        new AdLoaderFactory(main).handle(updateTo(installed.versionCode, installed));
        AppDriver.idle();
        // Equal version codes, for example installed 7 and offered 7, show nothing.
        assertNull(ShadowDialog.getLatestDialog());

        // One above the installed code, for example 8 against 7, must open the offer.
        new AdLoaderFactory(main).handle(updateTo(installed.versionCode + 1, installed));
        AppDriver.idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
    }
}
