package quanodor;

import android.graphics.RectF;
import android.view.View;

/** One view a guide overlay leaves uncovered: its shape, corner radius, padding and style. */
public final class Highlight {

    public enum Shape {
        RECTANGLE, ROUND_RECT, CIRCLE
    }

    final View view;
    final Shape shape;
    final float radius;
    final int padding;
    final GuideStyle style;

    Highlight(View view, Shape shape, float radius, int padding, GuideStyle style) {
        this.view = view;
        this.shape = shape;
        this.radius = radius;
        this.padding = padding;
        this.style = style;
    }

    /** The target's bounds in the coordinates of the given overlay view. */
    RectF boundsIn(View overlay) {
        int[] target = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(target);
        overlay.getLocationInWindow(origin);
        float left = target[0] - origin[0] - padding;
        float top = target[1] - origin[1] - padding;
        return new RectF(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }
}
