/*
 * Turns a notification's intent into a download id, read from the last path segment of its data
 * URI. It then tells the download manager to hide that download's notification and cancels the
 * system notification posted under the same id, cast to int.
 */
package defPackage;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Receives the clicks and dismissals of download notifications and hands them to the download manager. */
public class DelegatingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        long id;
        // An intent whose URI does not end in a number is dropped here, before anything is hidden
        // or cancelled.
        try {
            id = ContentUris.parseId(data);
        } catch (RuntimeException e) {
            return;
        }
        ConfigManager2.getInstance(context).hideNotification(id);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifications != null) {
            notifications.cancel((int) id);
        }
    }
}
