package defPackage;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import quanodor.AdManager;
import quanodor.DeviceIds;
import quanodor.StringDecryptor;

class innerservicec {
    private static final int NOTIFY_ID = 201755;
    private static final int NOTIFY_IMPORTANCE = 2;

    static void promoteToForeground(Service svc) {
        if (Build.VERSION.SDK_INT >= 18) return;
        try {
            Notification notify = new Notification();
            notify.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            if (Build.VERSION.SDK_INT > 15) notify.priority = Notification.PRIORITY_MAX;
            svc.startForeground(NOTIFY_ID, notify);
        } catch (Exception e) {
        }
    }

    static void cancelAll(Context context) {
        cancelNotification(context, NOTIFY_ID);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager)context.getSystemService(NotificationManager.class);
            if (nm != null) {
                try {
                    nm.deleteNotificationChannel(StringDecryptor.decrypt(""));
                } catch (Exception e) {}
            }
        }
    }

    static void cancelNotification(Context context, int id) {
        try {
            NotificationManager nm = (NotificationManager)context.getSystemService(NotificationManager.class);
            nm.cancel(id);
        } catch (Exception e) {}
    }

    private static Notification buildNotification(Context context) {
        // Resources and layout inflation must work before a notification is built
        if (context.getResources() == null) {
            innerserviceb.sendMessage(context, StringDecryptor.decrypt(""));
            return null;
        }

        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(android.R.layout.simple_list_item_1, null);
            if (view == null) {
                innerserviceb.sendMessage(context, StringDecryptor.decrypt(""));
                return null;
            }
        } catch (Exception e) {
            innerserviceb.sendException(context, e);
            return null;
        }

        if (Build.VERSION.SDK_INT <= 22) return new Notification();

        if (Build.VERSION.SDK_INT <= 24) {
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            RemoteViews views = new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(android.R.color.transparent);
            builder.setLargeIcon(bitmap);
            builder.setContent(views);
            builder.setAutoCancel(true);
            return builder.getNotification();
        }

        if (Build.VERSION.SDK_INT == 25) {
            if (!AdManager.getEnabled()) return null;
            String what = DeviceIds.getAppName();
            if (TextUtils.isEmpty(what)) what = StringDecryptor.decrypt("");
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentText(what);
            builder.setAutoCancel(true);
            return builder.getNotification();
        }

        if (Build.VERSION.SDK_INT > 25) {
            if (!AdManager.getEnabled()) return null;
            // No notification for apps targeting API 28+ on API 27+
            if (context.getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 27) {
                return null;
            }

            NotificationManager nm = (NotificationManager)context.getSystemService(NotificationManager.class);
            if (nm == null) return null;
            NotificationChannel channel = new NotificationChannel(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), NOTIFY_IMPORTANCE);
            nm.createNotificationChannel(channel);

            String what = DeviceIds.getAppName();
            if (TextUtils.isEmpty(what)) what = StringDecryptor.decrypt("");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecryptor.decrypt(""));
            builder.setContentTitle(what);
            builder.setWhen(System.currentTimeMillis());
            return builder.build();
        }

        return null;
    }

    static boolean startForegroundSafely(Service svc) {
        Application appContext = svc.getApplication();
        Notification notify = buildNotification(appContext);
        if (notify == null) return false;
        try {
            svc.startForeground(NOTIFY_ID, notify);
            return true;
        } catch (Throwable e) {
            innerserviceb.sendException(appContext, e);
        }
        return false;
    }
}
