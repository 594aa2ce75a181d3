/*
 * Builds an update notification from one custom RemoteViews layout that serves as both the
 * collapsed and the expanded view, filled with a title, text, app icon and an optional large
 * picture.
 */
package quanodor;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import com.belsaren.quanodor.free.lenovo.R;

public class BigPictureNotification extends BaseNotification {
    /**
     * Optional; when it is null the large-image view keeps whatever the layout defines.
     */
    private final Bitmap largeImage;
    public BigPictureNotification(long delay, Bitmap icon, Bitmap largeImage) {
        super(delay, icon);
        this.largeImage = largeImage;
    }


    @Override
    public Notification createNotification(Context context, UpdateInfo info) {
        String pkg = context.getPackageName();
        RemoteViews content = new RemoteViews(pkg, R.layout.nox_notification_big_picture);
        // This is the same object as content, so the large image set below also appears in the
        // collapsed view.
        RemoteViews bigcontent = content;
        content.setTextViewText(R.id.app_update_notification_title, info.signature);
        content.setTextViewText(R.id.app_update_notification_content, info.md5);
        // The icon comes from the inherited loadIcon for the update's package; a null result
        // leaves the layout's own image in place.
        Bitmap largeIcon = this.loadIcon(context, info.packageName);
        if (largeIcon != null)
            content.setImageViewBitmap(R.id.app_update_notification_icon, largeIcon);
        if (largeImage != null)
            bigcontent.setImageViewBitmap(R.id.app_update_notification_large_image, largeImage);
        android.app.Notification notification;
        // API 26 and up need a channel id; older releases use the builder without a channel. The
        // small icon is the resource id returned by the config's getPriority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notification = new NotificationCompat.Builder(context, StringDecryptor.decrypt("HgYb")).setAutoCancel(true).setContent(content).setSmallIcon(UpdateManager.getInstance().getUpdateConfig().getPriority()).setCustomBigContentView(bigcontent).build();
        else
            notification = new NotificationCompat.Builder(context).setAutoCancel(true).setContent(content).setSmallIcon(UpdateManager.getInstance().getUpdateConfig().getPriority()).setCustomBigContentView(bigcontent).build();
        // Also assigns the expanded view directly on the built notification for Jelly Bean and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            notification.bigContentView = bigcontent;
        return notification;
    }
}
