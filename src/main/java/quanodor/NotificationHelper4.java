/*
 * Posts the app's notifications. showNotificationWithIcon maps a numeric id to a channel, builds a
 * plain notification, silences most ids, creates the channel on API level 26 and up, and posts on
 * the UI thread while ignoring failures. showFaceNotification builds a custom-layout notification
 * on a background thread, using the first item thumbnail Glide can load. It then posts that
 * notification on the UI thread under id 273, whatever id the caller passed.
 */
package quanodor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import bolts.Continuation;
import bolts.Task;

import com.bumptech.glide.Glide;
import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.MainTabActivity;

import java.util.List;

public class NotificationHelper4 {
    /**
     * Passes a null bitmap, so the launcher icon becomes the large icon.
     */
    public static void showNotification(Context context, int id, String title, String content, PendingIntent pendingIntent) {
        showNotificationWithIcon(context, id, null, title, content, pendingIntent);
    }

    public static void showNotificationWithIcon(Context context, int id, Bitmap bitmap, String title, String content, PendingIntent pendingIntent) {
        // A null context, empty title or empty content posts nothing.
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            return;
        }
        // An id with no mapping below keeps this empty channel id.
        String channelId = "";
        if (id == 272) {
            channelId = StringDecryptor.decrypt("");
        } else if (id == 273) {
            channelId = StringDecryptor.decrypt("");
        } else if (id == 274) {
            channelId = StringDecryptor.decrypt("");
        } else if (id == 275) {
            channelId = StringDecryptor.decrypt("");
            // Only id 275 also logs an event each time it is shown.
            EventLogger3.logEvent(StringDecryptor.decrypt(""), null);
        } else if (id == 276) {
            channelId = StringDecryptor.decrypt("");
        } else if (id == 278) {
            channelId = StringDecryptor.decrypt("");
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(CameraApp.getAppContext(), channelId);
        builder.setSmallIcon(R.drawable.p1).setContentText(content)
                .setContentTitle(title)
                .setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher) : bitmap)
                .setContentIntent(pendingIntent).setColor(Color.parseColor(StringDecryptor.decrypt("")));
        final Notification notification = builder.build();
        // Ids 275 and 276 keep the default sound
        switch (id) {
            case 272:
            case 273:
            case 274:
                notification.sound = null;
                break;
            case 275:
            case 276:
                break;
            // Every id except 275 and 276, unmapped ids included, is posted without sound.
            default:
                notification.sound = null;
                break;
        }
        // Vibration is cleared for every id.
        notification.vibrate = null;
        notification.flags = notification.flags | 16;
        // Channels exist from API level 26. The channel is created before the post, so the
        // notification targets an existing channel.
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel(CameraApp.getAppContext(), channelId);
        }
        // notify runs on the UI thread, and notifySafely swallows any exception, so a failed post
        // is dropped without a trace.
        Task.call(() -> notifySafely(notificationManager, id, notification), Task.UI_THREAD_EXECUTOR);
    }

    private static Void notifySafely(NotificationManager notificationManager, int id, Notification notification) throws Exception {
        try {
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            //ignore
        }
        return null;
    }

    /**
     * The id parameter is not used; the notification always goes out under 273.
     */
    public static void showFaceNotification(int id, final String title, final String desc, final List<MediaItem2> items) {
        Task.call(() -> buildFaceNotification(items, title, desc), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<Notification, Void>() {
                    @Override
                    public Void then(Task<Notification> task) throws Exception {
                        // A null result posts nothing; that includes a background task that threw,
                        // because getResult is then null.
                        if (task.getResult() != null) {
                            NotificationManager notificationSer = (NotificationManager) CameraApp.getAppContext().getSystemService(NotificationManager.class);
                            notificationSer.notify(273, task.getResult());
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Must run off the UI thread, because Glide's get() blocks while the image loads.
     */
    private static Notification buildFaceNotification(final List<MediaItem2> items, String title, String desc) throws Exception {
        Context context = CameraApp.getAppContext();
        final RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.k6);
        Bitmap defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.u7);
        remoteView.setImageViewBitmap(R.id.a3a, defaultIcon);
        Bitmap iconMap = null;
        // Use the first item whose image loads as the icon
        for (int i = 0; i < items.size(); i++) {
            try {
                iconMap = Glide.with(context).asBitmap().load(items.get(i).getPath()).skipMemoryCache(true).into(80, 80).get();
            } catch (Exception e) {
                //ignore
            }
            if (iconMap != null) {
                remoteView.setImageViewBitmap(R.id.a3a, iconMap);
                break;
            }
        }
        // Both text views are set to opaque black explicitly.
        remoteView.setTextColor(R.id.a3t, 0xFF000000);
        remoteView.setTextViewText(R.id.a3t, title);
        remoteView.setTextColor(R.id.a3q, 0xFF000000);
        remoteView.setTextViewText(R.id.a3q, desc);
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        intent.putExtra(StringDecryptor.decrypt(""), false);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), true);
        // With request code 0 and FLAG_UPDATE_CURRENT, these extras replace those of any earlier
        // matching pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(CameraApp.getAppContext(), StringDecryptor.decrypt(""));
        builder.setContentTitle(title).setContentText(desc).setContentIntent(pendingIntent).setContent(remoteView).setSmallIcon(R.drawable.p1).setAutoCancel(true);
        Notification notification = builder.build();
        // priority takes effect before API level 26; from 26 on, the channel sets importance.
        if (Build.VERSION.SDK_INT > 15) {
            notification.priority = 2;
        }
        notification.sound = null;
        notification.vibrate = null;
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel(CameraApp.getAppContext(), StringDecryptor.decrypt(""));
        }
        return notification;
    }

    /**
     * The channel's settings come from ChannelFactory. Creating a channel whose id already exists
     * is allowed by the platform.
     */
    public static void createChannel(Context context, String channelId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NotificationManager.class);
        NotificationChannel channel = ChannelFactory.INSTANCE.createChannel(context, channelId);
        manager.createNotificationChannel(channel);
    }

}
