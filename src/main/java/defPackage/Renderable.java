/*
 * Frame-drawn element: draw takes time, elapsed time and canvas, and isActive reports liveness.
 */
package defPackage;

import android.graphics.Canvas;

public interface Renderable {
    boolean isActive();

    void draw(long currentTimeMs, long deltaMs, Canvas canvas);
}
