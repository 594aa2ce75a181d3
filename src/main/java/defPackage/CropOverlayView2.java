/*
 * Crop overlay. On layout, or when a new target ratio arrives, it fits the largest centred
 * rectangle of that ratio into the padded view. It then draws everything outside the rectangle
 * dimmed through an even-odd path, with an optional grid and frame. In a non-zero freestyle mode,
 * a touch near a corner starts a drag that moves that corner within the padded bounds, keeps the
 * box at least two touch radii on each side and passes each new rectangle to the attached
 * GestureCropImageView. The listener receives a copy of the rectangle after each fit and when a
 * drag ends.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import quanodor.R;
import quanodor.RectCallback2;

/**
 * The crop frame over a GestureCropImageView: dims what lies outside, draws the frame and its grid; in freestyle
 * mode (1) its corners can be dragged. Tells its listener the new crop rectangle.
 */
public class CropOverlayView2 extends View {
    /**
     * Mode 0 ignores touches; any other value lets the user drag the corners.
     */
    private static final int FREESTYLE_NONE = 0;
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    /**
     * Zero or less means the ratio of the frame bounds themselves.
     */
    private float targetAspectRatio;
    private int freestyleMode = FREESTYLE_NONE;
    private int gridRows = 2;
    private int gridColumns = 2;
    private boolean showGrid = true;
    private boolean showFrame = true;
    /**
     * Index of the dragged corner, 0 to 3 clockwise from top left as moveCorner handles them, or
     * -1 while there is no drag.
     */
    private int draggedCorner = -1;
    /**
     * 24 dp: a touch must land this close to a corner to grab it, and twice this is the smallest
     * side of the crop box.
     */
    private float touchRadius;
    private RectCallback2 changeListener;
    private GestureCropImageView cropImageView;

    public CropOverlayView2(Context context) {
        this(context, null);
    }

    public CropOverlayView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default dim is black at alpha 0x8C, about 55 percent.
        dimPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        touchRadius = 24 * getResources().getDisplayMetrics().density;
    }

    public void setGestureCropImageView(GestureCropImageView view) {
        cropImageView = view;
    }

    /**
     * Each attribute missing from the array keeps its current value, except show_frame and
     * show_grid, which default to true.
     */
    public void setAttributes(TypedArray a) {
        dimPaint.setColor(a.getColor(R.styleable.ucrop_UCropView_ucrop_dimmed_color, dimPaint.getColor()));
        framePaint.setColor(a.getColor(R.styleable.ucrop_UCropView_ucrop_frame_color, framePaint.getColor()));
        framePaint.setStrokeWidth(a.getDimension(R.styleable.ucrop_UCropView_ucrop_frame_stroke_size, framePaint.getStrokeWidth()));
        showFrame = a.getBoolean(R.styleable.ucrop_UCropView_ucrop_show_frame, true);
        gridPaint.setColor(a.getColor(R.styleable.ucrop_UCropView_ucrop_grid_color, gridPaint.getColor()));
        gridPaint.setStrokeWidth(a.getDimension(R.styleable.ucrop_UCropView_ucrop_grid_stroke_size, gridPaint.getStrokeWidth()));
        gridRows = a.getInt(R.styleable.ucrop_UCropView_ucrop_grid_row_count, gridRows);
        gridColumns = a.getInt(R.styleable.ucrop_UCropView_ucrop_grid_column_count, gridColumns);
        showGrid = a.getBoolean(R.styleable.ucrop_UCropView_ucrop_show_grid, true);
    }

    public void setOverlayViewChangeListener(RectCallback2 listener) {
        changeListener = listener;
    }

    public RectF getCropViewRect() {
        // Returns the live rectangle, not a copy, so changing it changes the overlay.
        return cropRect;
    }

    public void setFreestyleCropMode(int mode) {
        freestyleMode = mode;
        invalidate();
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        // Before the first layout the view has no width; onLayout fits the rectangle once it has
        // one.
        if (getWidth() > 0) {
            fitCropRect();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rectangle is refitted only when the bounds changed, so a plain relayout keeps a
        // rectangle the user dragged.
        if (changed) {
            fitCropRect();
        }
    }

    /** where the crop rectangle may lie: the view less its padding */
    protected RectF getFrameBounds() {
        return new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    /** the largest rectangle of the target ratio inside the frame bounds, centred */
    protected void fitCropRect() {
        RectF bounds = getFrameBounds();
        float w = bounds.width();
        float h = bounds.height();
        // Zero or negative bounds (before layout, or padding larger than the view) leave the
        // rectangle as it was.
        if (w <= 0 || h <= 0) {
            return;
        }
        // E.g. bounds 1000x800 with ratio 1.5: width 1000 gives height 666.7, which fits, so the
        // box is offset 66.7 from the top. Ratio 1 gives height 1000 > 800, so the box becomes
        // 800x800 with 100 free on each side.
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : w / h;
        float cw = w;
        float ch = w / ratio;
        if (ch > h) {
            ch = h;
            cw = h * ratio;
        }
        float left = bounds.left + (w - cw) / 2;
        float top = bounds.top + (h - ch) / 2;
        cropRect.set(left, top, left + cw, top + ch);
        notifyChanged();
        invalidate();
    }

    private void notifyChanged() {
        if (changeListener != null) {
            // Sends a copy, so the listener cannot change the overlay's rectangle.
            changeListener.onRect(new RectF(cropRect));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dimPath.reset();
        // With even-odd fill the crop rectangle lies inside both rectangles and stays clear, so
        // only the area around it is dimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        if (showGrid) {
            for (int i = 1; i <= gridRows; i++) {
                // gridRows lines split the box into gridRows + 1 bands; the default 2 draws lines
                // at one third and two thirds of the height.
                float y = cropRect.top + cropRect.height() * i / (gridRows + 1);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
            }
            for (int i = 1; i <= gridColumns; i++) {
                float x = cropRect.left + cropRect.width() * i / (gridColumns + 1);
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
            }
        }
        if (showFrame) {
            canvas.drawRect(cropRect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without freestyle mode, or before a rectangle is fitted, touches are not consumed and go
        // to other views.
        if (freestyleMode == FREESTYLE_NONE || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedCorner = cornerAt(x, y);
                // Returning false for a down away from every corner means this view does not
                // receive the rest of that gesture.
                return draggedCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner >= 0) {
                    RectF bounds = getFrameBounds();
                    // The finger position is clamped to the padded bounds before the corner moves.
                    moveCorner(draggedCorner, Math.max(bounds.left, Math.min(bounds.right, x)), Math.max(bounds.top, Math.min(bounds.bottom, y)));
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedCorner >= 0) {
                    draggedCorner = -1;
                    // The listener hears only the final rectangle of a drag, not each move.
                    notifyChanged();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private int cornerAt(float x, float y) {
        float[] pts = MatrixUtils.rectToPoints(cropRect);
        for (int i = 0; i < 4; i++) {
            // The first corner within touchRadius wins, checked in point order.
            if (Math.hypot(pts[i * 2] - x, pts[i * 2 + 1] - y) <= touchRadius) {
                return i;
            }
        }
        return -1;
    }

    private void moveCorner(int corner, float x, float y) {
        // Opposite edges stay at least two touch radii apart, and the corner stops there instead
        // of crossing; e.g. with radius 48 px and the right edge at 500, the left edge goes no
        // further than 404.
        float min = touchRadius * 2;
        switch (corner) {
            case 0:
                cropRect.left = Math.min(x, cropRect.right - min);
                cropRect.top = Math.min(y, cropRect.bottom - min);
                break;
            case 1:
                cropRect.right = Math.max(x, cropRect.left + min);
                cropRect.top = Math.min(y, cropRect.bottom - min);
                break;
            case 2:
                cropRect.right = Math.max(x, cropRect.left + min);
                cropRect.bottom = Math.max(y, cropRect.top + min);
                break;
            // Corner 3, bottom left.
            default:
                cropRect.left = Math.min(x, cropRect.right - min);
                cropRect.bottom = Math.max(y, cropRect.top + min);
                break;
        }
        if (cropImageView != null) {
            // The image view follows every move, while the listener waits for the finger to lift.
            cropImageView.setCropRect(cropRect);
        }
    }
}
