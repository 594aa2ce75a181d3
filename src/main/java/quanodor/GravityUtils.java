package quanodor;

import android.view.Gravity;

/** Text alignment codes of the story text (0 left, 1 right, 2 centre, as AlignmentMapper) to view gravity. */
public final class GravityUtils {
    private GravityUtils() {
    }

    public static int convertGravity(int gravity) {
        switch (gravity) {
            case 0:
                return Gravity.START | Gravity.CENTER_VERTICAL;
            case 1:
                return Gravity.END | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.CENTER;
        }
    }
}
