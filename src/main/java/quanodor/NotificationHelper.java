/*
 * Posts a single notification that opens a given URI when tapped. On Android O and later it
 * creates a notification channel first; on older versions it uses the AndroidX compat builder.
 */
package quanodor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class NotificationHelper {
    /**
     * getSystemService(Class) is an API 23 call; here it is only reached on O and later.
     */
    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(NotificationManager.class);
    }

    /**
     * Returns quietly for a null context. Every exception below is swallowed, so callers never
     * learn that posting failed.
     */
    public static void show(Context context, int resId, String title, String uri) {
        if (context == null) {
            return;
        }
        try {
            androidx.core.app.NotificationManagerCompat managerCompat = androidx.core.app.NotificationManagerCompat.from(context);
            // The tap intent views the given URI under the decrypted action; Uri.parse does not
            // check the string.
            Intent intentPending = new Intent(StringDecryptor.decrypt(""),
                    Uri.parse(uri));
            // With request code 11111 and FLAG_CANCEL_CURRENT, each call cancels the previous
            // pending intent with that code before a new one is created.
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(context,  11111,
                            intentPending,
                            PendingIntent.FLAG_CANCEL_CURRENT); //取消已有的PendingIntent后重新创建
            StringDecryptor.decrypt("");
            // create notification
            Notification notification;
            // Channels are required from O onward. The title doubles as the channel name, and
            // creating an existing channel again only updates its name and description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(StringDecryptor.decrypt(""),
                        title,
                        NotificationManager.IMPORTANCE_DEFAULT);
                getNotificationManager(context).createNotificationChannel(notificationChannel);
                notification = new Notification.Builder(context, StringDecryptor.decrypt(""))
                        .setSmallIcon(resId)
                        .setContentTitle(title)
                        .setTicker(title)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .build();
            } else {
                // Before O there are no channels, so the compat builder is used without a channel
                // id.
                notification = new androidx.core.app.NotificationCompat.Builder(context)
                        .setSmallIcon(resId) //小图标
                        .setContentTitle((CharSequence) title) //标题
                        .setTicker(title)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent).build();
            }

            // The id is always 11111, so each new notification replaces the previous one instead
            // of stacking.
            managerCompat.notify( 11111,    // id
                    notification);
        } catch (Exception e) {
        }
    }
}
