/*
 * Keeps a download job running as a foreground service. Each start command promotes the service
 * with a notification, then restarts the JobScheduler2 instance for this context; destruction
 * detaches and releases that instance. When ConfigManager2 gives no usable notification, a
 * low-importance channel is created and a plain notification is used instead, but only on API 26
 * and above.
 */
package defPackage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import quanodor.StringDecryptor;

public class ForegroundDownloadService extends Service {

    private static final String CHANNEL_ID;

    static {
        CHANNEL_ID = StringDecryptor.decrypt("");
    }

    public ForegroundDownloadService() {
    }

    private synchronized String createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NotificationManager.class);
        // The channel id is built again here, and this local value, not the static field, is the
        // one the fallback notification uses.
        String CHANNEL_ID = StringDecryptor.decrypt("");
        String channelName = StringDecryptor.decrypt("");
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(chan);
        }
        return CHANNEL_ID;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JobScheduler2.get(this).remove(this);
        JobScheduler2.get(this).release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ConfigManager2.ForegroundConfig foregroundConfig = ConfigManager2.getInstance(this).getForegroundConfig();
        // The config is unusable when it is missing, its id is -1, or it has no notification.
        if (foregroundConfig == null || foregroundConfig.notificationId == -1 || foregroundConfig.notification == null) {
            if (Build.VERSION.SDK_INT >= 26) {
                String CHANNEL_ID = createNotificationChannel();
                Notification notification = new Notification.Builder(this, CHANNEL_ID).setCategory(StringDecryptor.decrypt("")).build();
                startForeground(1000000, notification);
            }
        } else {
            try {
                // Any exception from startForeground is swallowed, so the job below is still
                // started.
                startForeground(foregroundConfig.notificationId, foregroundConfig.notification);
            } catch (Exception exception) {
            }
        }
        JobScheduler2.get(this).remove(this);
        JobScheduler2.get(this).start();
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again.
        return START_STICKY;
    }
}
