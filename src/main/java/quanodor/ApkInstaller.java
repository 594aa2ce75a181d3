/*
 * Starts installation of a package's downloaded APK, going through InstallPrompter first when
 * installs from this app are not yet allowed.
 */
package quanodor;

import android.content.Context;

import java.io.File;

public class ApkInstaller {

    /**
     * Install after download, checks permission.
     */
    public static boolean install(Context context, UpdateInfo info) {
        return installWithRetry(context, info, true);
    }

    /**
     * Install with optional permission check.
     */
    public static boolean installWithRetry(Context context, UpdateInfo info, boolean allowSettings) {
        File file = ApkFileHelper.getApkFile(context, info);
        if (file == null || !file.exists()) {
            return false;
        }

        // Passing false skips this check. InstallPrompter does that when it cannot open settings,
        // so the two classes do not call each other in a loop.
        if (allowSettings && InstallPrompter.needsInstallPermission(context)) {
            InstallPrompter.showInstallPrompt(context, info);
            return false;
        }

        PackageUtils.installApk(context, file);
        // The tracker gets the application context rather than the caller's context.
        InstallTracker.track(context.getApplicationContext(), info);
        return true;
    }
}
