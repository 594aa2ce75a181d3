// Settings: the Me tab's settings screen, its confirm switch and clearing the cache.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import defPackage.DownloadConfirmDialog;
import defPackage.SettingsActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import quanodor.AppSettings;

/**
 * Covers the settings page reached from the Me tab: turning on the confirm switch through its
 * dialog, cancelling that dialog, and clearing the photo cache. openSettings() starts the main
 * screen and taps through to SettingsActivity. tapLater() waits out the 500 ms tap throttle before
 * pressing a dialog button, then idles so the button's handler runs. The switch is checked both as
 * a view and through the AppSettings singleton, because a cancelled dialog has to undo the flip
 * the first tap already made.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static SettingsActivity openSettings() throws Exception {
        MainActivity main = AppDriver.startMain();
        AppDriver.click(main, R.id.main_tab_me);
        AppDriver.click(main, R.id.ve);
        return AppDriver.follow(SettingsActivity.class);
    }

    /** Taps a dialog button: the app ignores taps within 500 ms of the last one (ClickThrottle, wall clock). */
    static void tapLater(Dialog dialog, int id) throws InterruptedException {
        Thread.sleep(600);
        dialog.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static CompoundButton confirmSwitch(SettingsActivity settings) {
        return settings.findViewById(R.id.a6h).findViewById(R.id.sl_preference_switch);
    }

    @Test
    public void confirmSwitchAsksThenSavesTheSetting() throws Exception {
        SettingsActivity settings = openSettings();
        // The setting starts off, so only the enable tap below can turn it on.
        assertFalse(AppSettings.getInstance().isConfirmOn());
        AppDriver.click(settings, R.id.a6h);
        tapLater(ShadowDialog.getLatestDialog(), R.id.enable);
        assertTrue(AppSettings.getInstance().isConfirmOn());
        assertTrue(confirmSwitch(settings).isChecked());
    }

    @Test
    public void cancellingTheConfirmDialogTurnsTheSwitchBackOff() throws Exception {
        SettingsActivity settings = openSettings();
        AppDriver.click(settings, R.id.a6h);
        // The tap flips the switch at once, before the dialog is answered, so cancel must turn it
        // back.
        assertTrue(confirmSwitch(settings).isChecked());
        tapLater(ShadowDialog.getLatestDialog(), R.id.cancel);
        assertFalse(confirmSwitch(settings).isChecked());
        assertFalse(AppSettings.getInstance().isConfirmOn());
    }

    @Test
    public void clearCacheDeletesCachedFilesAndShowsTheNewSize() throws Exception {
        // A 4096-byte file in Glide's photo cache directory gives the clear step something to
        // delete and makes the shown size change.
        File cached = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "a.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingsActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.aja);
        // Waiting for R.id.aja to hold text makes before a filled-in value rather than an empty
        // string.
        AppDriver.waitFor(() -> size.getText().length() != 0);
        AppDriver.click(settings, R.id.y4);
        DownloadConfirmDialog confirm = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadConfirmDialog) {
                confirm = (DownloadConfirmDialog) f;
            }
        }
        String before = size.getText().toString();
        confirm.requireView().findViewById(R.id.tvConfirm).performClick();
        // Both conditions are awaited together, since the deletion and the text update may finish
        // at different moments.
        AppDriver.waitFor(() -> !cached.exists() && !size.getText().toString().equals(before));
        assertFalse(cached.exists());
        assertNotEquals(before, size.getText().toString());
    }
}
