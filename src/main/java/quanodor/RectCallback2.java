/*
 * Single-method callback that hands one RectF to its implementer.
 */
package quanodor;

import android.graphics.RectF;

public interface RectCallback2 {
    void onRect(RectF rect);
}
