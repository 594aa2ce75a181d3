/*
 * Converts a nullable alignment code into Android Gravity flags for horizontal placement, with
 * vertical centring in every case.
 */
package quanodor;

import android.view.Gravity;

/**
 * align 映射
 */
public final class AlignmentMapper {

    public static final int toGravity(Integer alignment) {
        // The default covers null and any code other than 0, 1 or 2, so an alignment of 7 gives
        // LEFT | CENTER_VERTICAL, the same as 0.
        int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        if (alignment != null && alignment == 0) {
            gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if (alignment != null && alignment == 1) {
            gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else if (alignment != null && alignment == 2) {
            // Code 2 uses CENTER, which centres both horizontally and vertically.
            gravity = Gravity.CENTER;
        }
        return gravity;
    }
}
