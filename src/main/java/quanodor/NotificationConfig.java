package quanodor;

import android.app.NotificationChannel;

public class NotificationConfig {
    public NotificationChannel channel;
    public int iconRes;
    public int largeIconRes;
    public String channelId;

    /** The update notifications: an update to download, or one downloaded and ready to install. */
    public enum Type {
        UPDATE,
        INSTALL
    }
}
