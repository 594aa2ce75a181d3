package quanodor;

import android.app.PendingIntent;

/**
 * Plain holder for one notification button: its icon, label and tap intent.
 */
class NotificationAction {
    public int icon;
    public CharSequence title;
    public PendingIntent intent;
}
