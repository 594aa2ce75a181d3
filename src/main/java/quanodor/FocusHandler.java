/*
 * Handles tap-to-focus. focusAt checks that focusing is allowed and supported and draws the ring.
 * It then asks the listener to cancel, set the point and start, and schedules reset for three
 * seconds later. reset, pause and release each drop that scheduled task, and reset also clears the
 * ring and asks the listener to restore focus. bindSession must come first, since focusAt does
 * nothing without a session.
 */
package quanodor;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.belsaren.quanodor.free.model.AspectRatio;

import defPackage.OverlayView;

/**
 * Tap to focus: shows the focus ring, asks the listener to focus at the point and, after a while,
 * to go back to continuous focus.
 */
public class FocusHandler {

    public interface FocusListener {
        void onFocusStart();

        void onFocusCancel();

        void onFocusReset();

        void onFocusPoint(int x, int y);

        /** The camera cannot focus on a point. */
        void onFocusDisabled();
    }

    private static final long RESET_DELAY_MS = 3000L;

    private final Handler handler;
    private final OverlayView overlay;
    private final FocusListener listener;
    private final boolean mirror;
    /**
     * One shared Runnable, so removeCallbacks cancels exactly the reset that focusAt posted.
     */
    private final Runnable resetTask = this::reset;
    private Camera.Parameters parameters;
    private CameraProxy.CameraSession session;
    private AspectRatio aspectRatio;
    private boolean enabled = true;
    private boolean paused;

    public FocusHandler(Looper looper, OverlayView overlay, FocusListener listener, boolean mirror) {
        this.handler = new Handler(looper);
        this.overlay = overlay;
        this.listener = listener;
        this.mirror = mirror;
    }

    public void bindSession(Camera.Parameters parameters, CameraProxy.CameraSession session) {
        this.parameters = parameters;
        this.session = session;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setFocusEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Focuses at a point of the preview; areas need camera support (or a camera2 session). */
    public void focusAt(int x, int y) {
        if (!enabled || paused || session == null) {
            return;
        }
        // With no parameters bound, this check is skipped. A camera with neither focus nor
        // metering areas gets onFocusDisabled instead of a focus attempt.
        if (parameters != null && parameters.getMaxNumFocusAreas() == 0 && parameters.getMaxNumMeteringAreas() == 0) {
            listener.onFocusDisabled();
            return;
        }
        // A new tap replaces any pending reset, so the three seconds count from the last tap.
        handler.removeCallbacks(resetTask);
        if (overlay != null) {
            // Only the ring is mirrored: on a 1080-pixel-wide overlay, a tap at x=100 draws at
            // 980, while the listener still gets 100. A width of 0 leaves x unchanged.
            overlay.showFocus(mirror && overlay.getWidth() > 0 ? overlay.getWidth() - x : x, y);
        }
        listener.onFocusCancel();
        listener.onFocusPoint(x, y);
        listener.onFocusStart();
        handler.postDelayed(resetTask, RESET_DELAY_MS);
    }

    public void reset() {
        handler.removeCallbacks(resetTask);
        if (overlay != null) {
            overlay.clear();
        }
        if (session != null) {
            // The listener is called only while a session is bound, so reset after release only
            // clears the ring.
            listener.onFocusReset();
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(resetTask);
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        handler.removeCallbacks(resetTask);
        if (overlay != null) {
            overlay.clear();
        }
        parameters = null;
        session = null;
    }
}
