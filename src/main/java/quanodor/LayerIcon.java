/*
 * Draws a drawable at one corner of a sticker through its own matrix and passes touch events on to
 * its IconEvent. Its size comes from the drawable's intrinsic size, and is 0 by 0 when there is no
 * drawable. x and y are kept for the caller and are not used when drawing.
 */
package quanodor;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import defPackage.StickerView;

/**
 * A round icon drawn at one corner of the handled sticker (position 0-3: the corners in drawing order),
 * placed by its matrix, whose touches go to its IconEvent.
 */
public class LayerIcon {
    private final Drawable drawable;
    private final Matrix matrix = new Matrix();
    private int position;
    private float x;
    private float y;
    private IconEvent iconEvent;

    public LayerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public int getWidth() {
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    public float getRadius() {
        // Example: a 48 by 40 drawable gives a radius of 24.
        return Math.max(getWidth(), getHeight()) / 2f;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public IconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(IconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (drawable == null) {
            return;
        }
        // save and restore keep the icon's matrix off whatever is drawn after it on the canvas.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        // The icon takes the paint's alpha, so it fades together with whatever that paint draws.
        drawable.setAlpha(paint.getAlpha());
        drawable.draw(canvas);
        canvas.restore();
    }

    public void onActionDown(StickerView view, MotionEvent event) {
        // With no IconEvent set, a touch on the icon does nothing; the same holds for move and up
        // events.
        if (iconEvent != null) {
            iconEvent.onActionDown(view, event);
        }
    }

    public void onActionMove(StickerView view, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(view, event);
        }
    }

    public void onActionUp(StickerView view, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(view, event);
        }
    }
}
