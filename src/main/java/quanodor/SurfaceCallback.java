/*
 * Notified when a SurfaceTexture becomes available and when it is released.
 */
package quanodor;

import android.graphics.SurfaceTexture;

public interface SurfaceCallback {
    void onSurfaceAvailable(SurfaceTexture surface);
    void onSurfaceReleased();
}
