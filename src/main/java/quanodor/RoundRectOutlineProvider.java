/*
 * Gives a view a rounded-rectangle outline with a fixed radius, sized to the view's on-screen
 * visible part.
 */
package quanodor;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundRectOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (view == null || outline == null) {
            return;
        }

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Only the visible size is kept, moved to the origin: bounds (40,100)-(240,180) give an
        // outline of (0,0)-(200,80).
        Rect rect2 = new Rect(0, 0, (rect.right - rect.left) - 0, (rect.bottom - rect.top) - 0);

        outline.setRoundRect(rect2, radius);
    }
}
