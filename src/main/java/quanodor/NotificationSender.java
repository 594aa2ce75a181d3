/*
 * Turns an incoming NSNotification into a posted notification. send logs the arrival when
 * notifications are enabled, then branches on the message's send type. Type 1 loads remote images
 * through ImageLoader before calling showWithImages, type 2 uses drawable resources in
 * showWithResourceIcon, and any other type posts nothing. Both posting paths take a
 * NotificationConfig from the registered PushCallback or a built-in default, build a tap intent
 * with createContentIntent, and hand off to NotificationBuilder.
 */
package quanodor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.peltevio.sdk.push.PushSdk;
import com.peltevio.sdk.push.model.NSNotification;

public class NotificationSender {

    private static void doNothing() {

    }

    /**
     * Always returns true, whatever the type and whether or not anything is posted. The log entry
     * does not depend on the type branch below.
     */
    public static boolean send(final Context context, final NSNotification msg, String linkType, String extend) {
        final boolean areEnabled = NotificationBuilder.areNotificationsEnabled(context);
        if (areEnabled) {
            Bundle logBundle = new Bundle();
            logBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            logBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            logBundle.putString(StringDecryptor.decrypt(""), linkType);
            logBundle.putString(StringDecryptor.decrypt(""), "" + msg.getId());
            logBundle.putString(StringDecryptor.decrypt(""), msg.getLink());
            logBundle.putString(StringDecryptor.decrypt(""), extend);
            PushSdk.getAlexLogWatcher().log(67244405, logBundle);
        }
        int type = msg.getSendType();
        if (type == 1) {
            loadImagesThenShow(context, msg, linkType, extend);
        } else if (type == 2) {
            showWithResourceIcon(context, msg, linkType, extend);
        } else if (type == 3) {
            doNothing();
        }
        return true;
    }

    /**
     * Fallback used when no PushCallback is registered or the callback returns null. It sets the
     * small icon to p_small_icon and leaves largeIconRes at 0. On API 26 or later it also builds a
     * channel at default importance, which postNotification raises to high before creating it.
     */
    private static NotificationConfig createDefaultConfig() {
        NotificationConfig defaultConfig = new NotificationConfig();
        defaultConfig.iconRes = AppResources3.Drawables.p_small_icon;
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = StringDecryptor.decrypt("");
            CharSequence channelName = StringDecryptor.decrypt("");
            String channelDescription = StringDecryptor.decrypt("");
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription(channelDescription);
            defaultConfig.channelId = channelId;
            defaultConfig.channel = mChannel;
        }
        return defaultConfig;
    }

    /**
     * icon is the bitmap from the message's picture URL and large is the one from its icon URL;
     * either may be null after a failed load.
     */
    private static void showWithImages(Context context, NSNotification msg, String linkType, Bitmap icon, Bitmap large, String extend) {
        String bigTitle = msg.getTitle();
        String bigContent = msg.getContent();
        String text = msg.getText();

        // The body text falls back to the content when the message has no text.
        if (TextUtils.isEmpty(text)) {
            text = bigContent;
        }
        int notificationId = msg.getId();

        PushCallback pushCallback = PushCallbackHolder.getCallback();
        NotificationConfig cfg = null;
        if (pushCallback != null) {
            cfg = pushCallback.getChannelConfig(notificationId);
        }
        if (cfg == null) {
            cfg = createDefaultConfig();
        }
        String channelId = null;
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= 26) {
            channelId = cfg.channelId;
            channel = cfg.channel;
        }
        int smallIcon = cfg.iconRes;
        // Without a picture the big-text style is used. The large icon is chosen in this order:
        // the loaded icon bitmap, then cfg.largeIconRes, then the app's launcher icon.
        if (icon == null) {
            Bitmap largeIcon;
            if (large == null) {
                if (cfg.largeIconRes != 0) {
                    largeIcon = BitmapFactory.decodeResource(context.getResources(), cfg.largeIconRes);
                } else {
                    try {
                        PackageManager pm = context.getPackageManager();
                        // The cast needs the app icon to be a BitmapDrawable. Any other drawable
                        // type throws, and largeIcon then falls back to large, which is null on
                        // this path.
                        largeIcon = ((BitmapDrawable) pm.getApplicationInfo(context.getPackageName(),
                                0).loadIcon(pm)).getBitmap();
                    } catch (Exception e) {
                        e.printStackTrace();
                        largeIcon = large;
                    }
                }
            } else {
                largeIcon = large;
            }
            PendingIntent pendingIntent = createContentIntent(context, msg, linkType, extend);
            NotificationBuilder.showNotification(context, notificationId, bigTitle, text,
                    smallIcon, largeIcon, bigTitle, pendingIntent, channelId, channel, msg.getNotificationType());
        } else {
            TextUtils.isEmpty(bigContent);
            PendingIntent pendingIntent = createContentIntent(context, msg, linkType, extend);
            // With a picture, the big-picture style shows it and the title also serves as the
            // content info.
            NotificationBuilder.showNotification(context, notificationId, icon, bigTitle, text,
                    smallIcon, large, bigTitle, pendingIntent, channelId, channel, msg.getNotificationType());
        }
    }

    /**
     * Both bitmaps arrive in one callback once Glide delivers them, so showWithImages may run
     * after send has already returned.
     */
    private static void loadImagesThenShow(final Context context, final NSNotification msg, final String linkType,
                                           final String extend) {
        ImageLoader.loadImages(context, msg.getPictureUrl(),
                msg.getIconUrl(), new ImageLoader.Callback2() {
                    @Override
                    public void onImagesLoaded(Bitmap logo, Bitmap back) {
                        showWithImages(context, msg, linkType, logo, back, extend);
                    }
                });
    }

    /**
     * Builds a big-text notification without any network access. The large icon is decoded from
     * cfg.largeIconRes, the message text is the body, and the title doubles as the content info.
     * Unlike showWithImages, there is no fallback from missing text to the content.
     */
    private static void showWithResourceIcon(Context context, NSNotification msg, String linkType, String extend) {
        int notificationId = msg.getId();
        PushCallback pushCallback = PushCallbackHolder.getCallback();
        NotificationConfig cfg = null;
        if (pushCallback != null) {
            cfg = pushCallback.getChannelConfig(notificationId);
        }
        if (cfg == null) {
            cfg = createDefaultConfig();
        }
        int smallIcon = cfg.iconRes;
        Bitmap large = BitmapFactory.decodeResource(context.getResources(), cfg.largeIconRes);
        String channelId = null;
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= 26) {
            channelId = cfg.channelId;
            channel = cfg.channel;
        }
        String bigTitle = msg.getTitle();
        String title = msg.getText();
        PendingIntent pendingIntent = createContentIntent(context, msg, linkType, extend);
        NotificationBuilder.showNotification(context, notificationId, bigTitle, title,
                smallIcon, large, bigTitle, pendingIntent,
                channelId, channel, msg.getNotificationType());
    }

    /**
     * Puts the link type, title, id, link and extend into a bundle under keys from
     * StringDecryptor, in an intent that targets the transfer activity. Together, CLEAR_TASK and
     * NEW_TASK start that activity in a fresh task.
     */
    private static PendingIntent createContentIntent(Context context, NSNotification msg, String linkType, String extend) {
        Intent intent = new Intent(context, TransferActivityProvider.getTransferActivity());
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), linkType);
        b.putString(StringDecryptor.decrypt(""), msg.getTitle());
        b.putInt(StringDecryptor.decrypt(""), msg.getId());
        b.putString(StringDecryptor.decrypt(""), msg.getLink());
        b.putString(StringDecryptor.decrypt(""), extend);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // On API 19 exactly, CANCEL_CURRENT replaces any matching PendingIntent instead of
        // updating its extras.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT;
        }
        // A request code from the shared id counter keeps each PendingIntent distinct, so one
        // notification's extras never overwrite another's. This also advances the same counter
        // that notify ids use.
        return PendingIntent.getActivity(context,
                NotificationIdGenerator.nextNotificationId(0),
                intent,
                pendingIntentFlags);
    }
}
