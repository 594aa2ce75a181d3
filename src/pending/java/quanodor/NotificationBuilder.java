package quanodor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.k;
import androidx.core.app.n;

import java.util.ArrayList;

public class NotificationBuilder {

    public static void showNotification(Context context, int id, Bitmap bigPic, String subText, String msg,
                                        int smallIcon, Bitmap largeIcon, String contentInfo,
                                        PendingIntent pendingIntent, String channelId,
                                        NotificationChannel channel, int notificationType) {
        k.b style = new k.b();
        postNotification(context, style, id, bigPic, subText, msg, smallIcon, largeIcon, contentInfo, null,
                subText, msg, true, null, pendingIntent, null, false,
                channelId, channel, notificationType);
    }

    public static void showNotification(Context context, int id, String titleStr, String msg,
                                        int smallIcon, Bitmap largeIcon, String contentInfo,
                                        PendingIntent pendingIntent, String channelId, NotificationChannel channel, int notificationType) {
        k.c_2 bigTextStyle = new k.c_2();

        postNotification(context, bigTextStyle, id, null, titleStr,
                msg, smallIcon, largeIcon, contentInfo, null,
                titleStr, msg, true,
                null, pendingIntent, null, false,
                channelId, channel, notificationType);
    }

    public static void postNotification(Context context, k.f nFs, int notifyId,
                                        Bitmap bigPic, String bigTitle, String bigContent,
                                        int smallIcon, Bitmap largeIcon,
                                        String contentInfo, String summaryText, String title, String content,
                                        boolean autoCancel,
                                        ArrayList<NotificationAction> nActions,
                                        PendingIntent notificationClickIntent,
                                        PendingIntent notificationDeleteIntent,
                                        boolean ongoing,
                                        String channelId,
                                        NotificationChannel channel,
                                        int notificationType) {
        Context appContext = context;
        NotificationManager nm = (NotificationManager) appContext
                .getSystemService(StringDecryptor.decrypt(""));

        k.e nB = new k.e(context, channelId);

        if (nFs instanceof k.b) {
            k.b bigPicFs = (k.b) nFs;
            boolean bigPicShow = false;
            if (bigPic != null) {
                bigPicShow = true;
                nB.a(bigPic);
                bigPicFs.a(bigPic);
                bigPicFs.b((Bitmap) null);
            }
            if (!TextUtils.isEmpty(bigTitle)) {
                bigPicFs.a(bigTitle);
            }
            if (!TextUtils.isEmpty(bigContent)) {
                bigPicFs.b(bigContent);
            }
            if (bigPicShow) {
                nB.a(nFs);
            }
        } else if (nFs instanceof k.c_2) {
            k.c_2 bigTextFs = (k.c_2) nFs;
            if (!TextUtils.isEmpty(bigTitle)) {
                bigTextFs.a(bigTitle);
            }
            if (!TextUtils.isEmpty(bigContent)) {
                bigTextFs.b(bigContent);
            }
            nB.a(nFs);
        }
        nB.a(smallIcon);
        if (largeIcon != null) {
            nB.a(largeIcon);
        }
        if (!TextUtils.isEmpty(contentInfo)) {
            nB.d(contentInfo);
        }
        if (!TextUtils.isEmpty(summaryText)) {
            nB.c(summaryText);
        }
        if (!TextUtils.isEmpty(title)) {
            nB.a((CharSequence) title);
        }
        if (!TextUtils.isEmpty(content)) {
            nB.b(content);
        }

        nB.a(autoCancel);

        if (nActions != null) {
            for (NotificationAction action : nActions) {
                if (action != null) {
                    nB.a(action.icon, action.title, action.intent);
                }
            }
        }

        if (notificationClickIntent != null) {
            nB.a(notificationClickIntent);
        }

        if (notificationDeleteIntent != null) {
            nB.b(notificationDeleteIntent);
        }

        if (Build.VERSION.SDK_INT < 26) {
            if (notificationType != 1 && Build.VERSION.SDK_INT >= 21) {
                nB.c(2);
            }
        }
        nB.b(Notification.DEFAULT_ALL);

        Notification outsideNotification = nB.b();
        try {
            if (ongoing) {
                outsideNotification.flags = outsideNotification.flags | Notification.FLAG_NO_CLEAR;
            }
            if (Build.VERSION.SDK_INT >= 26) {
                channel.setShowBadge(true);
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                nm.createNotificationChannel(channel);
            }
            nm.notify(NotificationIdGenerator.nextNotificationId(notifyId), outsideNotification);

        } catch (Exception e) {
        }
    }

    public static boolean areNotificationsEnabled(final Context context) {
        return n.a(context).a();
    }
}
