package quanodor;

import android.app.NotificationChannel;

public class NotificationConfig {
    public NotificationChannel channel;
    public int iconRes;
    public int largeIconRes;
    public String channelId;
}
