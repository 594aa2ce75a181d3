/*
 * Posts Android notifications for a batch of downloads: an ongoing progress notification for each
 * in-progress request, then a completion or failure notification for finished ones.
 * updateNotifications runs both passes over the same IdArray. The resolver may supply a ready
 * builder; otherwise one is built here. On Android O and later without a configured option set,
 * one in-progress download at a time becomes the service's foreground notification, tracked by
 * lastForegroundId and released by stopForegroundFor or the completion path.
 */
package defPackage;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.okdownload.DownloadInfo;

import quanodor.AppNotification;
import quanodor.ComponentClasses;
import quanodor.IdArray;
import quanodor.StringDecryptor;

class DownloadNotifier {
    ConfigManager2.Options config;
    Context context;
    DownloadResolver taskManager;
    private DeviceNetworkHelper queueListener;
    /**
     * -1 means no download holds the foreground notification; otherwise it is the id last passed
     * to startForeground.
     */
    private long lastForegroundId = -1;
    /**
     * Replaceable through attachService; every startForeground and stopForeground call goes to
     * whichever service is current.
     */
    private Service service;
    /**
     * Only created on O and later, so it stays null below that and channel registration is
     * skipped.
     */
    private NotificationChannel channel;
    private NotificationManager notificationManager;

    DownloadNotifier(Service service, DeviceNetworkHelper queueListener, ConfigManager2.Options options) {
        // The resolver may be null, and then every notification is built locally.
        taskManager = ConfigManager2.getInstance(service).getResolver();
        this.context = service;
        this.service = service;
        this.queueListener = queueListener;
        this.config = options;
        this.notificationManager = (NotificationManager) this.service.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), NotificationManager.IMPORTANCE_LOW);
        }
    }

    /**
     * Only the download that owns the foreground slot releases it; any other id is ignored, and
     * the slot opens for the next progress pass.
     */
    public void stopForegroundFor(long id) {
        if (lastForegroundId == id) {
            lastForegroundId = -1;
            service.stopForeground(true);
        }
    }

    /**
     * Does not reset lastForegroundId, so a later stopForegroundFor with the owning id goes to the
     * new service.
     */
    public void attachService(Service service) {
        this.service = service;
    }

    /**
     * Returns null when the total is unknown or zero, which also avoids dividing by zero.
     * Multiplying before dividing keeps integer precision: total 2000 and downloaded 500 give 500
     * * 100 / 2000 = 25.
     */
    private static String buildPercentText(Context context, long totalBytes, long downloadedBytes) {
        if (totalBytes <= 0) {
            return null;
        }
        final int percent = (int) ((downloadedBytes * 100) / totalBytes);
        return context.getString(AppResources2.StringResources.download_percent, percent);
    }

    /**
     * Reads the config field: true only when it exists, its code is not -1 and its key is set.
     */
    private boolean isConfigured(ConfigManager2.Options options) {
        return config != null && config.code != -1 && config.key != null;
    }

    private void showProgressNotifications(IdArray<DownloadRequest> activeDownloads) {
        for (int i = 0; i < activeDownloads.size(); i++) {
            final DownloadRequest download = activeDownloads.valueAt(i);
            // Only requests that isInProgress accepts get a progress notification; finished ones
            // are handled by handleBatch.
            if (!isInProgress(download)) {
                continue;
            }

            AppNotification.Builder publicNotifier = null;
            if (taskManager != null) {
                DownloadInfo info = download.toInfo();
                // A builder from the resolver is used as is, and the local layout below is
                // skipped, but it is still posted through the foreground logic.
                publicNotifier = taskManager.resolve(info);
            }

            final long id = download.id;

            if (publicNotifier == null) {
                publicNotifier = new AppNotification.Builder(context, StringDecryptor.decrypt(""));

                long total = download.totalBytes;
                long progress = download.downloadedBytes;

                String title = download.title;
                if (title == null || title.length() == 0) {
                    title = context.getResources().getString(AppResources2.StringResources.download_unknown_title);
                }
                // setGroup is wrapped so that a failure there does not abort building the
                // notification.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        publicNotifier.setGroup(StringDecryptor.decrypt(""));
                    }
                } catch (Exception ignored) {
                }
                String description = "";
                int drawableId = AppResources2.DrawableResources.stat_sys_download_anim;
                // Status 196 shows a warning icon and text with no progress bar; every other
                // status shows progress.
                if (download.status == 196) {
                    description = context.getResources().getString(AppResources2.StringResources.notification_need_wifi_for_size);
                    drawableId = AppResources2.DrawableResources.stat_sys_warning;
                } else {
                    // The bar is indeterminate when the total is -1.
                    publicNotifier.setProgress((int) total, (int) progress, (total == -1));
                    // The percent line appears only when progressText is set, and it stays null
                    // when buildPercentText has no positive total.
                    if (!TextUtils.isEmpty(download.progressText)) {
                        publicNotifier.setInfoText(buildPercentText(context, total, progress));
                    }
                }
                publicNotifier.setContentText(description);
                publicNotifier.setSmallIcon(drawableId);
                publicNotifier.setOngoing(true);
                publicNotifier.setContentTitle(title);
                publicNotifier.setWhen(download.description);
                publicNotifier.setSound((Uri) null);
                publicNotifier.setVibrate((long[]) null);
                publicNotifier.setAutoCancel(true);
                publicNotifier.setDefaults(4);
                publicNotifier.setPriority(-1);
                // A click action exists only when a receiver is configured: a broadcast to the
                // receiver class whose data is the provider URI with the download id appended, so
                // the receiver can tell which download was tapped.
                if (config != null && config.receiver != null) {
                    Intent baseIntent = new Intent(HeraConfig.appendHost(context.getPackageName()));
                    baseIntent.setClassName(context.getPackageName(), ComponentClasses.receiverClass().getName());
                    baseIntent.setPackage(context.getPackageName());
                    Uri buildUri = ProviderContract.Columns.buildUri(context);
                    Uri map2 = ContentUris.withAppendedId(buildUri, id);
                    baseIntent.setData(map2);
                    PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, baseIntent, 0);
                    publicNotifier.setContentIntent(broadcast);
                }
            }

            // Registering the channel before each post makes sure it exists before any
            // notification refers to it; repeating the call for an existing channel does not
            // create a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (channel != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            AppNotification publicNotification = publicNotifier.build();

            // The foreground path is only taken on O and later, and only when isConfigured fails.
            boolean needForegroundServiceCompat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isConfigured(config);
            // Post the notification
            finish: {
                if (needForegroundServiceCompat) {
                    // Only one download holds the slot at a time. For example, with the slot free,
                    // download 7 takes it through startForeground(7), while download 9 in the same
                    // pass is posted normally through post(9).
                    boolean isRegularDownload = lastForegroundId == -1 || (lastForegroundId == download.id);
                    if (isRegularDownload) {
                        lastForegroundId = download.id;
                        service.startForeground((int) id, publicNotifier.buildNotification());
                        break finish;
                    }
                }
                publicNotification.post((int) id);
            }
        }
    }

    /**
     * Status in the range 100 to 199 and state not 2; for example, status 192 with state 0 passes,
     * while status 200 does not.
     */
    private boolean isInProgress(DownloadRequest download) {
        return 100 <= download.status && download.status < 200 &&
                download.state != 2;
    }

    /**
     * Second pass over the same batch: finished requests get a completion notification, and
     * retryable ones have their notification cancelled through queueListener.
     */
    private void handleBatch(IdArray<DownloadRequest> batch) {
        for (int i = 0; i < batch.size(); i++) {
            DownloadRequest current = batch.valueAt(i);
            if (isFinished(current)) {
                showCompletionNotification(current);
            } else if (isRetryable(current)) {
                queueListener.cancelNotification(current.id);
            }
        }
    }

    /**
     * Status 200 or above with state 1.
     */
    private boolean isFinished(DownloadRequest download) {
        return download.status >= 200 && download.state == 1;
    }

    /**
     * Status 200 or above with state 3.
     */
    private boolean isRetryable(DownloadRequest download) {
        return download.status >= 200 && download.state == 3;
    }

    /**
     * Builds the final notification for one download, posts it under the download's id, releases
     * the foreground slot if this download held it, and marks a status-200 row in the provider.
     */
    void showCompletionNotification(DownloadRequest downloadRequest) {
        DownloadNotifier downloadNotifier = this;

        AppNotification.Builder builder = null;
        if (downloadNotifier.taskManager != null) {
            DownloadInfo info = downloadRequest.toInfo();
            builder = downloadNotifier.taskManager.resolve(info);
        }


        long downloadId = downloadRequest.id;

        Uri baseUri = ProviderContract.Columns.buildUri(downloadNotifier.context);
        Uri downloadUri = ContentUris.withAppendedId(baseUri, downloadId);

        if (builder == null) {
            builder = new AppNotification.Builder(downloadNotifier.context, StringDecryptor.decrypt(""));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    builder.setGroup(StringDecryptor.decrypt(""));
                }
            } catch (Exception ignored) {
            }
            builder.setSmallIcon(AppResources2.DrawableResources.stat_sys_download_anim);
            // Writes the fallback title back into the request object, not just into the
            // notification.
            if (downloadRequest.title == null || downloadRequest.title.length() == 0) {
                downloadRequest.title = downloadNotifier.context.getResources().getString(AppResources2.StringResources.download_unknown_title);
            }

            String notificationText;
            // isErrorCode chooses between the failed and complete text.
            if (ProviderContract.Columns.isErrorCode(downloadRequest.status)) {
                notificationText = downloadNotifier.context.getResources().getString(AppResources2.StringResources.notification_download_failed);
            } else {
                notificationText = downloadNotifier.context.getResources().getString(AppResources2.StringResources.notification_download_complete);
            }

            // 创建点击通知后的 PendingIntent
            Intent clickIntent = new Intent(HeraConfig.appendKey(downloadNotifier.context.getPackageName()));
            // The default action comes from appendKey. It switches to appendHost when the config
            // mode is 2, or when the status is an error and a receiver is configured. For example,
            // mode 1 with an error status and a receiver set gives appendHost.
            if (downloadNotifier.config != null && downloadNotifier.config.mode == 2) {
                clickIntent = new Intent(HeraConfig.appendHost(downloadNotifier.context.getPackageName()));
            } else if (ProviderContract.Columns.isErrorCode(downloadRequest.status) && downloadNotifier.config != null && downloadNotifier.config.receiver != null) {
                clickIntent = new Intent(HeraConfig.appendHost(downloadNotifier.context.getPackageName()));
            }

            clickIntent.setClassName(downloadNotifier.context.getPackageName(), ComponentClasses.receiverClass().getName());
            clickIntent.setPackage(downloadNotifier.context.getPackageName());
            clickIntent.setData(downloadUri);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(downloadNotifier.context, 0, clickIntent, 0);

            builder.setContentIntent(pendingIntent);
            builder.setContentText(notificationText);
            builder.setWhen(downloadRequest.description);
            builder.setContentTitle(downloadRequest.title);
            builder.setAutoCancel(true);
            builder.setDefaults(4);
            builder.setPriority(-1);

            // 创建清除通知时的 PendingIntent
            Intent dismissIntent = new Intent(HeraConfig.appendPath(downloadNotifier.context.getPackageName()));
            // A second broadcast to the same receiver with the same data URI but an appendPath
            // action, fired when the user dismisses the notification.
            dismissIntent.setClassName(downloadNotifier.context.getPackageName(), ComponentClasses.receiverClass().getName());
            dismissIntent.setData(downloadUri);
            dismissIntent.setPackage(downloadNotifier.context.getPackageName());
            PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(downloadNotifier.context, 0, dismissIntent, 0);

            builder.setDeleteIntent(dismissPendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (downloadNotifier.channel != null) {
                    downloadNotifier.notificationManager.createNotificationChannel(downloadNotifier.channel);
                }
            }
        }

        // 如果需要，移除之前的前台通知。
        if (downloadNotifier.lastForegroundId == downloadRequest.id && !isConfigured(downloadNotifier.config)) {
            downloadNotifier.lastForegroundId = -1;
            downloadNotifier.service.stopForeground(true);
        }

        AppNotification notification = builder.build();
        notification.post((int) downloadRequest.id);

        // Only status exactly 200 updates the provider row for this download, storing 2 under the
        // column constant; error and other statuses leave the row unchanged.
        if (downloadRequest.status == 200) {

            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(""), Integer.valueOf(2));
            downloadNotifier.context.getContentResolver().update(downloadUri, values, null, null);
        }
    }

    /**
     * 更新通知状态（进度和完成通知）
     *
     * @param batch 需要处理的下载请求列表
     */
    public void updateNotifications(IdArray<DownloadRequest> batch) {
        // Progress runs before completion for the same batch; an exception in either pass ends the
        // update for the rest of the batch and does not reach the caller.
        try {
            showProgressNotifications(batch);
            handleBatch(batch);
        } catch (Exception ignored) {
        }
    }
}
