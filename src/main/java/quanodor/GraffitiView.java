/*
 * Keeps an ALPHA_8 mask in canvas (photo pixel) coordinates and shows it over the photo while the
 * user paints. The mask is always startMask, either empty or taken from a result, with the stroke
 * list replayed over it in order. Eraser strokes clear pixels. Touches are mapped from view to
 * canvas through the inverse of the fit matrix, which scales the canvas into the view centred.
 * Undo and redo move strokes between the two lists and rebuild the mask. mergeWith uses the mask
 * to cut the photo out.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The cut-out drawing surface: shows the photo (or the cut-out result) fitted in the view and lets the
 * user paint the keep-mask with a pen or marker and rub it out with the eraser, with undo and redo.
 * The mask starts from a segmentation result (showBitmapWithListener) or empty.
 */
public class GraffitiView extends View {

    public enum Pen {
        PEN, MARKER, ERASER
    }

    /** Told when a shown result has been taken in as the mask. */
    public interface DealFinishListener {
        void onDealFinish();
    }

    /** Drives the magnifier while a finger paints, and hears when loading a result ends. */
    public interface MagnifierListener {
        void onMagnifierShow(float x, float y, boolean isRight);

        void onMagnifierHide();

        void onMagnifierUpdate();

        void onMagnifierEnd();
    }

    private static final class Stroke {
        final Path path = new Path();
        final float width;
        final boolean erase;

        Stroke(float width, boolean erase) {
            this.width = width;
            this.erase = erase;
        }
    }

    private final UndoRedoListener undoRedoListener;
    /**
     * Replay order matters: an eraser stroke only clears what startMask and earlier strokes put
     * there.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * The most recently undone stroke sits at the end; the list is cleared whenever a new stroke
     * begins.
     */
    private final List<Stroke> redoStrokes = new ArrayList<>();
    /**
     * Maps canvas coordinates to view coordinates; inverseMatrix maps touches back.
     */
    private final Matrix fitMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MagnifierListener magnifierListener;
    private MagnifierListener loadingListener;
    /**
     * The photo; setting it also sets the canvas size.
     */
    private Bitmap baseBitmap;
    /**
     * What onDraw shows in preference to baseBitmap.
     */
    private Bitmap imageBitmap;
    /**
     * The layer strokes are replayed onto; mask is a fresh copy of it plus the strokes.
     */
    private Bitmap startMask;
    private Bitmap mask;
    private Stroke current;
    private Pen pen = Pen.PEN;
    /**
     * In view pixels; converted to canvas pixels when a stroke starts.
     */
    private float paintSize = 40f;
    private int offset;
    private int viewWidth;
    private int viewHeight;
    private int canvasWidth;
    private int canvasHeight;
    private boolean drawableOutside;
    private boolean drawing;
    /**
     * True while the shown image is a cut-out result; the mask overlay is then hidden.
     */
    private boolean dealt;
    private boolean showDashLine;
    private boolean showFullLine;
    /**
     * Bounds of the mask's non-transparent pixels in canvas pixels, or null when the mask is
     * empty.
     */
    private Rect outline;

    public GraffitiView(Context context, UndoRedoListener undoRedoListener) {
        super(context);
        this.undoRedoListener = undoRedoListener;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // SRC_IN tints only where the mask has alpha, so painted areas show as a translucent
        // coloured overlay.
        maskPaint.setColorFilter(new android.graphics.PorterDuffColorFilter(0x80FF3366, PorterDuff.Mode.SRC_IN));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(3f);
    }

    public void setMagnifierListener(MagnifierListener listener) {
        magnifierListener = listener;
    }

    public void setLoadingListener(MagnifierListener listener) {
        loadingListener = listener;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setCanvasSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    public void setIsDrawableOutside(boolean outside) {
        drawableOutside = outside;
    }

    /** Starts over: no strokes, no result. */
    public void init() {
        // Only the strokes are dropped; mask and startMask stay until prepare or a result replaces
        // them.
        strokes.clear();
        redoStrokes.clear();
        dealt = false;
        notifyUndoRedo();
    }

    public void setBaseBitmap(Bitmap bitmap) {
        baseBitmap = bitmap;
        if (bitmap != null) {
            // Mask and fit matrix then work in the photo's own pixel size.
            setCanvasSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        invalidate();
    }

    /** Makes an empty mask of the canvas size. */
    public void prepare() {
        // Without a canvas size no mask is made, and onTouchEvent ignores touches while mask is
        // null.
        if (canvasWidth <= 0 || canvasHeight <= 0) {
            return;
        }
        startMask = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ALPHA_8);
        rebuildMask();
    }

    public void startDrawing() {
        drawing = true;
        invalidate();
    }

    public void setPen(Pen pen) {
        this.pen = pen;
    }

    public void setPaintSize(int size) {
        // Stroke widths are fixed at ACTION_DOWN, so a new size affects only strokes started
        // later.
        paintSize = size;
        if (magnifierListener != null) {
            magnifierListener.onMagnifierUpdate();
        }
    }

    public float getPaintSize() {
        return paintSize;
    }

    /** How far above the finger the brush paints. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setDashLineShowState(boolean show) {
        showDashLine = show;
        invalidate();
    }

    public void setFullLineShowState(boolean show) {
        showFullLine = show;
        invalidate();
    }

    /** Shows the bitmap; dealt tells whether it is a cut-out result. */
    public void showBitmap(Bitmap bitmap, boolean dealt) {
        this.dealt = dealt;
        setImageBitmap(bitmap);
    }

    /** Takes the bitmap's opaque part as the mask (a segmentation result), shows the cut-out and reports back. */
    public void showBitmapWithListener(Bitmap result, DealFinishListener listener, boolean keepStrokes) {
        applyResult(result, keepStrokes);
        if (listener != null) {
            listener.onDealFinish();
        }
        if (loadingListener != null) {
            loadingListener.onMagnifierEnd();
        }
    }

    public void applyBitmapWithCallback(Bitmap result, Runnable callback, boolean keepStrokes, boolean show) {
        applyResult(result, keepStrokes);
        // With show false the plain photo is displayed and dealt becomes false, even when the mask
        // has content.
        if (!show) {
            showBitmap(baseBitmap, false);
        }
        if (callback != null) {
            callback.run();
        }
    }

    private void applyResult(Bitmap result, boolean keepStrokes) {
        if (result == null || canvasWidth <= 0 || canvasHeight <= 0) {
            dealt = false;
            return;
        }
        startMask = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ALPHA_8);
        // The result is stretched to the canvas size, and only its alpha survives in the ALPHA_8
        // mask; a 512x512 result on a 2000x1500 canvas is scaled unevenly.
        new Canvas(startMask).drawBitmap(result, null, new Rect(0, 0, canvasWidth, canvasHeight), bitmapPaint);
        // With keepStrokes true, earlier strokes are replayed over the new start mask.
        if (!keepStrokes) {
            strokes.clear();
            redoStrokes.clear();
        }
        rebuildMask();
        // rebuildMask has just set outline, so dealt is true only if some mask pixel is
        // non-transparent.
        dealt = hasMaskContent();
        if (baseBitmap != null) {
            showBitmap(mergeWith(baseBitmap, false), dealt);
        }
        notifyUndoRedo();
    }

    public boolean isDealt() {
        return dealt;
    }

    /** The base photo kept where the mask is painted; crop: cut to the painted area. */
    public Bitmap mergeWith(Bitmap base, boolean crop) {
        if (base == null || mask == null) {
            return base;
        }
        Bitmap out = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(base, 0, 0, null);
        Paint in = new Paint(Paint.FILTER_BITMAP_FLAG);
        // DST_IN keeps each photo pixel scaled by the mask alpha at that spot; the mask is
        // stretched to the base size, so the base need not match the canvas size.
        in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, null, new Rect(0, 0, base.getWidth(), base.getHeight()), in);
        if (!crop) {
            return out;
        }
        // Converts mask pixels to base pixels, for example a 1000-wide mask and a 500-wide base
        // give 0.5.
        Rect bounds = maskBounds(base.getWidth() / (float) mask.getWidth(), base.getHeight() / (float) mask.getHeight());
        if (bounds == null) {
            return out;
        }
        return Bitmap.createBitmap(out, bounds.left, bounds.top, bounds.width(), bounds.height());
    }

    /** The painted mask at canvas size. */
    public Bitmap exportGraffiti() {
        // An immutable copy, so later painting does not change what the caller holds.
        return mask == null ? null : mask.copy(Bitmap.Config.ALPHA_8, false);
    }

    public Bitmap getGraffitiBitmap() {
        return baseBitmap == null ? exportGraffiti() : mergeWith(baseBitmap, false);
    }

    /** What the view shows, for the magnifier around the touch point. */
    public Bitmap getTouchBitmap(float x, float y) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap shot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the whole view, overlay and outline included, at view size.
        draw(new Canvas(shot));
        return shot;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // The mask is rebuilt from scratch, since cleared or painted pixels cannot be taken
            // back one stroke at a time.
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            rebuildMask();
            notifyUndoRedo();
        }
    }

    public void redo() {
        if (!redoStrokes.isEmpty()) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            rebuildMask();
            notifyUndoRedo();
        }
    }

    public void release() {
        // baseBitmap stays; with mask null, touches are ignored until a new mask is made.
        drawing = false;
        strokes.clear();
        redoStrokes.clear();
        mask = null;
        startMask = null;
        imageBitmap = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFitMatrix();
    }

    private void updateFitMatrix() {
        // Sizes set with setViewSize take precedence over the laid-out size.
        int w = viewWidth > 0 ? viewWidth : getWidth();
        int h = viewHeight > 0 ? viewHeight : getHeight();
        fitMatrix.reset();
        if (canvasWidth > 0 && canvasHeight > 0 && w > 0 && h > 0) {
            // CENTER scales uniformly and centres, for example a 2000x1000 canvas in a 1000x1000
            // view gives scale 0.5 and a 250 pixel top gap.
            fitMatrix.setRectToRect(new RectF(0, 0, canvasWidth, canvasHeight), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        // Without a canvas or view size the matrix stays identity, whose inverse is identity too.
        fitMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on each draw because the size setters change the fit without triggering a
        // layout.
        updateFitMatrix();
        Bitmap shown = imageBitmap != null ? imageBitmap : baseBitmap;
        if (shown != null && canvasWidth > 0) {
            canvas.save();
            canvas.concat(fitMatrix);
            canvas.drawBitmap(shown, null, new Rect(0, 0, canvasWidth, canvasHeight), bitmapPaint);
            if (drawing && mask != null && !dealt) {
                canvas.drawBitmap(mask, 0, 0, maskPaint);
            }
            if ((showDashLine || showFullLine) && mask != null) {
                // The dashed effect applies only when dashed is on and full is off; with both on,
                // the line is solid.
                outlinePaint.setPathEffect(showDashLine && !showFullLine ? new DashPathEffect(new float[]{12f, 8f}, 0) : null);
                if (outline != null) {
                    canvas.drawRect(outline, outlinePaint);
                }
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawing || mask == null) {
            return false;
        }
        // offset is subtracted in view pixels before mapping, so the brush lands above the finger.
        float[] point = {event.getX(), event.getY() - offset};
        inverseMatrix.mapPoints(point);
        if (!drawableOutside) {
            // Clamps to the canvas edges; the right and bottom bounds are inclusive.
            point[0] = Math.max(0, Math.min(canvasWidth, point[0]));
            point[1] = Math.max(0, Math.min(canvasHeight, point[1]));
        }
        // True when the touch is in the left half of the view.
        boolean isRight = event.getX() < getWidth() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Canvas pixels per view pixel: with a fit scale of 0.5 this is 2, so paintSize 40
                // draws an 80 pixel stroke that looks 40 wide on screen.
                float scale = inverseMatrix.mapRadius(1f);
                current = new Stroke(paintSize * scale, pen == Pen.ERASER);
                current.path.moveTo(point[0], point[1]);
                // The stroke joins the list at touch-down, so undo can remove it even before the
                // finger lifts.
                strokes.add(current);
                redoStrokes.clear();
                if (magnifierListener != null) {
                    magnifierListener.onMagnifierShow(event.getX(), event.getY(), isRight);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(point[0], point[1]);
                    // Draws the whole path so far onto the live mask for immediate feedback; the
                    // full rebuild and outline update wait for the finger to lift.
                    drawStroke(new Canvas(mask), current);
                }
                if (magnifierListener != null) {
                    magnifierListener.onMagnifierShow(event.getX(), event.getY(), isRight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                // Rebuilding recomputes the mask cleanly from the stroke list and refreshes
                // outline.
                rebuildMask();
                notifyUndoRedo();
                if (magnifierListener != null) {
                    magnifierListener.onMagnifierHide();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void rebuildMask() {
        if (startMask == null) {
            return;
        }
        // Returns with nothing drawn until prepare or a result has set startMask.
        mask = startMask.copy(Bitmap.Config.ALPHA_8, true);
        Canvas canvas = new Canvas(mask);
        for (Stroke stroke : strokes) {
            drawStroke(canvas, stroke);
        }
        outline = maskBounds(1f, 1f);
        invalidate();
    }

    private void drawStroke(Canvas canvas, Stroke stroke) {
        strokePaint.setStrokeWidth(stroke.width);
        strokePaint.setColor(Color.BLACK);
        // CLEAR zeroes the pixels along the path; otherwise an opaque colour is drawn, and only
        // its alpha matters in ALPHA_8.
        strokePaint.setXfermode(stroke.erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        canvas.drawPath(stroke.path, strokePaint);
    }

    private boolean hasMaskContent() {
        return outline != null;
    }

    /** Bounds of the painted area, scaled to another size. */
    private Rect maskBounds(float sx, float sy) {
        if (mask == null) {
            return null;
        }
        int w = mask.getWidth();
        int h = mask.getHeight();
        int left = w;
        int top = h;
        int right = -1;
        int bottom = -1;
        int[] row = new int[w];
        // The ARGB copy lets getPixels return colours whose alpha is tested below; every pixel is
        // scanned.
        Bitmap argb = mask.copy(Bitmap.Config.ARGB_8888, false);
        for (int y = 0; y < h; y++) {
            argb.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                if (Color.alpha(row[x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        // Right and bottom are exclusive and rounded up. Example: painted columns 10 to 19 with sx
        // 0.5 give left 5 and right ceil(20 * 0.5) = 10.
        return new Rect((int) (left * sx), (int) (top * sy), (int) Math.ceil((right + 1) * sx), (int) Math.ceil((bottom + 1) * sy));
    }

    private void notifyUndoRedo() {
        if (undoRedoListener != null) {
            // Reports whether undo and redo each have anything to act on.
            undoRedoListener.onUndoChanged(!strokes.isEmpty());
            undoRedoListener.onRedoChanged(!redoStrokes.isEmpty());
        }
    }
}
