/*
 * Draws a blur image stretched over a fitted work rectangle and cuts a see-through circle or
 * rotated band out of it, which the user can drag, pinch and twist. setAspectRatio loads the
 * bitmap and computes the work rectangle from the view size, then seeds the centre, radius and
 * limits; it only gives useful values once the view has been laid out. setBlurType picks the mode
 * (0 none, 1 full cover, 2 circle, 3 band) and briefly shows the overlay. onTouchEvent changes the
 * shared centre, angle, radius and band height, and onDraw renders from that state while blurOn is
 * set.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belsaren.quanodor.free.lenovo.R;

public class BlurEraserView extends FrameLayout {

    /**
     * Called on every ACTION_UP the view handles, before the delayed hide is scheduled.
     */
    public interface TouchUpListener {
        void touchUp();
    }

    /**
     * Set only in layoutWorkArea, to one tenth and one half of the view width. setRadius and
     * setLineHeight clamp their input to these bounds.
     */
    private  int maxRadius;
    private  int minRadius;
    private  int defaultRadius;

    private final int defaultType = 3;
    private int blurType;

    /**
     * The last accepted touch point, or the pinch midpoint. Single-finger moves measure their jump
     * distance from it.
     */
    private float touchX, touchY;
    private float centerX, centerY;
    /**
     * The circle radius and the band thickness are in pixels; the band angle is in degrees.
     */
    private int radius;
    private float angle;
    private int lineHeight;
    /**
     * onDraw paints the overlay only while this is true; with it false, every mode draws nothing.
     */
    private boolean blurOn;
    /**
     * Set by setAspectRatio so that the next layoutWorkArea reseeds the centre, radius and limits.
     */
    private boolean needsInit;

    /**
     * Counts large single-finger jumps in a row. It goes back to zero only when the centre
     * actually moves.
     */
    private int moveCount;

    /**
     * Pinch reference values. The angle is measured against baseAngle, and each scale step
     * compares against baseDistance.
     */
    private float baseAngle;
    private double baseDistance;
    /**
     * Content height divided by width; layoutWorkArea fits a rectangle of this shape into the
     * view.
     */
    private float aspectRatio = 1.0f;

    private Bitmap blurBitmap;
    private Paint paint;
    private Rect workRect;

    /**
     * Read by the delayed hide after ACTION_UP to see whether a newer touch arrived in between.
     */
    private int lastAction;

    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    /**
     * DST_OUT clears destination pixels wherever the shape is drawn, which punches the hole in the
     * blur layer.
     */
    private PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    private TouchUpListener moveListener;

    private final String tag = "";

    private final boolean debug = false;

    public BlurEraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 0;
        lineHeight = 100;
        moveCount = 0;
        blurOn = false;
        needsInit = false;
        paint = new Paint();
        setWillNotDraw(false);
    }

    public void setOnMoveListener(TouchUpListener listener) {
        moveListener = listener;
    }

    /**
     * Resets the state first, which also sets the mode back to 0. It decodes the bitmap only if
     * none is held, then drops the old work rectangle so that layoutWorkArea computes it again for
     * the new ratio.
     */
    public void setAspectRatio(float aspectRatio) {
        needsInit = true;
        this.aspectRatio = aspectRatio;
        resetState();
        if (blurBitmap == null) {
            blurBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pa);
        }
        workRect = null;
        layoutWorkArea();
    }

    /**
     * Shows the overlay for 500 ms as a preview of the chosen mode, then hides it again.
     */
    public void setBlurType(int blurType) {
        this.blurType = blurType;
        blurOn = true;
        invalidate();

        postDelayed(new Runnable() {
            @Override
            public void run() {
                blurOn = false;
                invalidate();
            }
        }, 500);
    }

    public Rect getWorkRect() {
        return workRect;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Builds the work rectangle once per setAspectRatio call. Example 1: a 1000x1500 view with
     * ratio 2.0 gives a view aspect of 1.5, which is ≤ 2. Width becomes 1500/2 = 750, so left =
     * 125, right = 875 and the rectangle spans the full height. Example 2: with ratio 1.0, the
     * aspect is 1.5 > 1. Height becomes 1000, so top = 250 and bottom = 1250 across the full
     * width.
     */
    private void layoutWorkArea() {
        if (workRect == null) {
            workRect = new Rect();
            float viewAspect = (float) (getBottom() - getTop()) / (float) (getRight() - getLeft());
            if (viewAspect <= aspectRatio) {
                workRect.left = (int) ((getRight() - getLeft() - (getBottom() - getTop()) / aspectRatio) / 2f);
                workRect.right = (int) (getWidth() - (getRight() - getLeft() - (getBottom() - getTop()) / aspectRatio) / 2f);
                workRect.top = 0;
                workRect.bottom = getHeight();
            } else {
                workRect.top = (int) ((getBottom() - getTop() - (getRight() - getLeft()) * aspectRatio) / 2f);
                workRect.bottom = (int) (getHeight() - (getBottom() - getTop() - (getRight() - getLeft()) * aspectRatio) / 2f);
                workRect.left = 0;
                workRect.right = getWidth();
            }
        }
        // Example for a 900 px wide view: radius 300, band height 600, minRadius 90, maxRadius
        // 450. The centre starts at the middle of the view.
        if (needsInit) {
            setDefaultRadius(getWidth() / 3);
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            touchX = centerX;
            touchY = centerY;
            minRadius = getWidth() / 10;
            maxRadius = getWidth() / 2;
            needsInit = false;
        }
    }

    /**
     * Stretches the whole bitmap into the work rectangle. Does nothing after releaseBitmap until
     * setAspectRatio loads the bitmap again.
     */
    private void drawBlurBitmap(Canvas canvas, Paint paint) {
        if (blurBitmap == null) {
            return;
        }
        srcRect.set(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight());
        canvas.drawBitmap(blurBitmap, srcRect, workRect, paint);
    }

    private void drawCircleMask(Canvas canvas) {
        // An offscreen layer keeps the DST_OUT erase inside the blur drawing, so the content under
        // this view is not cleared. restoreToCount then composites the result.
        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // The paint is shared and may still hold DST_OUT from the previous draw, so the mode is
        // cleared before drawing the blur.
        paint.setXfermode(null);
        drawBlurBitmap(canvas, paint);

        paint.setXfermode(xferMode);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);

        canvas.restoreToCount(count);
    }

    private void drawLineMask(Canvas canvas) {
        // The band runs to twice the longest side in both directions, so it still crosses the
        // whole view at any rotation.
        int longestSide = this.getWidth() > this.getHeight() ? this.getWidth() : this.getHeight();

        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        paint.setXfermode(null);
        drawBlurBitmap(canvas, paint);


        // The rotation comes after the blur has been drawn, so it turns only the band about the
        // centre and not the image.
        canvas.rotate(angle, centerX, centerY);
        paint.setXfermode(xferMode);

        // The band is centred on centerY with a total height of lineHeight. The half height uses
        // integer division, so an odd height loses one pixel.
        dstRect.set(-longestSide * 2, (int) (centerY - lineHeight / 2), (longestSide * 2), (int) (centerY + lineHeight / 2));
        canvas.drawRect(dstRect, paint);

        canvas.restoreToCount(count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Mode 0 and any unknown value draw nothing. Mode 1 covers the whole work rectangle, and
        // modes 2 and 3 cut a hole.
        switch (blurType) {
            case 0:
                break;
            case 1:
                if (blurOn) {
                    paint.setXfermode(null);
                    drawBlurBitmap(canvas, paint);
                }
                break;
            case 2:
                if (blurOn) {
                    drawCircleMask(canvas);
                }
                break;
            case 3:
                if (blurOn) {
                    drawLineMask(canvas);
                }
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Moves the centre back to the middle of the view, restores the default radius and sets the
     * band height to twice the radius. Also clears both angles, the jump counter and the mode.
     */
    public void resetState() {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        touchX = centerX;
        touchY = centerY;
        radius = defaultRadius;
        lineHeight = 2 * radius;
        angle = 0f;
        baseAngle = 0f;
        moveCount = 0;
        blurType = 0;
    }

    /**
     * Sets the current radius and the band height together; the band height is always twice the
     * radius.
     */
    public void setDefaultRadius(int defaultRadius) {
        this.defaultRadius = defaultRadius;
        radius = this.defaultRadius;
        lineHeight = 2 * radius;
    }

    /**
     * With limits 90 and 450, an input of 50 becomes 90, 500 becomes 450 and 300 is kept. Redraws
     * in every case.
     */
    public void setRadius(int radius) {
        if (radius < minRadius) {
            this.radius = minRadius;
        } else if (radius > maxRadius) {
            this.radius = maxRadius;
        } else {
            this.radius = radius;
        }
        invalidate();
    }

    public float getAngle() {
        return angle;
    }

    /**
     * The band height clamps between minRadius and twice maxRadius. With the limits above, that
     * range is 90 to 900.
     */
    public void setLineHeight(int height) {
        if (height < minRadius) {
            this.lineHeight = minRadius;
        } else if (height > 2 * maxRadius) {
            this.lineHeight = 2 * maxRadius;
        } else {
            this.lineHeight = height;
        }
        invalidate();
    }

    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * Moves the centre only when the truncated point lies inside the work rectangle, and reports
     * whether it moved. The rectangle must already exist, so setAspectRatio has to run before any
     * touch in modes 2 or 3.
     */
    private boolean moveCenterIfInside(float x, float y) {
        if (workRect.contains((int) x, (int) y)) {
            centerX = x;
            centerY = y;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Modes 0 and 1 return false, so touches fall through to the views underneath.
        if (blurType == 0 || blurType == 1) {
            return false;
        }
        boolean valid;
        lastAction = event.getActionMasked();
        switch (event.getActionMasked()) {
            // A new touch shows the overlay; it is drawn on the next redraw.
            case MotionEvent.ACTION_DOWN:
                blurOn = true;
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (null != moveListener) {
                    moveListener.touchUp();
                }
                // Hides the overlay 300 ms later, but only if ACTION_UP is still the latest
                // action. A new touch inside that window keeps the overlay visible.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        blurOn = (lastAction != MotionEvent.ACTION_UP);
                        invalidate();
                    }
                }, 300);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch midpoint becomes the new centre when it lies inside the work area. On
                // the first pinch the raw finger angle is the reference. Later pinches subtract
                // the current angle, so the rotation continues from where it was. Example: angle
                // 30 and fingers at 50° give baseAngle 20; turning the fingers to 60° then yields
                // angle 40.
                if (event.getPointerCount() > 1) {
                   touchX = (event.getX(0) + event.getX(1)) / 2;
                   touchY = (event.getY(0) + event.getY(1)) / 2;

                    if (moveCenterIfInside(touchX, touchY)) {
                        if (baseAngle == 0) {
                            baseAngle = angleBetweenPointers(event);
                        } else {
                            baseAngle = angleBetweenPointers(event) - angle;
                        }
                        baseDistance = distanceBetweenPointers(event);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // A move of more than 80 px on either axis counts as a jump. It is ignored for
                    // the first three such events and accepted on the fourth. Smaller moves are
                    // always accepted.
                    if ((Math.abs(touchY - event.getY()) > 80 || Math.abs(touchX - event.getX()) > 80)) {
                        moveCount++;
                        if (moveCount > 3) {
                            valid = true;
                        } else {
                            valid = false;
                        }
                    } else {
                        valid = true;
                    }
                    if (valid) {
                        touchX = event.getX();
                        touchY = event.getY();
                        if (moveCenterIfInside(touchX, touchY)) {
                            invalidate();
                            moveCount = 0;
                        }
                    }
                } else if (event.getPointerCount() >= 2) {
                    // Scales by the ratio to the previous distance and then stores the new
                    // distance, so the steps compound. Example: 200 to 220 px gives 1.1, turning a
                    // radius of 300 into 330 before clamping.
                    double newDistance = distanceBetweenPointers(event);
                    touchX = (event.getX(0) + event.getX(1)) / 2;
                    touchY = (event.getY(0) + event.getY(1)) / 2;
                    if (moveCenterIfInside(touchX, touchY)) {
                        angle = angleBetweenPointers(event) - baseAngle;
                        float ratio = (float) (newDistance / baseDistance);
                        switch (blurType) {
                            case 0:
                            case 1:
                                break;
                            case 2:
                                setRadius((int) (getRadius() * ratio));
                                break;
                            case 3:
                                setLineHeight((int) (getLineHeight() * ratio));
                                break;
                        }
                        baseDistance = newDistance;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Gives the angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180, using
     * atan2.
     */
    private float angleBetweenPointers(MotionEvent event) {
        double xx = event.getX(0) - event.getX(1);
        double yy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(yy, xx));
    }

    private double distanceBetweenPointers(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Only sets the flag; the change shows on the next redraw.
     */
    public void setEnable(boolean enable) {
        blurOn = enable;
    }

    /**
     * Frees the bitmap's pixels and drops the reference. Drawing then skips the blur until
     * setAspectRatio decodes the bitmap again.
     */
    public void releaseBitmap() {
        if (null != blurBitmap) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }

}
