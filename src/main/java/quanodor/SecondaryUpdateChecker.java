/*
 * Offers an update as a notification, shown no more often than ShowThrottle allows. doUpdate picks
 * the install or update type by whether the APK is on disk, then has the configured platform allow
 * and build the notification. It is posted on the main thread after the provider's delay.
 */
package quanodor;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import java.io.File;

/** Offers an update through a notification from the platform (SplashUpdateChecker offers it in a dialog). */
public class SecondaryUpdateChecker extends BaseUpdateChecker {

    public SecondaryUpdateChecker(Context context, String key) {
        super(context, key);
    }

    @Override
    protected boolean shouldCheck(UpdateInfo updateInfo) {
        // The base check runs first, so the throttle is consulted only for updates it accepts.
        return super.shouldCheck(updateInfo) && ShowThrottle.isTimeElapsed(context, updateInfo);
    }

    @Override
    protected void doUpdate(final Context context, final UpdateInfo updateInfo, final PendingIntent action, Callback2<Context> callback) {
        AdPlatform platform = UpdateManager.getInstance().getUpdateConfig();
        File apk = ApkFileHelper.getApkFile(context, updateInfo);
        // A downloaded APK means the notification offers installing instead of downloading.
        NotificationConfig.Type type = apk != null && apk.exists() ? NotificationConfig.Type.INSTALL : NotificationConfig.Type.UPDATE;
        if (!platform.isAllowed(context, type)) {
            return;
        }
        final NotificationProvider provider = platform.createNotification(type);
        if (provider == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Notification notification = provider.createNotification(context, updateInfo);
                if (notification == null) {
                    return;
                }
                notification.contentIntent = action;
                try {
                    // The package name's hash is the id, so a later notification for the same
                    // package replaces this one.
                    NotificationManagerCompat.from(context).notify(updateInfo.packageName.hashCode(), notification);
                    // Stamped only after a successful post, so a refused post does not start the
                    // throttle interval.
                    ShowThrottle.markTimestamp(context, updateInfo);
                } catch (SecurityException ignored) {
                    // notifications not permitted
                }
            }
        }, Math.max(0L, provider.getDelay()));
    }
}
