/*
 * Posts a notification when the current hour falls inside a morning window (7–9) or an evening
 * window (20–22), provided a setting allows it. showIfEligible checks the setting, the hour and a
 * per-tag count kept by PrefTimestamps. showNotification then raises that count for the matching
 * window, posts the notification with a PendingIntent built by LinkRouterActivity, and logs an
 * event. Each window has its own tag, so a morning notice does not block the evening one.
 */
package quanodor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.LinkRouterActivity;

import java.util.Calendar;
import java.util.Locale;

public class QuietHoursNotifier {
    private static final String eveningTag = StringDecryptor.decrypt("");
    private static final String morningTag = StringDecryptor.decrypt("");
    private static final String timeFormatPattern = StringDecryptor.decrypt("");
    private static final String emptyTag = "";
    /**
     * Point serves as an inclusive hour range: x is the first hour and y the last.
     */
    private static final Point morningRange = new Point(7, 9);
    private static final Point eveningRange = new Point(20, 22);
    
    public static void showIfEligible(Context context) {
        if (!isInQuietWindow(context)) {
            return;
        }
        showNotification(context);
    }
    
    public static String formatMorningRange() {
        // Locale.US keeps the digits ASCII whatever the device locale is. The pattern receives the
        // start hour and the end hour.
        return String.format(Locale.US, timeFormatPattern, morningRange.x, morningRange.y);
    }
    
    public static String formatEveningRange() {
        return String.format(Locale.US, timeFormatPattern, eveningRange.x, eveningRange.y);
    }
    
    public static boolean isEnabled() {
        AppSettings appSettings = AppSettings.getInstance();
        String notifyKey = StringDecryptor.decrypt("");
        // A stored value under the key takes precedence. Only when no value exists does
        // FeatureGate supply the default.
        if (appSettings.hasKey(notifyKey)) {
            return appSettings.isTimedNotifyEnabled();
        } else {
            return FeatureGate.isEnabled();
        }
    }
    
    // True when the current hour is inside a window that has not been shown yet
    private static boolean isInQuietWindow(Context context) {
        if (!isEnabled()) {
            return false;
        } else {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // The morning window is tried first. A count of 1 or more for a tag closes that
            // window.
            if (isBelowCount(context, 1, morningTag) && isInAnyRange(hour, morningRange)) {
                return true;
            }
            return isBelowCount(context, 1, eveningTag) && isInAnyRange(hour, eveningRange);
        }
    }
    
    private static boolean isBelowCount(Context context, int count, String tag) {
        return PrefTimestamps.getCountToday(context, tag) < count;
    }
    
    /**
     * Bounds are inclusive, so hour 9 matches 7–9 but hour 10 does not. Passing no ranges returns
     * false.
     */
    private static boolean isInAnyRange(int hour, Point... ranges) {
        for (Point range : ranges) {
            if (hour >= range.x && hour <= range.y) {
                return true;
            }
        }
        return false;
    }
    
    private static void showNotification(Context context) {
        String windowTag = currentWindowTag();
        // The count rises before the post is attempted, so a post that throws still uses up the
        // window.
        PrefTimestamps.incrementCount(context, windowTag);
        Resources resources = context.getResources();
        PendingIntent pendingIntent = buildPendingIntent(context);
        String title = resources.getString(R.string.xz);
        String message = resources.getString(R.string.xx);
        // Failures from the notification call are swallowed, and the event below is logged either
        // way.
        try {
            NotificationHelper4.showNotification(context, 278, title, message, pendingIntent);
        } catch (Exception e) {
        }
        EventLogger3.logEvent(StringDecryptor.decrypt(""), null);
    }
    
    private static String currentWindowTag() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (isInAnyRange(hour, morningRange)) {
            return morningTag;
        }
        if (isInAnyRange(hour, eveningRange)) {
            return eveningTag;
        }
        // Outside both windows no tag applies.
        return null;
    }
    
    private static PendingIntent buildPendingIntent(Context context) {
        return LinkRouterActivity.createPendingIntent(context, StringDecryptor.decrypt(""), 0, 134217728, StringDecryptor.decrypt(""));
    }
}
