package quanodor;

import android.app.Notification;
import android.content.Context;

public interface NotificationProvider {
    long getDelay();

    Notification createNotification(Context context, UpdateInfo updateInfo);
}
