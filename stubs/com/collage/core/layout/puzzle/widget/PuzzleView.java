// Stand-in for the collage view library: draws the photos into the areas of a collage layout; tap, drag and pinch.
package com.collage.core.layout.puzzle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import defPackage.CropHandle;
import defPackage.EditPage;
import defPackage.PuzzlePiece;

import java.util.ArrayList;
import java.util.List;

import quanodor.SlantLine;

public class PuzzleView extends com.app.core.lib.puzzle.view.CaptureView {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);

        void onPieceUnselected();
    }

    private EditPage puzzleLayout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF layoutBounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private OnPieceSelectedListener listener;
    private float piecePadding;
    private float pieceRadian;
    private float canvasScale;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    private int backgroundColor = Color.TRANSPARENT;
    private Bitmap backgroundBitmap;
    private int handlingPosition = -1;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean moved;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(0xFFFF4081);
        selectedPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PuzzlePiece piece = getHandlingPiece();
                if (piece != null) {
                    piece.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    moved = true;
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setPuzzleLayout(EditPage layout) {
        this.puzzleLayout = layout;
        List<PuzzlePiece> old = new ArrayList<>(pieces);
        pieces.clear();
        handlingPosition = -1;
        layoutAreas();
        for (PuzzlePiece piece : old) {
            addPiece(piece.getBitmap());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutAreas();
    }

    private void layoutAreas() {
        if (puzzleLayout == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        layoutBounds.set(canvasScale, canvasScale, getWidth() - canvasScale, getHeight() - canvasScale);
        puzzleLayout.setBounds(layoutBounds);
        puzzleLayout.setScale(piecePadding);
        puzzleLayout.setRotation(pieceRadian);
        for (int i = 0; i < pieces.size(); i++) {
            pieces.get(i).setArea(puzzleLayout.getItemAt(i));
        }
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout == null || bitmap == null || pieces.size() >= puzzleLayout.size()) {
            return;
        }
        boolean laidOut = getWidth() > 0 && getHeight() > 0;
        pieces.add(new PuzzlePiece(bitmap, laidOut ? puzzleLayout.getItemAt(pieces.size()) : null));
        if (getWidth() > 0) {
            layoutAreas();
        }
        invalidate();
    }

    public void addPieces(List<?> bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Object bitmap : bitmaps) {
            if (bitmap instanceof Bitmap) {
                addPiece((Bitmap) bitmap);
            }
        }
    }

    public void clearPieces() {
        pieces.clear();
        handlingPosition = -1;
        invalidate();
    }

    public List<PuzzlePiece> getPieces() {
        return pieces;
    }

    public void setSelected(int position) {
        if (position < 0 || position >= pieces.size()) {
            return;
        }
        handlingPosition = position;
        if (listener != null) {
            listener.onPieceSelected(pieces.get(position), position);
        }
        invalidate();
    }

    /** Before a capture the selection outline goes away. */
    @Override
    public void prepareDraw() {
        super.prepareDraw();
        handlingPosition = -1;
    }

    public int getHandlingPiecePosition() {
        return handlingPosition;
    }

    private PuzzlePiece getHandlingPiece() {
        return handlingPosition >= 0 && handlingPosition < pieces.size() ? pieces.get(handlingPosition) : null;
    }

    public void replace(Bitmap bitmap, String path) {
        PuzzlePiece piece = getHandlingPiece();
        if (piece != null && bitmap != null) {
            piece.replace(bitmap, path);
            invalidate();
        }
    }

    public void flip() {
        PuzzlePiece piece = getHandlingPiece();
        if (piece != null) {
            piece.flip();
            invalidate();
        }
    }

    public void mirror() {
        PuzzlePiece piece = getHandlingPiece();
        if (piece != null) {
            piece.mirror();
            invalidate();
        }
    }

    public void rotate(float degrees) {
        PuzzlePiece piece = getHandlingPiece();
        if (piece != null) {
            piece.rotate(degrees);
            invalidate();
        }
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    public void setPiecePadding(float padding) {
        this.piecePadding = padding;
        layoutAreas();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPieceRadian(float radian) {
        this.pieceRadian = radian;
        if (puzzleLayout != null) {
            puzzleLayout.setRotation(radian);
        }
        invalidate();
    }

    /** the margin around the whole layout */
    public void setCanvasScale(float scale) {
        this.canvasScale = scale;
        layoutAreas();
    }

    public float getCanvasScale() {
        return canvasScale;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /** Pieces move without animation. */
    public void setAnimateDuration(int duration) {
    }

    public void setBackgroundNewColor(int color) {
        this.backgroundColor = color;
        this.backgroundBitmap = null;
        invalidate();
    }

    public int getBackgroundNewColor() {
        return backgroundColor;
    }

    public void setBackgroundNewBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            float scale = Math.max((float) getWidth() / backgroundBitmap.getWidth(),
                    (float) getHeight() / backgroundBitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - backgroundBitmap.getWidth() * scale) / 2f,
                    (getHeight() - backgroundBitmap.getHeight() * scale) / 2f);
            canvas.drawBitmap(backgroundBitmap, matrix, bitmapPaint);
        } else {
            canvas.drawColor(backgroundColor);
        }
        if (puzzleLayout == null) {
            return;
        }
        for (PuzzlePiece piece : pieces) {
            piece.draw(canvas, bitmapPaint);
        }
        if (needDrawLine) {
            drawLines(canvas, puzzleLayout.getItems());
        }
        if (needDrawOuterLine) {
            drawLines(canvas, puzzleLayout.getSelectedItems());
        }
        PuzzlePiece handling = getHandlingPiece();
        if (handling != null && touchEnable && handling.getArea() != null) {
            canvas.drawPath(handling.getArea().getPath(), selectedPaint);
        }
    }

    private void drawLines(Canvas canvas, List<CropHandle> lines) {
        for (CropHandle handle : lines) {
            if (handle instanceof SlantLine) {
                SlantLine line = (SlantLine) handle;
                canvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, linePaint);
            }
        }
    }

    private int findPiece(float x, float y) {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                int touched = findPiece(downX, downY);
                if (touched >= 0 && touched != handlingPosition) {
                    setSelected(touched);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (Math.abs(event.getX() - downX) > 8 || Math.abs(event.getY() - downY) > 8) {
                        moved = true;
                    }
                    PuzzlePiece piece = getHandlingPiece();
                    if (piece != null && moved) {
                        piece.translate(dx, dy);
                        invalidate();
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && findPiece(event.getX(), event.getY()) < 0 && handlingPosition >= 0) {
                    handlingPosition = -1;
                    if (listener != null) {
                        listener.onPieceUnselected();
                    }
                    invalidate();
                }
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
