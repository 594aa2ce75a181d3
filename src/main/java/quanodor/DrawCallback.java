package quanodor;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Draws the decoration of one highlighted target of a guide overlay. */
public interface DrawCallback {
    void draw(Canvas canvas, RectF rect);
}
