/*
 * Shows or removes one standing notification through the system NotificationManager. The
 * singleton's id, icon and config provider come from chained setters and are read on each apply,
 * so they must be set before it.
 */
package quanodor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

/**
 * The app's standing notification (switched in the settings): a silent, ongoing entry that opens the app. The
 * config provider gives the time it was switched on (key "notification_since"), shown as its time stamp.
 */
public final class NotificationDisplay {
    private static final NotificationDisplay INSTANCE = new NotificationDisplay();
    private int id = 1;
    private int icon;
    private LongValueProvider configProvider;

    private NotificationDisplay() {
    }

    public static NotificationDisplay getInstance() {
        return INSTANCE;
    }

    public NotificationDisplay setId(int id) {
        this.id = id;
        return this;
    }

    public NotificationDisplay setIconOverride(int icon) {
        this.icon = icon;
        return this;
    }

    public NotificationDisplay setConfigProvider(LongValueProvider provider) {
        this.configProvider = provider;
        return this;
    }

    public void apply(Context context, boolean enable) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Cancelling uses the current id, so changing the id after showing leaves the earlier
        // notification in place.
        if (!enable) {
            manager.cancel(id);
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent the notification opens nothing; FLAG_IMMUTABLE is required for
        // pending intents from API 31 on.
        PendingIntent open = launch == null ? null : PendingIntent.getActivity(context, id, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Passes the current time as the provider's default and uses it directly when no provider
        // is set.
        long since = configProvider != null ? configProvider.getLong("notification_since", System.currentTimeMillis())
                : System.currentTimeMillis();
        String channel = context.getPackageName() + ".standing";
        // Notification channels exist only from API 26, where posting to a missing channel shows
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            ChannelFactory.INSTANCE.createChannel(context, channel);
        }
        // An icon of 0 means no override, so the app's own icon is used; onlyAlertOnce keeps
        // repeated apply calls from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setWhen(since)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(open);
        manager.notify(id, builder.build());
    }
}
