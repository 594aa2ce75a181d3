/*
 * Builds and posts Android notifications through NotificationCompat. The two showNotification
 * overloads each pick a style, big picture or big text, and fill a fixed set of defaults, then
 * pass everything to postNotification. postNotification applies the style, icons, texts, actions
 * and intents, sets the priority or channel depending on the Android version, and calls
 * NotificationManager.notify under a fresh id from NotificationIdGenerator.
 * areNotificationsEnabled is a separate check that NotificationSender calls before logging.
 */
package quanodor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;

public class NotificationBuilder {

    /**
     * Big-picture variant. subText serves as both the expanded and the collapsed title, and msg as
     * both the summary and the body. The notification cancels itself on tap, has no actions or
     * delete intent, and can be swiped away.
     */
    public static void showNotification(Context context, int id, Bitmap bigPic, String subText, String msg,
                                        int smallIcon, Bitmap largeIcon, String contentInfo,
                                        PendingIntent pendingIntent, String channelId,
                                        NotificationChannel channel, int notificationType) {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        postNotification(context, style, id, bigPic, subText, msg, smallIcon, largeIcon, contentInfo, null,
                subText, msg, true, null, pendingIntent, null, false,
                channelId, channel, notificationType);
    }

    /**
     * Big-text variant with the same defaults. titleStr and msg fill both the expanded and the
     * collapsed fields, so a long message shows in full when expanded.
     */
    public static void showNotification(Context context, int id, String titleStr, String msg,
                                        int smallIcon, Bitmap largeIcon, String contentInfo,
                                        PendingIntent pendingIntent, String channelId, NotificationChannel channel, int notificationType) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        postNotification(context, bigTextStyle, id, null, titleStr,
                msg, smallIcon, largeIcon, contentInfo, null,
                titleStr, msg, true,
                null, pendingIntent, null, false,
                channelId, channel, notificationType);
    }

    public static void postNotification(Context context, NotificationCompat.Style nFs, int notifyId,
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
                .getSystemService(NotificationManager.class);

        NotificationCompat.Builder nB = new NotificationCompat.Builder(context, channelId);

        // The picture style is attached only when bigPic is non-null. Without a picture the
        // notification uses the default layout, even though a style object was passed in.
        if (nFs instanceof NotificationCompat.BigPictureStyle) {
            NotificationCompat.BigPictureStyle bigPicFs = (NotificationCompat.BigPictureStyle) nFs;
            boolean bigPicShow = false;
            if (bigPic != null) {
                bigPicShow = true;
                // bigPic doubles as the collapsed large icon. bigLargeIcon(null) hides it in the
                // expanded view so the picture does not appear twice. A non-null largeIcon set
                // further down replaces it.
                nB.setLargeIcon(bigPic);
                bigPicFs.bigPicture(bigPic);
                bigPicFs.bigLargeIcon((Bitmap) null);
            }
            if (!TextUtils.isEmpty(bigTitle)) {
                bigPicFs.setBigContentTitle(bigTitle);
            }
            if (!TextUtils.isEmpty(bigContent)) {
                bigPicFs.setSummaryText(bigContent);
            }
            if (bigPicShow) {
                nB.setStyle(nFs);
            }
        } else if (nFs instanceof NotificationCompat.BigTextStyle) {
            NotificationCompat.BigTextStyle bigTextFs = (NotificationCompat.BigTextStyle) nFs;
            if (!TextUtils.isEmpty(bigTitle)) {
                bigTextFs.setBigContentTitle(bigTitle);
            }
            if (!TextUtils.isEmpty(bigContent)) {
                bigTextFs.bigText(bigContent);
            }
            nB.setStyle(nFs);
        }
        nB.setSmallIcon(smallIcon);
        if (largeIcon != null) {
            nB.setLargeIcon(largeIcon);
        }
        if (!TextUtils.isEmpty(contentInfo)) {
            nB.setContentInfo(contentInfo);
        }
        if (!TextUtils.isEmpty(summaryText)) {
            nB.setSubText(summaryText);
        }
        if (!TextUtils.isEmpty(title)) {
            nB.setContentTitle((CharSequence) title);
        }
        if (!TextUtils.isEmpty(content)) {
            nB.setContentText(content);
        }

        nB.setAutoCancel(autoCancel);

        if (nActions != null) {
            for (NotificationAction action : nActions) {
                if (action != null) {
                    nB.addAction(action.icon, action.title, action.intent);
                }
            }
        }

        if (notificationClickIntent != null) {
            nB.setContentIntent(notificationClickIntent);
        }

        if (notificationDeleteIntent != null) {
            nB.setDeleteIntent(notificationDeleteIntent);
        }

        // Before API 26, priority controls heads-up display. The value 2 is
        // NotificationCompat.PRIORITY_MAX, applied on API 21 to 25 unless notificationType is 1.
        // From API 26 the channel importance set below takes this role instead.
        if (Build.VERSION.SDK_INT < 26) {
            if (notificationType != 1 && Build.VERSION.SDK_INT >= 21) {
                nB.setPriority(2);
            }
        }
        // DEFAULT_ALL asks for the default sound, vibration and lights.
        nB.setDefaults(Notification.DEFAULT_ALL);

        Notification outsideNotification = nB.build();
        // Channel setup and notify share one try block. Any exception, including a null channel on
        // API 26 or later, drops the notification and nothing is reported.
        try {
            if (ongoing) {
                // The flag is set on the built Notification rather than through the builder; it
                // keeps the notification when the user clears all notifications.
                outsideNotification.flags = outsideNotification.flags | Notification.FLAG_NO_CLEAR;
            }
            if (Build.VERSION.SDK_INT >= 26) {
                // The caller's channel object is switched to high importance with a badge before
                // it is registered with the system.
                channel.setShowBadge(true);
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                nm.createNotificationChannel(channel);
            }
            // The id comes from NotificationIdGenerator, so repeated calls with the same notifyId
            // post separate notifications instead of replacing one. For example, counter 1 and
            // notifyId 50 give id 52.
            nm.notify(NotificationIdGenerator.nextNotificationId(notifyId), outsideNotification);

        } catch (Exception e) {
        }
    }

    /**
     * Reports whether the user allows notifications for this app; NotificationSender logs an
     * arrival only when this returns true.
     */
    public static boolean areNotificationsEnabled(final Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
