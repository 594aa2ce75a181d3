/*
 * Helps the user allow installs from this app. It opens the install-permission settings screen,
 * then launches PromptActivity for the update one second later. If settings cannot be opened,
 * installation goes ahead with no further prompt.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallPrompter {

    public static void showInstallPrompt(final Context context, final UpdateInfo info) {
        if (SettingsHelper.openInstallSettings(context)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    PromptActivity.launch(context, info);
                }
            }, 1000);
        } else {
            ApkInstaller.installWithRetry(context, info, false);
        }
    }

    public static boolean needsInstallPermission(Context context) {
        return !SettingsHelper.canInstallPackages(context);
    }
}
