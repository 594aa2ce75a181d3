/*
 * Plain holder for one action's title, pending intent and icon resource id.
 */
package quanodor;

import android.app.PendingIntent;

class NotificationAction2 {
    public CharSequence title;
    public PendingIntent intent;
    public int iconResId;
}
