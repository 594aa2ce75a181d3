/*
 * Shows a picture that the user drags with one finger and pinches with two, and pulls it back to
 * cover a crop rectangle when a touch ends. setCropRect and setImageBitmap each place the picture
 * afresh, just covering the rectangle and centred on it. The gesture, rotate and zoom methods then
 * move it through the matrix helpers of ImageTransformView, and a() renders the covered region
 * back at the picture's own pixel scale. Nothing is placed or cropped until both a bitmap and a
 * non-empty crop rectangle exist.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import quanodor.FloatCallback;
import quanodor.R;

/**
 * The picture under the crop frame: moved by one finger, scaled by two, kept covering the crop rectangle; its
 * a(float) turns it, b()/c() zoom out/in, a() gives the picture inside the crop rectangle.
 */
public class GestureCropImageView extends ImageTransformView {
    /**
     * Each b() or c() call scales by this factor about the crop rectangle's centre.
     */
    private static final float ZOOM_STEP = 1.2f;
    /**
     * c() stops zooming in once the scale reaches this multiple of minScale(); the check comes
     * before the step, so one step can end up to 1.2 times past it.
     */
    private static final float MAX_SCALE_FACTOR = 10f;
    private final RectF cropRect = new RectF();
    private float targetAspectRatio;
    private FloatCallback cropBoundsListener;
    /**
     * Previous touch position; each one-finger move translates by the difference from it.
     */
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pinches scale about the gesture's focus point by the factor between successive scale
        // events.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** reads the crop ratio of the layout (ucrop_aspect_ratio_x / _y; 0 = the picture's own) */
    public void a(TypedArray attrs) {
        float x = attrs.getFloat(R.styleable.ucrop_UCropView_ucrop_aspect_ratio_x, 0);
        float y = attrs.getFloat(R.styleable.ucrop_UCropView_ucrop_aspect_ratio_y, 0);
        // Either side zero means no fixed ratio; 16 and 9 give about 1.78.
        targetAspectRatio = x == 0 || y == 0 ? 0 : x / y;
    }

    public void setCropBoundsChangeListener(FloatCallback listener) {
        cropBoundsListener = listener;
    }

    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        fitToCropRect();
    }

    /** the picture's first place: just covering the crop rectangle, centred on it, not turned */
    private void fitToCropRect() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        // For a 1000×500 picture and a 600×600 rectangle the scale is 1.2, so the picture becomes
        // 1200×600 and its corner goes 600 left and 300 up of the rectangle's centre.
        float scale = minScale();
        currentMatrix.setScale(scale, scale);
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(currentMatrix);
    }

    /** 0 takes the picture's own ratio */
    public void setTargetAspectRatio(float ratio) {
        // A zero height is skipped to avoid dividing by it; the listener gets the resolved ratio,
        // not the argument.
        if (ratio == 0 && bitmap != null && bitmap.getHeight() > 0) {
            ratio = bitmap.getWidth() / (float) bitmap.getHeight();
        }
        targetAspectRatio = ratio;
        if (cropBoundsListener != null) {
            cropBoundsListener.onValue(ratio);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The new picture is placed at once; while the crop rectangle is still empty this does
        // nothing.
        fitToCropRect();
    }

    /** turns the picture about the crop rectangle's centre */
    public void a(float degrees) {
        postRotate(degrees, cropRect.centerX(), cropRect.centerY());
    }

    /** zoom out */
    public void b() {
        // Shrinking can leave part of the rectangle uncovered, so coverage is restored right
        // after; zooming in needs no such step.
        postScale(1 / ZOOM_STEP, cropRect.centerX(), cropRect.centerY());
        setImageToWrapCropBounds(false);
    }

    /** zoom in */
    public void c() {
        if (getCurrentScale() < MAX_SCALE_FACTOR * minScale()) {
            postScale(ZOOM_STEP, cropRect.centerX(), cropRect.centerY());
        }
    }

    private float minScale() {
        if (bitmap == null || cropRect.isEmpty()) {
            return 1f;
        }
        // The larger of the two ratios, so both sides of the rectangle are covered (worked example
        // in fitToCropRect); 1 when there is nothing to measure.
        return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
    }

    /** scales and moves the picture so that it covers the crop rectangle (the argument asks for no animation) */
    public void setImageToWrapCropBounds(boolean animate) {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        Matrix inverse = new Matrix();
        float[] rect = MatrixUtils.rectToPoints(cropRect);
        // Crop corners and picture corners are both turned back by the current angle about the
        // crop centre, so the picture lies axis-aligned and plain bounding rectangles can be
        // compared.
        Matrix unrotate = new Matrix();
        unrotate.setRotate(-getCurrentAngle(), cropRect.centerX(), cropRect.centerY());
        unrotate.mapPoints(rect);
        RectF needed = MatrixUtils.computeBounds(rect);
        float[] corners = getImageCorners();
        unrotate.mapPoints(corners);
        RectF image = MatrixUtils.computeBounds(corners);
        // Only enlarges: a picture 300 wide under a need 600 wide gives 2; the bounds are then
        // measured again after scaling.
        float scale = Math.max(needed.width() / image.width(), needed.height() / image.height());
        if (scale > 1f) {
            postScale(scale, cropRect.centerX(), cropRect.centerY());
            corners = getImageCorners();
            unrotate.mapPoints(corners);
            image = MatrixUtils.computeBounds(corners);
        }
        float dx = 0;
        float dy = 0;
        // Gaps are closed edge by edge: with the need at 0..600 and the picture at 50..1250, dx is
        // -50, moving the picture left onto the edge.
        if (image.left > needed.left) {
            dx = needed.left - image.left;
        } else if (image.right < needed.right) {
            dx = needed.right - image.right;
        }
        if (image.top > needed.top) {
            dy = needed.top - image.top;
        } else if (image.bottom < needed.bottom) {
            dy = needed.bottom - image.bottom;
        }
        float[] shift = {dx, dy};
        // The shift was found in the turned-back frame, so it is rotated by the angle as a vector,
        // without translation, before it is applied.
        inverse.setRotate(getCurrentAngle());
        inverse.mapVectors(shift);
        postTranslate(shift[0], shift[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch can begin while single-finger handling
        // goes on.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging pauses during two-finger scaling, but the last position still updates
                // so lifting one finger doesn't make the picture jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setImageToWrapCropBounds(true);
                break;
            default:
                break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /** the picture inside the crop rectangle, at the picture's resolution */
    public Bitmap a() {
        if (bitmap == null || cropRect.isEmpty()) {
            // Nothing to crop: the bitmap comes back as it is, null included.
            return bitmap;
        }
        float scale = getCurrentScale();
        // Crop size divided by the display scale: a 600-pixel rectangle at scale 1.2 gives 500
        // pixels; at least 1 because a bitmap of zero size can't be created.
        int width = Math.max(1, Math.round(cropRect.width() / scale));
        int height = Math.max(1, Math.round(cropRect.height() / scale));
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(out);
        Matrix m = new Matrix(currentMatrix);
        // The view matrix is shifted so the crop rectangle's corner lands at the origin, then
        // scaled down to the picture's pixels.
        m.postTranslate(-cropRect.left, -cropRect.top);
        m.postScale(1 / scale, 1 / scale);
        canvas.drawBitmap(bitmap, m, new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
