/*
 * Picks a detector class by the device SDK level and attaches the listener before returning it, so
 * the caller gets a detector ready to receive events.
 */
package quanodor;

import android.content.Context;
import android.os.Build;

public final class TouchDetectorFactory {
    public static TouchDetector create(Context context, TouchListener listener) {
        TouchDetector detector;
        // Levels below 5 get the single-pointer BaseTouchDetector, levels 5 to 7 get
        // LegacyMultiTouchDetector, and 8 and above get ModernTouchDetector. A device at level 7,
        // for example, gets the legacy multi-touch detector.
        if (Build.VERSION.SDK_INT < 5) {
            detector = new BaseTouchDetector(context);
        } else if (Build.VERSION.SDK_INT < 8) {
            detector = new LegacyMultiTouchDetector(context);
        } else {
            detector = new ModernTouchDetector(context);
        }
        detector.setListener(listener);
        return detector;
    }
}
