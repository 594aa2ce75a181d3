/*
 * Extends the platform orientation listener and passes each known angle to the OrientationCallback
 * given at construction; per the platform class, events arrive only after enable() is called.
 */
package quanodor;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Orientation event listener that forwards known device angles to a callback.
 */
public class OrientationWatcher extends OrientationEventListener {

    private OrientationCallback listener = null;

    public OrientationWatcher(Context context, OrientationCallback callback) {
        super(context);
        this.listener = callback;
    }

    @Override
    public void onOrientationChanged(int angle) {
        // ORIENTATION_UNKNOWN (-1) arrives when the device is close to flat; dropping it leaves
        // the callback with angles from 0 to 359.
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        if (this.listener != null) {
            this.listener.onAngleChanged(angle);
        }
    }
}
