/*
 * A custom image view that shows a base picture and stacks movable layers on it: stickers, an
 * optional background mask layer, a watermark and an effects layer. Each touch first passes
 * through a GestureDetector. It then goes either to an ImageMatrixController that pans and zooms
 * the picture, or to the layer handlers that drag, pinch, snap and drive the corner icons of the
 * handled layer. When eraserType is non-zero, single-finger scrolls instead become brush strokes,
 * with undo and redo, a raised cursor and a 2x magnifier. Shared state (handlingLayer, selectMode,
 * drawMode, touchMatrix and tempMatrix) links these paths to onDraw, and changes are reported
 * through LayerOperationListener.
 */
package defPackage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import quanodor.AndroidUtils;
import quanodor.BackgroundConfig;
import quanodor.BackgroundLayerBuilder;
import quanodor.BitmapCacheManager;
import quanodor.BitmapLayer;
import quanodor.ColorFilterFactory;
import quanodor.CopyIconEvent;
import quanodor.DeleteIconEvent;
import quanodor.DpUtils;
import quanodor.DragListener;
import quanodor.EdgeMaskLayer;
import quanodor.EditIconEvent;
import quanodor.EditRendererBean;
import quanodor.EraseIconEvent;
import quanodor.FilterParam;
import quanodor.FlipIconEvent;
import quanodor.GuideLines;
import quanodor.HandlingListener;
import quanodor.IconEvent;
import quanodor.ImageMatrixController;
import quanodor.Layer;
import quanodor.LayerIcon;
import quanodor.LayerPosition;
import quanodor.LayerProxy;
import quanodor.RotateIconEvent;
import quanodor.ScaleChangeListener;
import quanodor.ScaleIconEvent;
import quanodor.StringDecryptor;
import androidx.core.view.ViewCompat;

/**
 * Order in layerList is the stacking order: drawLayers paints from the last index down to index 0,
 * so index 0 ends up on top, and findTouchedLayer also scans from index 0, so the topmost layer
 * wins a hit test.
 */
public class StickerView extends AppCompatImageView {

    private LayerIcon eraseIcon;
    private Drawable hintDrawable;
    private String hintText;
    private EdgeMaskLayer backgroundLayer;
    private BitmapLayer watermarkLayer;
    private Paint magnifierPaint;
    private BitmapShader graffitiShader;
    private LayerIcon touchedIcon;
    private Paint cursorPaint;
    /**
     * Zero means drawing is off and touches go to the image or the layers; any other value makes
     * single-finger scrolls draw strokes and sends only multi-finger events to touchHandler.
     */
    protected int eraserType;
    private int penSize;
    /**
     * Counted by hand in onTouchEvent (set to 1 on down and up, raised and lowered on pointer down
     * and up), because the gesture callbacks must ignore multi-finger scrolls.
     */
    private int pointerCount;
    /**
     * The stroke being drawn, or null between strokes; commitGraffiti moves it into
     * graffitiHistory on show-press, second-finger down and finger up.
     */
    private BrushStroke currentGraffiti;
    /**
     * lastX and lastY both at 0 act as a marker for the start of a new stroke; commitGraffiti sets
     * them back to 0.
     */
    private float lastX;
    private float lastY;
    private float touchX;
    private float touchY;
    private int clipPadding;
    private int clipLeft;
    private int clipTop;
    /**
     * The y of the raised cursor (touchY minus graffitiOffsetY), used by the magnifier so it shows
     * the area under the cursor, not under the finger.
     */
    private float graffitiY;
    private float clipWidth;
    private float clipHeight;
    /**
     * True while the point of interest is in the top-left quarter of the view; drawGraffiti then
     * moves the magnifier to the top-right so it does not cover that point.
     */
    private boolean cornerFlag;
    /**
     * Set on each down, but also rebased by the snapping methods, so during a drag they hold the
     * origin of the current drag segment, not always the first contact.
     */
    private float downX, downY;
    private boolean editLocked;
    private LayerOperationListener layerListener;
    private ColorFilter colorFilter;
    private FilterParam backgroundFilterData;
    private EditRendererBean backgroundRendererBean;
    private EditRendererBean editRendererBean;
    private ImageMatrixController touchHandler;
    /**
     * Holds a scale type requested while touchHandler is still null (during the ImageView
     * constructor); initTouchHandler replays it and clears it.
     */
    private ImageView.ScaleType mSupportScaleType;
    private boolean transparentBackground;
    private int transparentBackgroundResId;
    private Bitmap transparentBackgroundBitmap;
    private Bitmap imageBitmap;
    private int screenWidth;
    private Layer effectsLayer;
    public String backgroundBitmapCacheKey;
    private boolean disabled;
    /**
     * Smallest allowed matrix scale for the handled layer during pinch or icon zoom; recomputed on
     * each move from baseIconSize and the layer size.
     */
    private float scaleLimit;
    private GestureDetector gestureDetector;
    private GuideLines guideLines;
    private Paint dotPaint;
    /**
     * Diameter of the first icon that placeIcon positions; stays 0 until then, which makes the
     * scale floor 0.
     */
    private float baseIconSize;
    private LayerIcon rotateIcon, scaleIcon, flipIcon, deleteIcon, copyIcon, editIcon;

    public final String label = "";
    private boolean lockedHandling = false;
    /**
     * 2 paints only the handled layer's group and hides the selection frame and graffiti; 0, 1 and
     * other values paint everything.
     */
    private int drawMode = 0;
    /**
     * 0 means nothing is selected, 1 means a layer is handled, 2 means the base picture itself is
     * selected (framed, with a rotate icon).
     */
    private int selectMode = 0;
    private PointF touchPoint = new PointF();
    private RectF touchRect = new RectF();
    /**
     * Snap targets for a drag, rebuilt on each layer touch down by updateStickerPaths from every
     * other layer and the background layer.
     */
    private LinkedList<LayerPosition> layerPositions = new LinkedList<>();
    /**
     * Icons for the handled layer, rebuilt on each border draw; findTouchedIcon hit-tests this
     * list, so it reflects the most recent frame.
     */
    private final List<LayerIcon> iconsFirst = new ArrayList<LayerIcon>(4);
    private final List<Layer> layerList = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private final Paint iconPaint = new Paint();
    private Paint hintPaint = new Paint();
    private boolean enableDoubleClickTip = false;
    private Paint dashPaint = new Paint();
    /**
     * Snapshot of the handled layer's matrix at touch down; each move rebuilds tempMatrix from it,
     * so motion is applied as a total offset rather than summed per event.
     */
    private final Matrix touchMatrix = new Matrix();
    /**
     * Working matrix for the current move; snapping adjusts it before it is written back with
     * setMatrix.
     */
    private final Matrix tempMatrix = new Matrix();
    private final float[] borderPoints = new float[8];
    private final float[] boundPoints = new float[8];
    private final float[] srcPoint = new float[2];
    private final PointF midPoint = new PointF();
    private final float[] dstPoint = new float[2];
    /**
     * One shared point object: getMidPoint and getLayerCenter both fill and return this field, so
     * a caller holding the result sees it change on the next call.
     */
    private PointF pivotPoint = new PointF();
    /**
     * Finger distance and angle at the start of a pinch, or from the layer centre to the finger at
     * touch down; moves compare against these.
     */
    private float startDistance = 0.0f;
    private float startRotation = 0.0f;
    /**
     * 0 idle, 1 dragging the layer, 2 two-finger pinch, 3 an icon holds the gesture, 4 briefly set
     * in onLayerTouchUp for a still tap.
     */
    private int touchMode = 0;
    /**
     * Runs as a field initializer, while layerList is still empty and watermarkLayer is null, so
     * it starts as null.
     */
    private Layer handlingLayer = findTouchedLayer();
    private long lastClickTime = 0;
    private long lastTouchTime = 0;
    /**
     * Window in milliseconds: two still taps on the handled layer closer than this count as a
     * double click.
     */
    private int clickDelay = 300;
    /**
     * Area that layers, the background layer, the watermark and guide lines are clipped to; empty
     * until setStickerClipMargins is called.
     */
    private final Rect stickerClipRect = new Rect();
    /**
     * -1 is the int form of opaque white, used for a mask layer's border when its mode is not 0.
     */
    private int borderColorAlt = -1;
    /**
     * Scratch array shared by getMatrixValue and drawBackgroundTile; a value read from it must be
     * used before the next call overwrites it.
     */
    final float[] matrixValues = new float[9];
    private boolean backgroundTileEnabled = true;
    private Rect fullClipRect = new Rect();
    /**
     * A copy of layerList taken each frame, so drawing walks a snapshot instead of the live list.
     */
    private final List<Layer> sortedLayers = new ArrayList<>();
    private final int graffitiStrokeWidth = DpUtils.dp2px(CameraApp.getAppContext(), 2.0F);
    private int penType = 1;
    private List<BrushStroke> graffitiHistory = new ArrayList<>();
    /**
     * Index of the last visible stroke in graffitiHistory; -1 means none are shown. Strokes above
     * it stay stored for redo.
     */
    private int graffitiIndex = -1;
    private int graffitiOffsetY = 0;
    private int maxGraffitiOffset = BrushStroke.getMaxOffset();
    /**
     * Animates the cursor lift from 0 to maxGraffitiOffset; strokes are recorded only once
     * graffitiOffsetY has reached the maximum.
     */
    private ValueAnimator offsetAnimator = ValueAnimator.ofInt(0, maxGraffitiOffset);
    /**
     * Despite its name, this holds the strokes currently shown, history entries 0 through
     * graffitiIndex, and is handed to the layer.
     */
    private List<BrushStroke> graffitiRedoList = new ArrayList<>();
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap ends any cursor lift still running, so a later scroll does not start drawing
            // from a half-raised cursor.
            offsetAnimator.cancel();

            // For a handled mask or bitmap layer, icon taps are settled first, even when handling
            // is locked or the view is disabled.
            if (handlingLayer instanceof EdgeMaskLayer || handlingLayer instanceof BitmapLayer) {
                LayerIcon selIcon = findTouchedIcon();
                if (selIcon != null && handlingLayer != null) {
                    selIcon.onActionUp(StickerView.this, e);
                    return true;
                }
            }

            if (!lockedHandling && !isDisabled()) {
                // In picture mode the rotate icon is drawn by drawSelectionBorder and is not in
                // iconsFirst, so it is hit-tested here against the down point, accepting distances
                // up to twice its radius.
                if (selectMode == 2 && !lockedHandling) {
                    float dx = rotateIcon.getX() - downX;
                    float dy = rotateIcon.getY() - downY;
                    if (dx * dx + dy * dy <= Math.pow(rotateIcon.getRadius() + rotateIcon.getRadius(), 2.0D)) {
                        rotateIcon.onActionUp(StickerView.this, e);
                        return true;
                    }
                }
                LayerIcon selIcon = findTouchedIcon();
                if (selIcon != null && handlingLayer != null) {
                    selIcon.onActionUp(StickerView.this, e);
                    return true;
                }

                // Mode and identity are saved before the change so the listener is told only when
                // one of them really differs.
                final int oldMode = selectMode;
                final int oldHash = handlingLayer != null ? handlingLayer.hashCode() : 0;

                // Uses downX and downY from the last ACTION_DOWN, not the tap event's coordinates.
                Layer layer = findTouchedLayer();
                if (layer == null) {
                    // A tap on empty space leaves picture mode; otherwise it selects the picture
                    // only if the background is opaque and the tap falls inside the displayed
                    // image.
                    if (selectMode == 2) {
                        setSelectMode(0);
                    } else {
                        handlingLayer = null;
                        if (transparentBackground) {
                            setSelectMode(0);
                        } else {
                            RectF rect = touchHandler.getDisplayRect();
                            float touchX = e.getX();
                            float touchY = e.getY();
                            if (rect != null && rect.contains(touchX, touchY)) {
                                setSelectMode(2);
                            } else {
                                setSelectMode(0);
                            }
                        }
                    }
                } else if (layer == handlingLayer) {
                    // Tapping the layer that is already handled deselects it, unless an icon
                    // caught the down, which onLayerTouchDown records in touchedIcon.
                    if (touchedIcon == null) {
                        handlingLayer = null;
                        setSelectMode(0);
                    }
                } else {
                    handlingLayer = layer;
                    setSelectMode(1);
                }

                final int newMode = selectMode;
                final int newHash = handlingLayer != null ? handlingLayer.hashCode() : 0;
                // Layers are compared by hashCode, so a swap to a different layer with the same
                // hash is not reported.
                if ((oldMode != newMode || oldHash != newHash) && layerListener != null) {
                    layerListener.onSelectModeChanged(selectMode, handlingLayer);
                }
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            touchX = e.getX();
            touchY = e.getY();
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls draw only in drawing mode, with one finger and a target layer; otherwise
            // they are left to the other touch paths.
            if (eraserType == 0) {
                return false;
            }
            if (pointerCount > 1) {
                return false;
            }
            if (handlingLayer == null) {
                return false;
            }
            // At stroke start the first point comes from the initial down event; later points
            // reuse the previous end, so segments join without gaps.
            if (lastX == 0.0f && lastY == 0.0f) {
                lastX = e1.getX();
                lastY = e1.getY();
            } else {
                lastX = touchX;
                lastY = touchY;
            }
            touchX = e2.getX();
            touchY = e2.getY();
            // the stroke is drawn above the finger once the cursor offset animation has finished
            if (graffitiOffsetY == maxGraffitiOffset) {
                if (currentGraffiti == null) {
                    currentGraffiti = new BrushStroke(penSize, penType, handlingLayer.getMatrix());
                    currentGraffiti.path.moveTo(lastX, lastY - graffitiOffsetY);
                }
                // The control point is the midpoint of the last and new finger positions and the
                // end is the new position, both lifted by the offset. For example, last (100,200),
                // now (110,220), offset 80 gives control (105,130) and end (110,140).
                currentGraffiti.path.quadTo((touchX + lastX) / 2.0f,
                        (touchY - graffitiOffsetY * 2 + lastY) / 2.0f, touchX,
                        touchY - graffitiOffsetY);
                // Hands the visible history plus this stroke to the layer on each move, so the
                // stroke renders live.
                updateGraffitiPaths();
                graffitiY = touchY - graffitiOffsetY;
                // Checked with the cursor position, so the magnifier moves out of the way of what
                // is being drawn.
                updateCornerFlag(touchX, graffitiY);
            }
            invalidate();
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            if (eraserType == 0) {
                return;
            }
            if (pointerCount > 1) {
                return;
            }
            // Fires when the finger rests without moving. Any leftover stroke is committed, which
            // also resets the offset and start marker, and the lift then animates from 0 so
            // drawing can begin.
            startGraffitiAnimation();
            commitGraffiti();
        }
    };
    private final Matrix magnifierMatrix = new Matrix();
    private float widthMaxRatio = 0.6f;
    private float widthMinRatio = 0.4f;
    private float heightMaxRatio = 0.6f;
    private float heightMinRatio = 0.4f;
    private final int touchSlop;
    private boolean showIcons;
    private boolean showBorder;
    private final boolean useLongPress;
    private int borderColor;

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = null;
        // Software rendering for the whole view; the border paint relies on a shadow layer, and
        // the magnifier reads the drawing cache during onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Device-specific distance in pixels, used as the click tolerance and as the snap distance
        // for centres, edges and sizes.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            // Attributes are read by index in the LayersEditView styleable; the finally block
            // recycles the array even if a read throws.
            array = context.obtainStyledAttributes(attrs, R.styleable.LayersEditView);
            showIcons = array.getBoolean(7, false);
            showBorder = array.getBoolean(6, false);
            useLongPress = array.getBoolean(3, false);
            borderPaint.setAntiAlias(true);
            borderColor = array.getColor(1, ContextCompat.getColor(getContext(), R.color.ct));
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
            borderPaint.setStrokeWidth(array.getDimensionPixelSize(2, AndroidUtils.dpToPx(getContext(), 1.0f)));
            borderPaint.setAlpha(array.getInteger(0, 255));
            iconPaint.setAntiAlias(true);
            iconPaint.setColor(array.getColor(5, Color.WHITE));
            iconPaint.setAlpha(array.getInteger(4, 255));
            hintPaint.setAntiAlias(true);
            hintPaint.setColor(ContextCompat.getColor(getContext(), R.color.ct));
            hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f,
                    getContext().getResources().getDisplayMetrics()));
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);
            dashPaint.setColor(Color.RED);
            dashPaint.setStrokeWidth(3.0f);
            dashPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f, 5.0f, 5.0f}, 1.0f));
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
        // touchHandler must exist before the setScaleType or setImage* calls that follow
        // construction; a scale type set during the super constructor is replayed here.
        initTouchHandler();
        initDimensions();
        initIcons();
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any value other than 2 paints every layer; 2 paints only the handled layer's group and
     * changes the icons offered for kind-4 layers.
     */
    public void setDrawMode(int mode) {
        drawMode = mode;
        invalidate();
    }

    /**
     * Returns early when nothing changes, to avoid a needless redraw.
     */
    public void setLockedHandlingLayer(boolean locked) {
        if (lockedHandling == locked) {
            return;
        }
        lockedHandling = locked;
        invalidate();
    }

    /**
     * The second LayerIcon argument is the corner index (0 to 3) that drawHandlingLayerBorder
     * places the icon on; rotate and scale share one drawable but carry different events.
     */
    public void initIcons() {
        hintText = getContext().getResources().getString(R.string.h7);
        hintDrawable = ContextCompat.getDrawable(getContext(), R.drawable.a68);
        rotateIcon = new LayerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sb), 0);
        rotateIcon.setIconEvent(new RotateIconEvent());
        scaleIcon = new LayerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sb), 0);
        scaleIcon.setIconEvent(new ScaleIconEvent());
        flipIcon = new LayerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sg), 3);
        flipIcon.setIconEvent(new FlipIconEvent());
        deleteIcon = new LayerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sd), 2);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        copyIcon = new LayerIcon(ContextCompat.getDrawable(getContext(), R.drawable.se), 2);
        copyIcon.setIconEvent(new CopyIconEvent());
        editIcon = new LayerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sc), 1);
        editIcon.setIconEvent(new EditIconEvent());
        eraseIcon = new LayerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sf), 1);
        eraseIcon.setIconEvent(new EraseIconEvent());
    }

    public void setBorder(boolean show) {
        showBorder = show;
        invalidate();
    }

    public void setIcons(boolean show) {
        showIcons = show;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initTouchHandler() {
        touchHandler = new ImageMatrixController(this);
        // Calls the superclass directly so ImageView draws through a matrix, which touchHandler
        // then supplies; the override below would instead forward to touchHandler.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        if (mSupportScaleType != null) {
            setScaleType(mSupportScaleType);
            mSupportScaleType = null;
        }
        gestureDetector = new GestureDetector(this.getContext(), gestureListener);
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.RED);
        dotPaint.setStyle(Paint.Style.FILL);

        dotPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.bi));
        guideLines = new GuideLines();
    }

    /**
     * The background layer's delegate and a proxy's mask get the same post-translation, so they
     * stay aligned with the layer that owns them.
     */
    public void translateLayer(Layer layer, float dx, float dy) {
        layer.getMatrix().postTranslate(dx, dy);
        if (layer == backgroundLayer) {
            backgroundLayer.getDelegate().getMatrix().postTranslate(dx, dy);
        }
        if (layer instanceof LayerProxy) {
            EdgeMaskLayer maskLayer = ((LayerProxy) layer).getMaskLayer();
            if (maskLayer != null) {
                maskLayer.getMatrix().postTranslate(dx, dy);
            }
        }
    }

    /**
     * Same pairing as translateLayer: the scale is applied about (px, py) to the layer, the
     * background delegate and any mask.
     */
    public void scaleLayer(Layer layer, float sx, float sy, float px, float py) {
        layer.getMatrix().postScale(sx, sy, px, py);
        if (layer == backgroundLayer) {
            backgroundLayer.getDelegate().getMatrix().postScale(sx, sy, px, py);
        }
        if (layer instanceof LayerProxy) {
            EdgeMaskLayer maskLayer = ((LayerProxy) layer).getMaskLayer();
            if (maskLayer != null) {
                maskLayer.getMatrix().postScale(sx, sy, px, py);
            }
        }
    }

    /**
     * Swaps the handled layer with the next list entry; drawLayers paints higher indices first, so
     * the layer moves one step down in the stack. It does nothing when the layer is absent or
     * already last.
     */
    public void moveLayerUp() {
        int index = -1;
        for (int i = 0; i < layerList.size(); i++) {
            if (layerList.get(i) == handlingLayer) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index != layerList.size() - 1) {
            Collections.swap(layerList, index, index + 1);
            invalidate();
        }
    }

    /**
     * Swaps with the previous entry, moving the layer one step up in the stack; index 0 or a layer
     * not found leaves the list unchanged.
     */
    public void moveLayerDown() {
        int index = -1;
        for (int i = 0; i < layerList.size(); i++) {
            if (layerList.get(i) == handlingLayer) {
                index = i;
                break;
            }
        }
        if (index <= 0) return;

        Collections.swap(layerList, index, index - 1);
        invalidate();
    }

    /**
     * Removes the layer if present and appends it at the end, which drawLayers paints first,
     * placing it under every other layer; a layer not yet listed is simply appended.
     */
    public void setBringToFrontCurrentSticker(Layer sticker) {
        for (Layer layer : layerList) {
            if (layer == sticker) {
                layerList.remove(layer);
                break;
            }
        }
        layerList.add(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean setFrame(final int l, final int t, final int r, final int b) {
        // touchHandler recomputes the image matrix only when the frame really changed size or
        // position.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            touchHandler.update();
        }
        return changed;
    }

    public void setZoomable(boolean zoomable) {
        touchHandler.setZoomable(zoomable);
    }

    public void setBackgroundTileEnabled(boolean enable) {
        this.backgroundTileEnabled = enable;
    }

    /**
     * Paints a tiled pattern behind the image: with a transparent background it fills the view
     * inset by the image translation, otherwise it fills only the displayed image rect.
     */
    private void drawBackgroundTile(Canvas canvas) {
        if (!backgroundTileEnabled) {
            return;
        }

        if (transparentBackground && transparentBackgroundBitmap != null) {
            getImageMatrix().getValues(matrixValues);

            // The image matrix translation is used as a symmetric inset. For example, a 1080-wide
            // canvas and translate-x 40 clip x to 40..1040.
            int drawLeft = (int) matrixValues[2];
            int drawTop = (int) matrixValues[5];
            int drawRight = canvas.getWidth() - drawLeft;
            int drawBottom = canvas.getHeight() - drawTop;
            // Ceiling division, so the last partial tile still covers the edge. For example, a 64
            // px tile on a 1080 px canvas gives (64+1079)/64 = 17 tiles, covering 1088 px.
            int xCount = (transparentBackgroundBitmap.getWidth() + canvas.getWidth() - 1) / transparentBackgroundBitmap.getWidth();
            int yCount = (transparentBackgroundBitmap.getHeight() + canvas.getHeight() - 1) / transparentBackgroundBitmap.getHeight();

            canvas.save();
            canvas.clipRect(drawLeft, drawTop, drawRight, drawBottom);

            for (int x = 0; x < xCount; x++) {
                for (int y = 0; y < yCount; y++) {
                    canvas.drawBitmap(transparentBackgroundBitmap, transparentBackgroundBitmap.getWidth() * x,
                            transparentBackgroundBitmap.getHeight() * y, null);
                }
            }
            canvas.restore();
        } else {
            RectF imgRect = touchHandler.getDisplayRect();
            if (imgRect != null) {
                if (transparentBackgroundBitmap == null) {
                    // The default tile is loaded lazily the first time it is needed; the drawable
                    // must be a BitmapDrawable or the cast fails.
                    transparentBackgroundBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.d4)).getBitmap();
                }
                int xCount = (canvas.getWidth() + transparentBackgroundBitmap.getWidth() - 1) / transparentBackgroundBitmap.getWidth();
                int yCount = (canvas.getHeight() + transparentBackgroundBitmap.getHeight() - 1) / transparentBackgroundBitmap.getHeight();

                canvas.save();
                canvas.clipRect(imgRect.left, imgRect.top, imgRect.right, imgRect.bottom);

                for (int x = 0; x < xCount; x++) {
                    for (int y = 0; y < yCount; y++) {
                        canvas.drawBitmap(transparentBackgroundBitmap, transparentBackgroundBitmap.getWidth() * x,
                                transparentBackgroundBitmap.getHeight() * y, null);
                    }
                }
                canvas.restore();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackgroundTile(canvas);

        // The image and background layer are skipped when no bitmap is set or it was recycled,
        // because drawing a recycled bitmap throws.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            super.onDraw(canvas);

            if (backgroundLayer != null && !backgroundLayer.hidden) {
                canvas.save();
                canvas.clipRect(fullClipRect);
                canvas.clipRect(stickerClipRect, Region.Op.INTERSECT);
                // Only the handled background layer receives drawMode; otherwise it always draws
                // in mode 0.
                if (handlingLayer == backgroundLayer) {
                    backgroundLayer.draw(canvas, drawMode);
                } else {
                    backgroundLayer.draw(canvas, 0);
                }
                canvas.restore();
            }
        }

        if (touchHandler != null && watermarkLayer != null) {
            // Refitted each frame so the watermark follows the picture through pans and zooms.
            watermarkLayer.fitToRect(touchHandler.getDisplayRect());
        }

        switch (drawMode) {
            case 0:
                drawAllLayers(canvas);
                break;
            case 1:
                drawAllLayers(canvas);
                break;
            case 2:
                drawModeTwo(canvas);
                break;
            default:
                drawAllLayers(canvas);
                break;
        }

        drawWatermark(canvas);
        drawGuideLines(canvas);
    }

    /**
     * When the background layer is handled it is already painted in onDraw, so only its border is
     * added here.
     */
    private void drawModeTwo(Canvas canvas) {
        if (handlingLayer != backgroundLayer) {
            drawLayers(canvas);
        }
        drawHandlingLayerBorder(canvas);
    }

    /**
     * Order matters: layers, then the handled layer's frame and icons, then the picture frame,
     * then the cursor, and last the magnifier, which samples everything drawn before it.
     */
    private void drawAllLayers(Canvas canvas) {
        drawLayers(canvas);
        drawHandlingLayerBorder(canvas);
        drawSelectionBorder(canvas);

        drawGraffitiCursor(canvas);
        drawGraffiti(canvas);
    }

    /**
     * With no watermark layer the missing case is reported to WatermarkStatus.current; otherwise
     * the visible watermark is drawn above all layers.
     */
    private void drawWatermark(Canvas canvas) {
        if (watermarkLayer == null) {
            WatermarkStatus.current.onMissing();
        } else {
            if (!watermarkLayer.hidden && touchHandler != null && touchHandler.getDisplayRect() != null) {
                canvas.save();
                canvas.clipRect(fullClipRect);
                canvas.clipRect(stickerClipRect, Region.Op.INTERSECT);
                watermarkLayer.draw(canvas, 0);
                canvas.restore();
                // The handled layer's frame and icons are drawn again so they are not covered by
                // the watermark.
                drawHandlingLayerBorder(canvas);
            }
        }
    }

    /**
     * Mode 1 is a horizontal centre line, 2 vertical, 3 both; 4 to 7 single display edges (left,
     * top, right, bottom); 8 to 11 corner pairs. These are set by snapToPoint and
     * snapToDisplayEdges.
     */
    private void drawGuideLines(Canvas canvas) {
        if (guideLines.mode == 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(fullClipRect);
        canvas.clipRect(stickerClipRect, Region.Op.INTERSECT);
        if (guideLines.mode == 1) {
            float y = guideLines.horizontalY;
            drawHorizontalGuide(canvas, y);
        } else if (guideLines.mode == 2) {
            float x = guideLines.verticalX;
            drawVerticalGuide(canvas, x);
        } else if (guideLines.mode == 3) {
            float y = guideLines.horizontalY;
            float x = guideLines.verticalX;
            drawHorizontalGuide(canvas, y);
            drawVerticalGuide(canvas, x);
        } else if (guideLines.mode == 4) {
            float x = guideLines.left;
            drawVerticalGuide(canvas, x);
        } else if (guideLines.mode == 6) {
            float x = guideLines.right;
            drawVerticalGuide(canvas, x);
        } else if (guideLines.mode == 5) {
            float y = guideLines.top;
            drawHorizontalGuide(canvas, y);
        } else if (guideLines.mode == 7) {
            float y = guideLines.bottom;
            drawHorizontalGuide(canvas, y);
        } else if (guideLines.mode == 9) {
            float y = guideLines.bottom;
            float x = guideLines.left;
            drawHorizontalGuide(canvas, y);
            drawVerticalGuide(canvas, x);
        } else if (guideLines.mode == 8) {
            float y = guideLines.top;
            float x = guideLines.left;
            drawHorizontalGuide(canvas, y);
            drawVerticalGuide(canvas, x);
        } else if (guideLines.mode == 10) {
            float y = guideLines.top;
            float x = guideLines.right;
            drawHorizontalGuide(canvas, y);
            drawVerticalGuide(canvas, x);
        } else if (guideLines.mode == 11) {
            float y = guideLines.bottom;
            float x = guideLines.right;
            drawHorizontalGuide(canvas, y);
            drawVerticalGuide(canvas, x);
        }
        canvas.restore();
    }

    private void drawHorizontalGuide(Canvas canvas, float y) {
        canvas.drawLine(0, y, getWidth(), y, dotPaint);
    }

    private void drawVerticalGuide(Canvas canvas, float x) {
        canvas.drawLine(x, 0, x, getHeight(), dotPaint);
    }

    private void drawGraffitiCursor(Canvas canvas) {
        // A zero offset means no cursor lift is active, so there is nothing to mark.
        if (graffitiOffsetY == 0)
            return;
        if (cursorPaint == null) {
            cursorPaint = new Paint();
            cursorPaint.setColor(Color.WHITE);
            cursorPaint.setAntiAlias(true);
            cursorPaint.setStrokeJoin(Paint.Join.ROUND);
            cursorPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        cursorPaint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        // An outer disc graffitiStrokeWidth larger than the pen radius, with a white pen-sized
        // disc over it, leaves a ring whose inner area shows the brush size at the raised point.
        canvas.drawCircle(touchX, touchY - graffitiOffsetY, penSize / 2 + graffitiStrokeWidth, cursorPaint);
        cursorPaint.setColor(Color.WHITE);
        canvas.drawCircle(touchX, touchY - graffitiOffsetY, penSize / 2, cursorPaint);
    }

    public RectF getDisplayRect() {
        return touchHandler.getDisplayRect();
    }

    /**
     * The picture frame is drawn only in picture mode with no handled layer, and only while
     * touchHandler reports itself active.
     */
    private void drawSelectionBorder(Canvas canvas) {
        if (handlingLayer != null) {
            return;
        }

        if (selectMode != 2) {
            return;
        }

        if (!touchHandler.isActive()) {
            return;
        }

        RectF rect = touchHandler.getDisplayRect();
        if (rect == null) {
            return;
        }

        borderPaint.setColor(borderColor);
        // Clamped to the view and inset by half the stroke width, so the whole line stays visible
        // when the image extends past the view.
        canvas.drawRect(
                Math.max(0, rect.left) + borderPaint.getStrokeWidth() / 2,
                Math.max(0, rect.top) + borderPaint.getStrokeWidth() / 2,
                Math.min(getWidth(), rect.right) - borderPaint.getStrokeWidth() / 2,
                Math.min(getHeight(), rect.bottom) - borderPaint.getStrokeWidth() / 2,
                borderPaint
        );

        // The rotate icon sits one icon size inside the frame's top-left corner, unrotated; it is
        // hit-tested directly in onSingleTapConfirmed.
        if (!lockedHandling && !transparentBackground) {
            float offsetX = (int) rect.left;
            float offsetY = (int) rect.top;
            offsetX = offsetX < 0 ? 0 : offsetX;
            offsetY = offsetY < 0 ? 0 : offsetY;

            placeIcon(rotateIcon,
                    offsetX + rotateIcon.getWidth(),
                    offsetY + rotateIcon.getHeight(), 0);
            rotateIcon.draw(canvas, iconPaint);
        }
    }

    /**
     * Guide lines are cleared whenever the mode leaves 1, because they belong to a layer being
     * dragged.
     */
    private void setSelectMode(int mode) {
        if (selectMode != mode) {
            selectMode = mode;
            if (mode != 1) {
                guideLines.reset();
            }
        }
    }

    /**
     * Picture mode is used only for an opaque background; with a transparent one there is no
     * picture to select.
     */
    private void resetHandlingLayer() {
        handlingLayer = null;
        if (transparentBackground) {
            setSelectMode(0);
        } else {
            setSelectMode(2);
        }
    }

    public int getSelectMode() {
        return selectMode;
    }

    /**
     * Ignored while handling is locked; the listener is told only if the mode really changed.
     */
    public void clearSelection() {
        if (lockedHandling) {
            return;
        }
        handlingLayer = null;
        int oldMode = selectMode;
        setSelectMode(0);
        if (layerListener != null) {
            int newMode = selectMode;
            if (newMode != oldMode) {
                layerListener.onSelectModeChanged(newMode, handlingLayer);
            }
        }
        invalidate();
    }

    public void resetSelection() {
        resetHandlingLayer();
        invalidate();
    }

    public void setBackgroundFilterData(FilterParam filterData) {
        this.backgroundFilterData = filterData;
    }

    public FilterParam getBackgroundFilterData() {
        return this.backgroundFilterData;
    }

    /**
     * What an adjustment affects depends on selectMode: 0 applies it to every proxy, its mask, the
     * background layer and the picture; 1 to the handled layer only; 2 to the picture only.
     */
    public void setEditRendererBean(EditRendererBean editedRendererBean) {
        if (editedRendererBean == null) {
            return;
        }
        switch (selectMode) {
            case 0:
                // applies to every layer and the background
                for (Layer layer : layerList) {
                    if (layer instanceof LayerProxy) {
                        LayerProxy stickerMaskLayer = ((LayerProxy) layer);
                        stickerMaskLayer.setColorAdjust(editedRendererBean);
                        EdgeMaskLayer mask = stickerMaskLayer.getMaskLayer();
                        if (mask != null) {
                            mask.addColorAdjust(editedRendererBean);
                        }
                    }
                }
                if (backgroundLayer != null) {
                    backgroundLayer.addColorAdjust(editedRendererBean);
                }
                if (editRendererBean == null) {
                    editRendererBean = new EditRendererBean();
                }
                // The view keeps its own bean and fills it with set, so the same instance survives
                // between calls.
                editRendererBean.set(editedRendererBean);
                applyColorFilter();
                invalidate();
                break;
            case 1:
                if (handlingLayer != null) {
                    if (handlingLayer instanceof LayerProxy) {
                        ((LayerProxy) handlingLayer).setColorAdjust(editedRendererBean);
                    } else if (handlingLayer instanceof EdgeMaskLayer) {
                        ((EdgeMaskLayer) handlingLayer).addColorAdjust(editedRendererBean);
                    }
                    invalidate();
                }
                break;
            case 2:
                if (editRendererBean == null) {
                    editRendererBean = new EditRendererBean();
                }
                editRendererBean.set(editedRendererBean);
                applyColorFilter();
                invalidate();
                break;
        }
    }

    /**
     * A pending edit bean takes priority over the committed background bean; with neither, the
     * filter is removed and full image alpha is restored.
     */
    private void applyColorFilter() {
        EditRendererBean renderer = editRendererBean != null ? editRendererBean : backgroundRendererBean;
        if (renderer == null) {
            setColorFilter(null);
            setImageAlpha(255);
        } else {
            colorFilter = ColorFilterFactory.createColorFilter(renderer);
            setColorFilter(colorFilter);
        }
    }

    @Override
    public ColorFilter getColorFilter() {
        // Returns the filter built by applyColorFilter, falling back to the superclass value when
        // none has been built.
        return colorFilter != null ? colorFilter : super.getColorFilter();
    }

    /**
     * Each call stores the current image under a freshly generated key, which setBackgroundBitmap
     * later copies into the background layer's config.
     */
    public void saveBackgroundBitmapToCache() {
        if (imageBitmap != null) {
            backgroundBitmapCacheKey = String.valueOf(IdGenerator.nextAltId());
            BitmapCacheManager.getInstance().put(backgroundBitmapCacheKey, imageBitmap);
        }
    }

    public String getBackgroundBitmapToCacheKey() {
        return backgroundBitmapCacheKey;
    }

    public EditRendererBean getBackgroundEditRendererBean() {
        return backgroundRendererBean;
    }

    public void setBackgroundEditRendererBean(EditRendererBean backgroundEditRendererBean) {
        this.backgroundRendererBean = backgroundEditRendererBean;
        applyColorFilter();
    }

    /**
     * A handled proxy or mask returns its own adjustment; another layer type returns null. With
     * nothing handled, the pending edit bean is returned, or else a background bean created on
     * first use.
     */
    public EditRendererBean getEditRendererBean() {
        if (handlingLayer != null) {
            if (handlingLayer instanceof LayerProxy) {
                return ((LayerProxy) handlingLayer).getColorAdjust();
            }
            if (handlingLayer instanceof EdgeMaskLayer) {
                return ((EdgeMaskLayer) handlingLayer).getOrCreateColorAdjust();
            }
            return null;
        }
        if (editRendererBean != null) {
            return editRendererBean;
        }
        if (backgroundRendererBean == null) {
            backgroundRendererBean = new EditRendererBean();
        }
        return backgroundRendererBean;
    }

    /**
     * Mode 0 resets every proxy, mask and the background layer and drops the pending picture bean;
     * mode 2 drops only the picture bean; mode 1 resets only the handled layer.
     */
    public void clearEditRenderer() {
        switch (selectMode) {
            case 0:
                for (Layer layer : layerList) {
                    if (layer instanceof LayerProxy) {
                        LayerProxy stickerMaskLayer = ((LayerProxy) layer);
                        stickerMaskLayer.detectEdges();
                        EdgeMaskLayer edgeMaskLayer = stickerMaskLayer.getMaskLayer();
                        if (edgeMaskLayer != null) {
                            edgeMaskLayer.resetColorAdjust();
                        }
                    }
                }
                editRendererBean = null;
                if (backgroundLayer != null) {
                    backgroundLayer.resetColorAdjust();
                }
                applyColorFilter();
                break;
            case 2:
                editRendererBean = null;
                applyColorFilter();
                break;
            case 1:
                if (handlingLayer instanceof LayerProxy) {
                    ((LayerProxy) handlingLayer).detectEdges();
                } else if (handlingLayer instanceof EdgeMaskLayer) {
                    ((EdgeMaskLayer) handlingLayer).resetColorAdjust();
                }
                break;
        }
        // The redraw is posted 100 ms later instead of invalidating right away.
        postDelayed(() -> {
            invalidate();
        }, 100);
    }

    /**
     * Besides reporting, in modes 0 and 2 this commits a pending picture edit into
     * backgroundRendererBean, and it calls removeColorAdjust on masks, so it changes state and is
     * not a pure query.
     */
    public boolean hasEditRenderer() {
        boolean adjusted = false;
        switch (selectMode) {
            case 0:
                for (Layer layer : layerList) {
                    if (layer instanceof LayerProxy) {
                        LayerProxy stickerMaskLayer = ((LayerProxy) layer);
                        if (stickerMaskLayer.hasEdges()) {
                            adjusted = true;
                        }
                        EdgeMaskLayer edgeMaskLayer = stickerMaskLayer.getMaskLayer();
                        if (edgeMaskLayer != null) {
                            if (edgeMaskLayer.removeColorAdjust()) {
                                adjusted = true;
                            }
                        }
                    }
                }
                if (editRendererBean != null) {
                    backgroundRendererBean = editRendererBean;
                    editRendererBean = null;
                    applyColorFilter();
                    adjusted = true;
                }
                if (backgroundLayer != null) {
                    adjusted = backgroundLayer.removeColorAdjust();
                }
                break;
            case 2:
                if (editRendererBean != null) {
                    backgroundRendererBean = editRendererBean;
                    editRendererBean = null;
                    applyColorFilter();
                    adjusted = true;
                }
                break;
            case 1:
                if (handlingLayer instanceof LayerProxy) {
                    adjusted = ((LayerProxy) handlingLayer).hasEdges();
                } else if (handlingLayer instanceof EdgeMaskLayer) {
                    adjusted = ((EdgeMaskLayer) handlingLayer).removeColorAdjust();
                }
                break;
        }
        return adjusted;
    }

    public void setTransparentBackground(boolean transparent) {
        this.transparentBackground = transparent;
    }

    public boolean getTransparentBackground() {
        return transparentBackground;
    }

    /**
     * Decodes the tile right away; the resource must be a BitmapDrawable.
     */
    public void setTransparentBackgroundResId(int resId) {
        this.transparentBackgroundResId = resId;
        transparentBackgroundBitmap = ((BitmapDrawable) getResources().getDrawable(this.transparentBackgroundResId)).getBitmap();
    }

    public void setScale(float progress, HandlingListener listener) {
        touchHandler.setScale(progress, listener);
    }

    public void setOnScaleChangeListener(ScaleChangeListener scaleChangeListener) {
        touchHandler.setOnScaleChangeListener(scaleChangeListener);
    }

    public void setOnViewDragListener(DragListener onViewDragListener) {
        touchHandler.setOnViewDragListener(onViewDragListener);
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return touchHandler.getScaleType();
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // During the ImageView constructor touchHandler is still null, so the type is stored and
        // initTouchHandler applies it later.
        if (touchHandler == null) {
            mSupportScaleType = scaleType;
        } else {
            touchHandler.setScaleType(scaleType);
        }
    }

    public float getScale() {
        return touchHandler.getScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set a drawable before touchHandler exists, hence the null
        // check; refresh recomputes the matrix for the new content.
        if (touchHandler != null) {
            touchHandler.refresh();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The watermark matrix is reset only when width or height changes or either bitmap is
        // null. For example, 1080x1440 to 1080x1080 resets it; same-size replacements keep its
        // placement.
        if (watermarkLayer != null && isSizeChanged(imageBitmap, bm)) {
            watermarkLayer.resetMatrix();
        }
        imageBitmap = bm;
        super.setImageBitmap(bm);
        if (touchHandler != null) {
            touchHandler.refresh();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (touchHandler != null) {
            touchHandler.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (touchHandler != null) {
            touchHandler.update();
        }
    }

    @Override
    public Matrix getImageMatrix() {
        return touchHandler.getImageMatrix();
    }

    private boolean isSizeChanged(Bitmap bitmap1, Bitmap bitmap2) {
        return bitmap1 == null || bitmap2 == null || bitmap1.getWidth() != bitmap2.getWidth()
                || bitmap1.getHeight() != bitmap2.getHeight();
    }

    /**
     * Uses the current view size, so it must run after layout; before that getWidth is 0 and the
     * rect comes out empty or inverted. Left and right are pulled in by 1 px.
     */
    public void setStickerClipMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        stickerClipRect.left = leftMargin + 1;
        stickerClipRect.top = topMargin;
        stickerClipRect.right = getWidth() - rightMargin - 1;
        stickerClipRect.bottom = getHeight() - bottomMargin;
        fullClipRect.left = 0;
        fullClipRect.top = 0;
        fullClipRect.right = getWidth();
        fullClipRect.bottom = getHeight();
    }

    public Rect getStickerClipRect() {
        return stickerClipRect;
    }

    protected void drawLayers(Canvas canvas) {
        canvas.save();
        canvas.clipRect(fullClipRect);
        canvas.clipRect(stickerClipRect, Region.Op.INTERSECT);

        if (drawMode == 2) {
            // In mode 2 only the group that owns the handled layer is drawn.
            Layer groupLayer = getHandingGroupLayer();
            if (groupLayer != null) {
                groupLayer.draw(canvas, drawMode);
            }
        } else {
            sortedLayers.clear();
            sortedLayers.addAll(layerList);
            // Painted from the end of the list to index 0, so index 0 ends up on top.
            for (int i = sortedLayers.size() - 1; i >= 0; i--) {
                Layer layer = sortedLayers.get(i);
                if (layer != null) {
                    layer.draw(canvas, drawMode);
                }
            }
        }

        canvas.restore();
    }

    protected void drawHandlingLayerBorder(Canvas canvas) {
        // Nothing is drawn for no layer, a disabled view or a hidden layer.
        if (handlingLayer == null || disabled || handlingLayer.hidden) {
            return;
        }

        // The four corners come out as x1,y1 to x4,y4; the edges drawn below pair them 1-2, 1-3,
        // 2-4 and 4-3.
        getLayerPoints(handlingLayer, borderPoints);

        final float x1 = borderPoints[0];
        final float y1 = borderPoints[1];
        final float x2 = borderPoints[2];
        final float y2 = borderPoints[3];
        final float x3 = borderPoints[4];
        final float y3 = borderPoints[5];
        final float x4 = borderPoints[6];
        final float y4 = borderPoints[7];

        if (showBorder) {
            if (handlingLayer instanceof EdgeMaskLayer) {
                EdgeMaskLayer cutoutSticker = (EdgeMaskLayer) handlingLayer;
                // Re-attached on every draw so edge changes in the mask trigger a redraw.
                cutoutSticker.setEdgeListener(this::invalidate);
                if (cutoutSticker.getMode() == 0) {
                    borderPaint.setColor(borderColor);
                } else {
                    borderPaint.setColor(borderColorAlt);
                }
            } else {
                borderPaint.setColor(borderColor);
            }

            canvas.drawLine(x1, y1, x2, y2, borderPaint);
            canvas.drawLine(x1, y1, x3, y3, borderPaint);
            canvas.drawLine(x2, y2, x4, y4, borderPaint);
            canvas.drawLine(x4, y4, x3, y3, borderPaint);
        }

        // A locked layer keeps its frame but gets no icons, except a BitmapLayer, which still
        // shows them.
        if (handlingLayer.isLocked() && !(handlingLayer instanceof BitmapLayer)) {
            return;
        }

        if (showIcons) {
            // The angle of the edge from corner 3 to corner 4; icons and the hint are rotated by
            // it so they follow the layer.
            float rotation = calculateAngle(x4, y4, x3, y3);
            // Rebuilt before placing icons, and findTouchedIcon relies on the list and positions
            // set here.
            updateIconList();

            for (int i = 0; i < iconsFirst.size(); i++) {
                LayerIcon icon = iconsFirst.get(i);
                switch (icon.getPosition()) {
                    case 0:
                        placeIcon(icon, x1, y1, rotation);
                        break;
                    case 1:
                        placeIcon(icon, x2, y2, rotation);
                        break;
                    case 2:
                        placeIcon(icon, x3, y3, rotation);
                        break;
                    case 3:
                        placeIcon(icon, x4, y4, rotation);
                        break;
                }
                icon.draw(canvas, iconPaint);
            }

            if (enableDoubleClickTip && handlingLayer instanceof LayerProxy) {
                if (iconsFirst.size() > 0) {
                    // The double-click hint is shown for proxies except those with sourceType 3 or
                    // 6, and only when at least one icon is shown.
                    int effect = handlingLayer.getConfig().sourceType;
                    if (effect != 3 && effect != 6) {
                        drawDoubleClickTip(canvas, (x1 + x2) / 2, (y1 + y2) / 2, rotation);
                    }
                }
            }
        }
    }

    /**
     * Icons depend on the layer kind and type: kind 0 varies with type and sourceType, kind 4 gets
     * scale and flip only in mode 2, kind 6 gets delete (except type 4) and flip when unlocked,
     * and other kinds get scale, flip, delete and edit.
     */
    private void updateIconList() {
        iconsFirst.clear();
        if (handlingLayer == null) {
            return;
        }
        switch (handlingLayer.getKind()) {
            case 0:
                if (lockedHandling) {
                    return;
                }
                switch (handlingLayer.type) {
                    case 2:
                        iconsFirst.add(scaleIcon);
                        iconsFirst.add(flipIcon);
                        // deleteIcon is shared, and its corner is changed here and in the kind-6
                        // branch; the default branch uses whichever corner was set last.
                        deleteIcon.setPosition(2);
                        iconsFirst.add(deleteIcon);
                        iconsFirst.add(editIcon);
                        break;
                    case 3:
                        break;
                    default:
                        if (handlingLayer.getConfig().sourceType == 1) {
                            iconsFirst.add(scaleIcon);
                            iconsFirst.add(flipIcon);
                            iconsFirst.add(copyIcon);
                            iconsFirst.add(eraseIcon);
                        } else {
                            iconsFirst.add(scaleIcon);
                            iconsFirst.add(flipIcon);
                            iconsFirst.add(copyIcon);
                            iconsFirst.add(editIcon);
                        }
                        break;
                }
                break;
            case 4:
                if (drawMode == 2) {
                    iconsFirst.add(scaleIcon);
                    iconsFirst.add(flipIcon);
                }
                break;
            case 6:
                if (handlingLayer.type != 4) {
                    deleteIcon.setPosition(0);
                    iconsFirst.add(deleteIcon);
                }
                if (!handlingLayer.isLocked()) {
                    iconsFirst.add(flipIcon);
                }
                break;
            default:
                iconsFirst.add(scaleIcon);
                iconsFirst.add(flipIcon);
                iconsFirst.add(deleteIcon);
                iconsFirst.add(editIcon);
                break;
        }
    }

    public void setEnableDoubleClickTip(boolean enable) {
        this.enableDoubleClickTip = enable;
    }

    /**
     * Skipped when the layer is tilted beyond ±10 degrees, because the hint box itself is drawn
     * unrotated.
     */
    private void drawDoubleClickTip(Canvas canvas, float offsetX, float offsetY, float rotation) {
        if (rotation > 10 || rotation < -10) {
            return;
        }
        float intrinsicHeight = hintDrawable.getIntrinsicHeight();
        // Keeps the anchor at least one drawable height from the top.
        float mOffsetY = offsetY < intrinsicHeight ? intrinsicHeight : offsetY;
        float mOffsetX = offsetX;
        float textMeasure = hintPaint.measureText(hintText) / 2;
        float padding = 45;
        // The box spans the text width plus 45 px each side and sits 45 px above the anchor. For
        // example, text 120 wide at (500,300) with height 80 gives bounds 395,175 to 605,255.
        hintDrawable.setBounds((int) (mOffsetX - textMeasure - padding), (int) (mOffsetY - padding - intrinsicHeight),
                (int) (mOffsetX + padding + textMeasure), (int) (mOffsetY - padding));
        hintDrawable.draw(canvas);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is placed near the vertical middle of the box by offsetting half the text
        // size, minus a 3 px tweak.
        canvas.drawText(hintText, mOffsetX, mOffsetY - padding - intrinsicHeight / 2f + hintPaint.getTextSize() / 2f - 3, hintPaint);
    }

    /**
     * (f, f1) becomes the icon's recorded centre for hit tests; the matrix rotates the drawable
     * about its own centre and then moves that centre onto (f, f1).
     */
    protected void placeIcon(LayerIcon icon, float f, float f1, float rotation) {
        if (baseIconSize == 0) {
            // The first placed icon fixes baseIconSize for all later scale limits.
            baseIconSize = icon.getRadius() * 2;
        }
        icon.setX(f);
        icon.setY(f1);
        icon.getMatrix().reset();
        icon.getMatrix().postRotate(rotation, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.getMatrix().postTranslate(f - icon.getWidth() / 2, f1 - icon.getHeight() / 2);
    }

    /**
     * Adds the current stroke to the graffiti history, dropping any undone strokes.
     */
    private void commitGraffiti() {
        if (currentGraffiti != null) {
            // A new stroke drops any undone strokes above the index. For example, history size 5
            // with index 2 removes entries 4 and 3, then appends, leaving size 4 and index 3.
            if (graffitiIndex < graffitiHistory.size() - 1) {
                for (int i = graffitiHistory.size() - 1; i > graffitiIndex; i--) {
                    graffitiHistory.remove(i);
                }
            }
            graffitiHistory.add(currentGraffiti);
            graffitiIndex++;
            currentGraffiti = null;
            if (layerListener != null) {
                layerListener.onGraffitiAdded();
            }
        }
        // Clearing lastX, lastY and the offset marks the next scroll as a new stroke and requires
        // a new lift before drawing.
        lastX = 0;
        lastY = 0;
        graffitiOffsetY = 0;
    }

    private void startGraffitiAnimation() {
        // Lifts the cursor over 300 ms; the update listener writes each value into graffitiOffsetY
        // and redraws.
        offsetAnimator.setDuration(300L);
        offsetAnimator.addUpdateListener(animation -> onGraffitiAnimationUpdate(animation));
        offsetAnimator.start();
    }

    private void onGraffitiAnimationUpdate(ValueAnimator animation) {
        graffitiOffsetY = (Integer) animation.getAnimatedValue();
        // graffitiY is kept in step with the lift so the magnifier follows the rising cursor.
        graffitiY = touchY - graffitiOffsetY;
        invalidate();
    }

    private void updateGraffitiPaths() {
        // Copies history entries 0 through graffitiIndex; undo and redo change only the index, so
        // this list decides what the layer shows.
        graffitiRedoList.clear();
        for (int i = 0; i <= graffitiIndex; i++) {
            graffitiRedoList.add(graffitiHistory.get(i));
        }
        if (handlingLayer instanceof LayerProxy) {
            ((LayerProxy) handlingLayer).setItems(graffitiRedoList, currentGraffiti);
        }
    }

    /**
     * The proxy is refreshed before the history is cleared, and the index returns to -1 so no
     * strokes remain shown.
     */
    public void clearGraffitiHistory() {
        if (handlingLayer instanceof LayerProxy) {
            ((LayerProxy) handlingLayer).refresh();
            invalidate();
        }
        graffitiHistory.clear();
        graffitiRedoList.clear();
        currentGraffiti = null;
        graffitiIndex = -1;
    }

    public void clearGraffiti() {
        // The pen size goes back to the middle of the size range, using integer arithmetic, and
        // drawing is turned off through eraserType.
        penSize = BrushStroke.MIN_SIZE + BrushStroke.SIZE_RANGE * 50 / 100;
        penType = 1;
        eraserType = 0;
        graffitiHistory.clear();
        currentGraffiti = null;
        graffitiIndex = -1;
        graffitiOffsetY = 0;
    }

    /**
     * Clears all stroke state and returns whether the handled proxy still reports content; false
     * for any other layer or none.
     */
    public boolean clearGraffitiAndFlags() {
        graffitiRedoList.clear();
        graffitiHistory.clear();
        currentGraffiti = null;
        graffitiIndex = -1;

        boolean supported = false;
        if (handlingLayer instanceof LayerProxy) {
            supported = ((LayerProxy) handlingLayer).hasContent();
        }
        return supported;
    }

    public void setEraserType(int eraserType) {
        this.eraserType = eraserType;
        // touchHandler is switched into erase mode for any non-zero type, to match the
        // multi-finger events it still receives while drawing.
        if (this.eraserType == 0) {
            touchHandler.setEraseMode(false);
        } else {
            touchHandler.setEraseMode(true);
        }
    }

    public void setPenType(int penType) {
        this.penType = penType;
    }

    public void setPenSize(int penSize) {
        this.penSize = penSize;
    }

    public boolean canRedo() {
        // Redo is possible while strokes exist above the index. For example, size 4 with index 1
        // leaves two redos.
        return graffitiIndex < graffitiHistory.size() - 1;
    }

    public boolean canUndo() {
        return graffitiIndex >= 0;
    }

    public boolean redo() {
        // Steps forward one stroke and republishes the visible list; fails when the last stroke is
        // already shown.
        if (graffitiIndex >= graffitiHistory.size() - 1) {
            return false;
        }
        graffitiIndex++;
        updateGraffitiPaths();
        invalidate();
        return true;
    }

    public boolean undo() {
        // Can step down to -1, which hides every stroke while keeping them for redo.
        if (graffitiIndex >= 0) {
            graffitiIndex--;
            updateGraffitiPaths();
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A new gesture resets the count to one finger and checks which quarter the finger
                // is in for the magnifier.
                pointerCount = 1;
                updateCornerFlag(downX, downY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                // A second finger ends the stroke, so a pinch does not draw.
                if (eraserType != 0) {
                    offsetAnimator.cancel();
                    commitGraffiti();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The finished stroke is committed on lift and the cursor disappears because the
                // offset returns to 0.
                pointerCount = 1;
                if (eraserType != 0) {
                    offsetAnimator.cancel();
                    commitGraffiti();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            default:
                break;
        }
        touchHandler.setPointerCount(pointerCount);
        // Long press is turned off on every event, so the detector never reports onLongPress.
        gestureDetector.setIsLongpressEnabled(false);
        // The detector sees each event before the routing below, so taps, scrolls and show-press
        // run alongside layer or image handling.
        gestureDetector.onTouchEvent(event);
        if (eraserType == 0) {
            // Outside drawing mode, the picture pans and zooms when nothing is handled and the
            // mode is not 1; otherwise the event goes to the layer handlers.
            if (selectMode != 1 && handlingLayer == null) {
                handleImageTouch(event);
            } else {
                handleLayerTouch(event);
            }
        } else {
            // In drawing mode only multi-finger events reach touchHandler, allowing zoom while
            // single-finger strokes go through onScroll.
            if (pointerCount > 1) {
                touchHandler.onTouch(event);
            }
        }
        // Always claims the event so this view keeps receiving the rest of the gesture.
        return true;
    }

    public boolean handleImageTouch(MotionEvent event) {
        // With a transparent background the picture cannot be moved; the event is refused and the
        // mode drops to 0.
        if (transparentBackground) {
            setSelectMode(0);
            return false;
        }
        return touchHandler.onTouch(event);
    }

    public boolean handleLayerTouch(MotionEvent event) {
        // Disabled views, locked layers and mask layers outside mode 2 fall back to plain
        // ImageView handling instead of moving the layer.
        if (disabled) {
            return super.onTouchEvent(event);
        }
        if (handlingLayer != null && handlingLayer.isLocked()) {
            return super.onTouchEvent(event);
        }

        if (handlingLayer instanceof EdgeMaskLayer && drawMode != 2) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (onLayerTouchDown(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handlingLayer != null) {
                    onLayerTouchMove(event);
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handlingLayer != null) {
                    // Pinch start values come from the two fingers; the pivot is their midpoint
                    // when it lies on the layer, otherwise the layer centre.
                    startDistance = calculateDistance(event);
                    startRotation = calculateRotation(event);
                    pivotPoint = getPinchPivot(event);
                    // A second finger that lands on an icon does not start a pinch.
                    if (handlingLayer != null && findTouchedIcon() == null) {
                        touchMode = 2;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchMode == 2) {
                    // The listener is told only when a pinch actually ran; the mode resets either
                    // way.
                    if (handlingLayer != null && layerListener != null) {
                        layerListener.onLayerPinchEnd(handlingLayer);
                        touchMode = 0;
                        return true;
                    }
                }
                touchMode = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (handlingLayer != null) {
                    // Flip acts on release, so the flip icon gets its up event here before the tap
                    // logic runs.
                    if (touchedIcon != null && touchedIcon.getIconEvent() instanceof FlipIconEvent) {
                        touchedIcon.onActionUp(this, event);
                    }
                    guideLines.reset();
                    onLayerTouchUp(event);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Records the down point, finds an icon under it, and prepares pivot and start values; it
     * returns false only when there is no icon and no handled layer, or when a locked view refuses
     * the icon.
     */
    protected boolean onLayerTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        touchedIcon = findTouchedIcon();
        boolean detectedLayer = false;

        // While handling is locked only flip and copy icons may act; any other icon makes the down
        // fall through.
        if (touchedIcon != null && lockedHandling && !isIconAllowedWhenLocked(touchedIcon)) {
            return false;
        }

        touchMode = 1;
        lastTouchTime = SystemClock.uptimeMillis();
        // Start distance and angle are measured from the layer centre to the finger, which
        // zoomLayer compares against for one-finger scale and rotate.
        pivotPoint = getLayerCenter();
        startDistance = distance(pivotPoint.x, pivotPoint.y, downX, downY);
        startRotation = calculateAngle(pivotPoint.x, pivotPoint.y, downX, downY);

        if (touchedIcon != null) {
            touchMode = 3;
            touchedIcon.onActionDown(this, event);
        } else if (handlingLayer != null) {
            detectedLayer = true;
        }

        if (handlingLayer != null) {
            // The matrix snapshot taken here is what every later move of this gesture starts from.
            touchMatrix.set(handlingLayer.getMatrix());
            if (useLongPress) {
                // With useLongPress on, touching a layer moves it to the end of the list.
                layerList.remove(handlingLayer);
                layerList.add(handlingLayer);
            }

            updateStickerPaths();
        }
        invalidate();
        if (touchedIcon == null && handlingLayer == null) {
            return detectedLayer;
        }
        return true;
    }

    /**
     * Snap targets are the background layer (unless it is the one moving) and every other listed
     * layer, matched by id rather than by reference.
     */
    private void updateStickerPaths() {
        if (handlingLayer == null) {
            return;
        }
        layerPositions.clear();
        if (backgroundLayer != null && handlingLayer != backgroundLayer) {
            LayerPosition position = new LayerPosition();
            position.set(backgroundLayer);
            layerPositions.add(position);
        }

        for (int i = 0; i < layerList.size(); i++) {
            Layer item = layerList.get(i);
            if (item.getId() != handlingLayer.getId()) {
                if (item instanceof LayerProxy && ((LayerProxy) item).getMaskLayer() != null) {
                    LayerPosition position = new LayerPosition();
                    position.set(item);
                    layerPositions.add(position);
                }

                LayerPosition position = new LayerPosition();
                position.set(item);
                layerPositions.add(position);
            }
        }
    }

    protected void onLayerTouchUp(MotionEvent event) {
        long nowTime = SystemClock.uptimeMillis();
        // A still tap is one where the finger moved less than touchSlop on both axes, measured
        // from downX and downY.
        if (touchMode == 1 && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - downY) < touchSlop) {
            if (handlingLayer != null) {
                touchMode = 4;
                // Two still taps closer than clickDelay (300 ms) report a double click, unless
                // handling is locked.
                if (nowTime - lastClickTime < clickDelay) {
                    if (layerListener != null && !lockedHandling) {
                        layerListener.onLayerDoubleClicked(handlingLayer);
                    }
                }
                // A still press held for more than 1000 ms counts as a click again. For example,
                // down at 0 ms and up at 1200 ms reports onLayerClicked; a 200 ms tap does not.
                if (nowTime - lastTouchTime > 1000L) {
                    touchMode = 1;
                }
            }
        }
        // Reached for a held still press or for a drag that stayed in mode 1; quick taps were
        // moved to mode 4 above.
        if (touchMode == 1 && handlingLayer != null && layerListener != null) {
            layerListener.onLayerClicked(handlingLayer);
        }
        touchMode = 0;
        // The release time is stored so the next tap can be measured for a double click.
        lastClickTime = nowTime;
    }

    private boolean isIconAllowedWhenLocked(LayerIcon selectedIcon) {
        if (selectedIcon == null) {
            return false;
        }
        IconEvent event = selectedIcon.getIconEvent();
        return event instanceof FlipIconEvent || event instanceof CopyIconEvent;
    }

    protected void onLayerTouchMove(MotionEvent event) {
        switch (touchMode) {
            case 1: {
                if (handlingLayer != null) {
                    // Each move starts again from the down snapshot, and handleDrag adds the total
                    // finger offset and any snap correction.
                    tempMatrix.set(touchMatrix);
                    handleDrag(event);
                    handlingLayer.setMatrix(tempMatrix);
                }
                break;
            }
            case 2:
                if (handlingLayer != null) {
                    float newDis = calculateDistance(event);
                    float newRotation = calculateRotation(event);

                    // The floor keeps the layer's short side at least 1.5 icon sizes, capped at 1.
                    // For example, icon 60 and layer 300x400 give 90/300 = 0.3.
                    scaleLimit = Math.min(1, baseIconSize * 3 / 2 / Math.min(handlingLayer.getWidth(), handlingLayer.getHeight()));
                    float scale = getMatrixScale(touchMatrix);
                    // A layer at or below the floor may only grow. For example, with scale 0.4 a
                    // pinch from 200 to 100 px gives 0.5, but 0.4 × 0.5 = 0.2 is under 0.3, so the
                    // factor becomes 0.75 and the result is 0.3.
                    if (newDis > startDistance || scale > scaleLimit) {
                        tempMatrix.set(touchMatrix);
                        float gScale = newDis / startDistance;
                        if (scale * gScale < scaleLimit) {
                            gScale = scaleLimit / scale;
                        }
                        tempMatrix.postScale(gScale, gScale, pivotPoint.x, pivotPoint.y);
                        tempMatrix.postRotate(newRotation - startRotation, pivotPoint.x, pivotPoint.y);
                        handlingLayer.setMatrix(tempMatrix);
                    }
                }
                break;
            case 3:
                if (handlingLayer != null) {
                    if (touchedIcon != null) {
                        touchedIcon.onActionMove(this, event);
                    }
                }
                break;
        }
    }

    private void handleDrag(MotionEvent event) {
        float dX = event.getX() - downX;
        float dY = event.getY() - downY;
        // The total finger offset since downX and downY is applied to the snapshot copy.
        tempMatrix.postTranslate(dX, dY);

        // snap the moved layer's center to the view center, the display edges or other layers
        PointF stickerCenter = getMovedLayerCenter();
        boolean flag;
        // Snaps are tried in priority order: view centre, then display edges if the layer allows
        // it, then other layers' centres; the first match stops the search.
        flag = snapToViewCenter(event, stickerCenter.x, stickerCenter.y);
        if (flag) {
            return;
        }

        if (handlingLayer.isEdgeSnapEnabled()) {
            flag = snapToDisplayEdges(event);
        }
        if (flag) {
            return;
        }

        for (int i = 0; i < layerPositions.size(); i++) {
            PointF position = layerPositions.get(i).getCenter();
            boolean needExit = snapToPoint(event, stickerCenter.x, stickerCenter.y, position.x, position.y);
            if (needExit) {
                return;
            }
        }
        // No snap matched, so the guide lines are cleared.
        guideLines.reset();
    }

    private boolean snapToViewCenter(MotionEvent event, float stickerX, float stickerY) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        return snapToPoint(event, stickerX, stickerY, centerX, centerY);
    }

    /**
     * Walks the targets and stops at the first one that snapLayerPosition accepts; used by
     * zoomLayer.
     */
    private void snapToLayerPositions() {
        for (int i = 0; i < layerPositions.size(); i++) {
            boolean hint = snapToLayerPosition(layerPositions.get(i));
            if (hint) {
                return;
            }
        }
    }

    /**
     * Needs the centres within touchSlop on both axes and rotations within 5 degrees; it then
     * moves and rotates the matrix onto the target, and scales it only if width or height is also
     * within touchSlop.
     */
    private boolean snapToLayerPosition(LayerPosition layerPosition) {
        PointF position = layerPosition.getCenter();
        PointF stickerCenter = getMovedLayerCenter();
        boolean isNear = isNear(position, stickerCenter);
        if (!isNear) {
            return false;
        }

        float deRotation = layerPosition.getRotation() - getMovedLayerRotation();
        if (Math.abs(deRotation) > 5) {
            return false;
        }

        // The move and rotation are applied before the size test, so they stay in tempMatrix even
        // when the method then returns false.
        tempMatrix.postTranslate(position.x - stickerCenter.x, position.y - stickerCenter.y);
        tempMatrix.postRotate(deRotation, position.x, position.y);

        float expectedWidth = layerPosition.getWidth();
        float expectedHeight = layerPosition.getHeight();
        float stickerHeight = getMovedLayerHeight();
        float stickerWidth = getMovedLayerWidth();
        boolean widthEq = Math.abs(expectedWidth - stickerWidth) <= touchSlop;
        boolean heightEq = Math.abs(expectedHeight - stickerHeight) <= touchSlop;
        if (widthEq) {
            // Matching the width takes priority; the uniform scale fits the width exactly, and the
            // height follows the aspect ratio.
            float scale = expectedWidth / stickerWidth;
            tempMatrix.postScale(scale, scale, position.x, position.y);
            return true;
        }
        if (heightEq) {
            float scale = expectedHeight / stickerHeight;
            tempMatrix.postScale(scale, scale, position.x, position.y);
            return true;
        }
        return false;
    }

    private boolean isNear(PointF position, PointF stickerCenter) {
        return Math.abs(position.x - stickerCenter.x) <= touchSlop
                && Math.abs(position.y - stickerCenter.y) <= touchSlop;
    }

    private boolean snapToDisplayEdges(MotionEvent event) {
        // A null display rect returns true, which ends handleDrag without point snapping or a
        // guide reset.
        RectF display = getDisplayRect();
        if (display == null) {
            return true;
        }
        // The layer's bounds under the moved matrix are compared with the displayed image rect,
        // each edge within touchSlop.
        handlingLayer.mapBounds(tempMatrix, touchRect);
        float leftDiff = display.left - touchRect.left;
        boolean disLeft = Math.abs(leftDiff) <= touchSlop;
        float rightDiff = display.right - touchRect.right;
        boolean disRight = Math.abs(rightDiff) <= touchSlop;
        float topDiff = display.top - touchRect.top;
        boolean disTop = Math.abs(topDiff) <= touchSlop;
        float bottomDiff = display.bottom - touchRect.bottom;
        boolean disBottom = Math.abs(bottomDiff) <= touchSlop;

        // Corner pairs are tested before single edges, so a layer near two edges snaps to both and
        // shows both guides.
        if (disLeft && disBottom) {
            guideLines.left = display.left;
            guideLines.bottom = display.bottom;
            tempMatrix.postTranslate(leftDiff, bottomDiff);
            if (guideLines.mode != 9) {
                guideLines.mode = 9;
                // When a snap first engages, the drag origin and snapshot are rebased to this
                // moment; later moves measure from the snapped position, and while the mode stays
                // the same each frame snaps again.
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        } else if (disLeft && disTop) {
            guideLines.left = display.left;
            guideLines.top = display.top;
            tempMatrix.postTranslate(leftDiff, topDiff);
            if (guideLines.mode != 8) {
                guideLines.mode = 8;
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        } else if (disTop && disRight) {
            guideLines.right = display.right;
            guideLines.top = display.top;
            tempMatrix.postTranslate(rightDiff, topDiff);
            if (guideLines.mode != 10) {
                guideLines.mode = 10;
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        } else if (disBottom && disRight) {
            guideLines.right = display.right;
            guideLines.bottom = display.bottom;
            tempMatrix.postTranslate(rightDiff, bottomDiff);
            if (guideLines.mode != 11) {
                guideLines.mode = 11;
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        } else if (disLeft) {
            guideLines.left = display.left;
            tempMatrix.postTranslate(leftDiff, 0);
            if (guideLines.mode != 4) {
                guideLines.mode = 4;
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        } else if (disRight) {
            tempMatrix.postTranslate(rightDiff, 0);
            guideLines.right = display.right;
            if (guideLines.mode != 6) {
                guideLines.mode = 6;
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        } else if (disTop) {
            tempMatrix.postTranslate(0, topDiff);
            guideLines.top = display.top;
            if (guideLines.mode != 5) {
                guideLines.mode = 5;
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        } else if (disBottom) {
            tempMatrix.postTranslate(0, bottomDiff);
            guideLines.bottom = display.bottom;
            if (guideLines.mode != 7) {
                guideLines.mode = 7;
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        }
        // True when any edge is within reach, even though only one branch above applied.
        return disLeft || disTop || disRight || disBottom;
    }

    private boolean snapToPoint(MotionEvent event, float stickerX, float stickerY, float targetX, float targetY) {
        // For example, with touchSlop 24 a centre at x 530 and a target at 540 is close enough and
        // is shifted by +10.
        boolean disX = Math.abs(stickerX - targetX) <= touchSlop;
        boolean disY = Math.abs(stickerY - targetY) <= touchSlop;

        if (disX && disY) {
            guideLines.horizontalY = targetY;
            guideLines.verticalX = targetX;
            tempMatrix.postTranslate(targetX - stickerX, targetY - stickerY);
            if (guideLines.mode != 3) {
                guideLines.mode = 3;
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        } else if (disY) {
            guideLines.horizontalY = targetY;
            tempMatrix.postTranslate(0, targetY - stickerY);
            if (guideLines.mode != 1) {
                guideLines.mode = 1;
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        } else if (disX) {
            guideLines.verticalX = targetX;
            tempMatrix.postTranslate(targetX - stickerX, 0);
            if (guideLines.mode != 2) {
                guideLines.mode = 2;
                downX = event.getX();
                downY = event.getY();
                touchMatrix.set(tempMatrix);
            }
        } else {
            return false;
        }
        return true;
    }

    public void scaleHandlingLayer(MotionEvent event) {
        // Runs zoomLayer on the handled layer with a single finger, using the centre and start
        // values from onLayerTouchDown.
        zoomLayer(handlingLayer, event);
    }

    private float getMatrixScale(Matrix matrix) {
        // The length of the transformed x axis, so rotation does not change the result. For
        // example, 90 degrees at scale 2 has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        return (float) (Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2)));
    }

    private float getMatrixValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    public void zoomLayer(Layer layer, MotionEvent event) {
        if (layer == null) {
            return;
        }
        // Distance and angle from the layer centre to the finger. For example, a start of 100 and
        // a current 150 give a factor of 1.5, and the angle change becomes the rotation.
        float newDis = distance(pivotPoint.x, pivotPoint.y, event.getX(), event.getY());
        float newRotation = calculateAngle(pivotPoint.x, pivotPoint.y, event.getX(), event.getY());

        scaleLimit = Math.min(1, baseIconSize * 3 / 2 / Math.min(layer.getWidth(), layer.getHeight()));

        float scale = getMatrixScale(touchMatrix);
        if (newDis > startDistance || scale > scaleLimit) {
            tempMatrix.set(touchMatrix);
            float gScale = newDis / startDistance;
            if (scale * gScale < scaleLimit) {
                gScale = scaleLimit / scale;
            }
            tempMatrix.postScale(gScale, gScale, pivotPoint.x, pivotPoint.y);
            tempMatrix.postRotate(newRotation - startRotation, pivotPoint.x, pivotPoint.y);

            // After scaling, the layer may snap onto another layer's centre, rotation and size
            // before the matrix is written back.
            snapToLayerPositions();
            handlingLayer.setMatrix(tempMatrix);
        }
    }

    protected LayerIcon findTouchedIcon() {
        if (handlingLayer == null) {
            return null;
        }
        // Locked layers expose no icons, except a BitmapLayer.
        if (handlingLayer.isLocked() && !(handlingLayer instanceof BitmapLayer)) {
            return null;
        }

        for (LayerIcon icon : iconsFirst) {
            float dx = icon.getX() - downX;
            float dy = icon.getY() - downY;
            // An icon is hit when the down point is within twice its radius of the centre recorded
            // by placeIcon.
            if (dx * dx + dy * dy <= Math.pow(icon.getRadius() + icon.getRadius(), 2.0D)) {
                return icon;
            }
        }
        return null;
    }

    private PointF getPinchPivot(MotionEvent event) {
        final PointF point = getMidPoint(event);
        if (isPointInLayer(handlingLayer, point.x, point.y)) {
            return point;
        } else {
            // A pinch whose midpoint falls off the layer pivots on the layer's own centre instead.
            return handlingLayer.getCenterOnView();
        }
    }

    /**
     * The handled layer wins first, then the watermark, then listed layers from index 0, skipping
     * type 3 and locked ones.
     */
    protected Layer findTouchedLayer() {
        if (handlingLayer != null && isPointInLayer(handlingLayer, downX, downY)) {
            return handlingLayer;
        }

        if (watermarkLayer != null && isPointInLayer(watermarkLayer, downX, downY)) {
            return watermarkLayer;
        }

        for (int i = 0; i < layerList.size(); i++) {
            if (layerList.get(i).type != 3
                    && !layerList.get(i).isLocked() && isPointInLayer(layerList.get(i), downX, downY)) {
                return layerList.get(i);
            }
        }
        return null;
    }

    protected boolean isPointInLayer(Layer layer, float x, float y) {
        dstPoint[0] = x;
        dstPoint[1] = y;
        return layer.contains(dstPoint);
    }

    protected PointF getMidPoint(MotionEvent event) {
        // With fewer than two pointers the shared pivot is set to (0,0).
        if (event == null || event.getPointerCount() < 2) {
            pivotPoint.set(0, 0);
            return pivotPoint;
        }
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        pivotPoint.set(x, y);
        return pivotPoint;
    }

    protected PointF getLayerCenter() {
        if (handlingLayer == null) {
            pivotPoint.set(0, 0);
            return pivotPoint;
        }
        // Fills the shared pivotPoint with the handled layer's mapped centre, so this returns the
        // same object getMidPoint uses.
        handlingLayer.computeMappedCenter(pivotPoint, srcPoint, dstPoint);
        return pivotPoint;
    }

    protected PointF getMovedLayerCenter() {
        if (handlingLayer == null) {
            touchPoint.set(0, 0);
            return touchPoint;
        }

        // The centre is mapped through tempMatrix, not the layer's own matrix, so snapping tests
        // the position the layer is about to take.
        handlingLayer.getCenter(touchPoint);
        srcPoint[0] = touchPoint.x;
        srcPoint[1] = touchPoint.y;

        tempMatrix.mapPoints(dstPoint, srcPoint);
        touchPoint.set(dstPoint[0], dstPoint[1]);
        return touchPoint;
    }

    private float getMovedLayerWidth() {
        return handlingLayer == null ? 0 : handlingLayer.getScaledWidth(tempMatrix);
    }

    private float getMovedLayerHeight() {
        return handlingLayer == null ? 0 : handlingLayer.getScaledHeight(tempMatrix);
    }

    private float getMovedLayerRotation() {
        return handlingLayer == null ? 0 : handlingLayer.getRotation(tempMatrix);
    }

    protected float calculateRotation(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0.0f;
        }
        // The angle of the line between the first two pointers.
        return calculateAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    protected float calculateAngle(float x1, float y1, float x2, float y2) {
        // Returns degrees of the vector from the second point to the first, in (-180, 180]. For
        // example, (100,50) and (0,50) give 0.
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    protected float calculateDistance(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0f;
        }
        return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    protected float distance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Captures the current view content.
     */
    public Bitmap getGraffitiBitmap() {
        // The drawing cache stays enabled after the call, and the returned bitmap belongs to the
        // view's cache rather than to the caller.
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        return getDrawingCache(true);
    }

    private void initDimensions() {
        // Magnifier geometry: the box is clipWidth by clipHeight at a 20 dp offset from the top
        // corner, with a 2 dp white frame; screenWidth positions the right-hand box.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        clipPadding = AndroidUtils.dpToPx(getContext(), 2.0F);
        clipLeft = AndroidUtils.dpToPx(getContext(), 20.0F);
        clipTop = AndroidUtils.dpToPx(getContext(), 20.0F);
        clipWidth = getResources().getDimension(R.dimen.cn);
        clipHeight = getResources().getDimension(R.dimen.ck);
        magnifierMatrix.setScale(2.0F, 2.0F);
        if (magnifierPaint == null) {
            magnifierPaint = new Paint();
            magnifierPaint.setColor(Color.WHITE);
        }
    }

    /**
     * Whether the touch point is in the top-left quarter of the view.
     */
    private void updateCornerFlag(float x, float y) {
        cornerFlag = x < getWidth() / 2.0 && y < getHeight() / 2.0;
    }

    // draws a 2x magnifier of the area under the graffiti cursor
    private void drawGraffiti(Canvas canvas) {
        // Drawn only while the cursor is lifted and the raised point is at least half a pen size
        // inside the view.
        if (graffitiOffsetY == 0) {
            return;
        }

        if (touchX <= penSize / 2.0 || touchX >= getWidth() - penSize / 2.0) {
            return;
        }
        if (graffitiY <= penSize / 2.0 || graffitiY >= getHeight() - penSize / 2.0) {
            return;
        }

        // Samples the view's current drawing cache as the magnifier source.
        Bitmap sourceBitmap = getGraffitiBitmap();
        if (sourceBitmap == null) {
            return;
        }

        // The box goes top-left unless the point is in the top-left quarter, in which case it goes
        // top-right.
        if (!cornerFlag) {
            canvas.drawRect(clipLeft, clipTop, clipWidth + clipLeft, clipHeight + clipTop, magnifierPaint);
            graffitiShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(graffitiShader);
            magnifierMatrix.reset();
            // Scaling by 2 about this pivot maps the cursor to the box centre. For example, touchX
            // 300, clipLeft 60 and clipWidth 300 give pivot 390, and 2×300−390 = 210 = 60+150.
            magnifierMatrix.postScale(2.0F, 2.0F, touchX * 2.0F - clipWidth / 2.0F - clipLeft,
                    graffitiY * 2.0F - clipHeight / 2.0F - clipTop);
            paint.getShader().setLocalMatrix(magnifierMatrix);
            canvas.drawRect(clipLeft + clipPadding, clipTop + clipPadding,
                    clipWidth - clipPadding + clipLeft, clipHeight - clipPadding + clipTop, paint);
        } else {
            // The right-hand box is measured from screenWidth, not the view width, so it lines up
            // only when the view spans the screen.
            canvas.drawRect(screenWidth - clipWidth - clipLeft, clipTop, screenWidth - clipLeft, clipHeight + clipTop, magnifierPaint);
            graffitiShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(graffitiShader);
            magnifierMatrix.reset();
            magnifierMatrix.postScale(2.0F, 2.0F, touchX * 2.0F + clipWidth / 2.0F - (screenWidth - clipLeft),
                    graffitiY * 2.0F - clipHeight / 2.0F - clipTop);
            paint.getShader().setLocalMatrix(magnifierMatrix);
            canvas.drawRect(screenWidth - clipWidth - clipLeft + clipPadding, clipTop + clipPadding,
                    screenWidth - clipLeft - clipPadding, clipHeight - clipPadding + clipTop, paint);
        }
    }

    /** Tells the listener which layer is handled after a layer event. */
    public void notifyLayerEvent(int eventType, HandlingListener listener) {
        // Redraws and passes the currently handled layer to the listener; eventType is not read.
        invalidate();
        if (listener != null) {
            listener.onHandling(handlingLayer);
        }
    }

    public void duplicateLayer(Layer layer) {
        if (layer != null && layerListener != null) {
            // Copying is left to the listener; the view itself adds nothing.
            layerListener.onLayerCopy(layer);
        }
    }

    /** Mirrors the layer upside down about its centre. */
    public void mirrorLayer(Layer layer) {
        if (layer == null) {
            return;
        }
        // preScale works in the layer's own coordinates, so the vertical flip happens about the
        // layer's centre before its existing transform.
        layer.getMatrix().preScale(1f, -1f, layer.getWidth() / 2f, layer.getHeight() / 2f);
        invalidate();
    }

    /** Turns the layer a quarter turn about its centre. */
    public void rotateLayer(Layer layer) {
        if (layer == null) {
            return;
        }
        // preRotate turns the content 90 degrees about its local centre, so the layer stays in
        // place on screen.
        layer.getMatrix().preRotate(90f, layer.getWidth() / 2f, layer.getHeight() / 2f);
        invalidate();
    }

    public void editLayer(Layer layer) {
        if (layer != null && layerListener != null) {
            layerListener.onLayerEdit(layer);
        }
    }

    public void eraseLayer(Layer layer) {
        if (layer != null && layerListener != null) {
            // Erasing is handed to the listener as a replace request.
            layerListener.onLayerReplace(layer);
        }
    }

    public void refreshHandlingLayer() {
        flipLayer(handlingLayer);
    }

    /**
     * Replaces the layer bitmap, and the mask's bitmap when there is one, with horizontally
     * mirrored copies, then notifies the listener.
     */
    public void flipLayer(Layer layer) {
        if (layer == null) {
            return;
        }
        Bitmap originalBitmap = layer.getBitmap();
        if (originalBitmap != null) {
            layer.setBitmap(flipBitmap(originalBitmap));
        }

        if (layer instanceof LayerProxy) {
            EdgeMaskLayer maskLayer = ((LayerProxy) layer).getMaskLayer();
            if (maskLayer != null) {
                maskLayer.setBitmap(flipBitmap(maskLayer.getBitmap()));
            }
        }

        if (layerListener != null) {
            layerListener.onLayerFlipped(layer);
        }
        invalidate();
    }

    private Bitmap flipBitmap(Bitmap originalBitmap) {
        // A mutable copy with the same config is cleared and redrawn through scale(-1,1) plus a
        // width shift. For example, width 200 sends pixel x 30 to 170.
        Bitmap bitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        matrix.postTranslate(originalBitmap.getWidth(), 0);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(originalBitmap, matrix, new Paint());
        return bitmap;
    }

    public boolean removeLayer(Layer sticker) {
        // Removes the layer, notifies deletion, and clears the selection only if this layer was
        // the handled one; returns false when it is not listed.
        if (layerList.contains(sticker)) {
            layerList.remove(sticker);
            if (layerListener != null) {
                layerListener.onLayerDeleted(sticker);
            }

            if (handlingLayer == sticker) {
                handlingLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    public boolean removeLayerFromList(Layer mLayer) {
        // A mask layer is never in layerList: removing the background mask clears it and returns
        // to picture mode, and any other mask is detached from the proxy whose id equals its
        // parent id.
        if (mLayer instanceof EdgeMaskLayer) {
            EdgeMaskLayer edgeMaskLayer = (EdgeMaskLayer) mLayer;

            if (backgroundLayer == mLayer) {
                backgroundLayer = null;
                handlingLayer = null;
                setSelectMode(2);
                invalidate();
                return true;
            }

            int stickerId = edgeMaskLayer.getParentId();
            for (Layer layer : layerList) {
                if (layer.getId() == stickerId) {
                    if (layer instanceof LayerProxy) {
                        ((LayerProxy) layer).setMaskLayer((EdgeMaskLayer) null);
                        handlingLayer = layer;
                        invalidate();
                    }
                    return true;
                }
            }
            return false;
        } else {
            if (layerList.contains(mLayer)) {
                layerList.remove(mLayer);
                if (handlingLayer == mLayer) {
                    handlingLayer = null;
                    setSelectMode(0);
                }
                invalidate();
                return true;
            }
            return false;
        }
    }

    public boolean removeHandlingLayer() {
        // A handled mask is only hidden, not detached, so it can be shown again; other layers go
        // through removeLayer.
        if (handlingLayer instanceof EdgeMaskLayer) {
            handlingLayer.setHidden(true);
            if (layerListener != null) {
                layerListener.onLayerDeleted(handlingLayer);
            }
            invalidate();
            return true;
        }
        return removeLayer(handlingLayer);
    }

    /**
     * Undoes a removal: the background is cleared if it matches, and a mask is reattached to the
     * listed proxy whose id equals its parent id, which then becomes handled.
     */
    public void onLayerRemoved(Layer layer) {
        if (layer == backgroundLayer) {
            backgroundLayer = null;
            handlingLayer = null;
            setSelectMode(0);
            invalidate();
        }

        if (layer instanceof EdgeMaskLayer) {
            int stickerId = layer.getParentId();
            Layer sticker = null;
            // Parent id 0 means no owner, so the search is skipped.
            if (stickerId != 0) {
                for (Layer item : layerList) {
                    if (item.getId() == stickerId) {
                        sticker = item;
                    }
                }
            }
            if (sticker instanceof LayerProxy) {
                ((LayerProxy) sticker).setMaskLayer((EdgeMaskLayer) layer);
                handlingLayer = sticker;
                setSelectMode(1);
                invalidate();
            }
        }
    }

    public void notifyLayerListener() {
        if (layerListener != null) {
            layerListener.onLayersNotified();
        }
    }

    public boolean selectLayer(Layer layer) {
        if (layer == null) {
            handlingLayer = null;
            setSelectMode(0);
            invalidate();
            return false;
        }

        // The background and watermark are not in layerList, so they are accepted directly.
        if (layer == backgroundLayer || layer == watermarkLayer) {
            handlingLayer = layer;
            setSelectMode(1);
            invalidate();
            return true;
        }

        int stickerId = layer.getParentId();

        for (Layer item : layerList) {
            if (item == layer) {
                handlingLayer = layer;
                setSelectMode(1);
                invalidate();
                return true;
            }

            // A layer whose parent id matches a listed layer is also accepted, which lets a
            // proxy's mask be selected.
            if (item.getId() == stickerId) {
                handlingLayer = layer;
                setSelectMode(1);
                invalidate();
                return true;
            }
        }
        handlingLayer = null;
        setSelectMode(0);
        invalidate();
        return false;
    }

    public void clearAllLayers() {
        // Only the handled layer is released; the other layers are dropped from the list without
        // release.
        layerList.clear();
        if (handlingLayer != null) {
            handlingLayer.release();
            handlingLayer = null;
        }
        setSelectMode(0);
        invalidate();
    }

    public void removeWatermarkLayer() {
        selectLayer(null);

        // Removes the first type-3 layer in the list, after clearing the selection.
        for (int i = 0; i < layerList.size(); i++) {
            Layer item = layerList.get(i);
            if (item.type == 3) {
                layerList.remove(item);
                break;
            }
        }
        invalidate();
    }

    public StickerView addLayer(Layer layer, int direction, float scale) {
        // Placement uses the view size and clip rect, so before the first layout the insertion is
        // posted to run after layout.
        if (ViewCompat.isLaidOut(this)) {
            addLayerNow(layer, direction, scale);
        } else {
            post(() -> {
                addLayerDeferred(layer, direction, scale);
            });
        }
        return this;
    }

    private void addLayerDeferred(Layer layer, int direction, float scale) {
        addLayerNow(layer, direction, scale);
    }

    /**
     * Returns the first layer that is type 3 and a LayerProxy, or null.
     */
    public LayerProxy getCurrentEffectsSticker() {
        if (layerList != null) {
            for (Layer layer : layerList) {
                if (layer.type == 3 && layer instanceof LayerProxy) {
                    return (LayerProxy) layer;
                }
            }
        }
        return null;
    }

    public Layer getWatermarkLayer() {
        return watermarkLayer;
    }

    public BitmapLayer setWatermarkBitmap(Bitmap bitmap, boolean fixed, boolean selected) {
        // The watermark is built once and reused; later calls unhide it and swap its bitmap.
        if (watermarkLayer == null) {
            watermarkLayer = new BitmapLayer(new BackgroundConfig(), bitmap);
        } else {
            watermarkLayer.setHidden(false);
            watermarkLayer.setBitmap(bitmap);
        }

        // Type 4 when fixed, otherwise 5; kind-6 icon logic hides delete for type 4.
        watermarkLayer.type = fixed ? 4 : 5;
        if (selected) {
            handlingLayer = watermarkLayer;
        }
        // The mode becomes 1 even when the watermark is not selected, so the previous handled
        // layer stays handled.
        setSelectMode(1);
        invalidate();

        return watermarkLayer;
    }

    public void clearWatermark() {
        if (watermarkLayer != null) {
            watermarkLayer.clearContent();
            invalidate();
        }
    }

    /**
     * Hides a visible watermark and resets its placement; returns false if it is absent or already
     * hidden.
     */
    public boolean showWatermark() {
        if (watermarkLayer != null && !watermarkLayer.hidden) {
            watermarkLayer.setHidden(true);
            watermarkLayer.resetMatrix();
            invalidate();
            return true;
        }
        return false;
    }

    public Layer getBackgroundLayerMask() {
        return backgroundLayer;
    }

    public void setBackgroundLayerMask(EdgeMaskLayer layer) {
        // If the old background was handled, the new one takes over that role.
        if (handlingLayer == backgroundLayer) {
            handlingLayer = layer;
        }
        backgroundLayer = layer;
    }

    public EdgeMaskLayer setBackgroundBitmap(Bitmap bitmap) {
        if (backgroundLayer == null) {
            // A new background layer is built from the current picture and the cache key saved by
            // saveBackgroundBitmapToCache, so that call should come first for the key to be set.
            BackgroundLayerBuilder config = new BackgroundLayerBuilder(new BackgroundConfig(), imageBitmap);
            config.getConfig().cacheKey = getBackgroundBitmapToCacheKey();
            config.setMatrix(getImageMatrix());
            backgroundLayer = new EdgeMaskLayer(config, new BackgroundConfig(), bitmap);
        } else {
            backgroundLayer.setSourceBitmap(bitmap);
            backgroundLayer.setHidden(false);
        }
        backgroundLayer.getMatrix().reset();

        // Direction 1 sets none of the tested bits, so the layer is centred before scaling.
        placeLayer(backgroundLayer, 1);

        Rect clipRect = getStickerClipRect();
        if (clipRect.width() != 0) {
            // Fits the bitmap inside the clip rect about the view centre. For example, clip
            // 1000x1200 and bitmap 2000x1500 give min(0.5, 0.8) = 0.5.
            float scaleValue = Math.min(clipRect.width() * 1.0f / bitmap.getWidth(),
                    clipRect.height() * 1.0f / bitmap.getHeight());
            backgroundLayer.getMatrix().postScale(scaleValue, scaleValue, getWidth() / 2, getHeight() / 2);
        }

        handlingLayer = backgroundLayer;
        setSelectMode(1);
        invalidate();
        return backgroundLayer;
    }

    public EdgeMaskLayer addMaskLayer(LayerProxy sticker, Bitmap bitmap) {
        if (sticker != null && bitmap != null) {
            // The proxy returns its mask for this bitmap, which becomes handled and is centred and
            // fitted like the background.
            EdgeMaskLayer mLayer = sticker.ensureMaskLayer(bitmap);
            handlingLayer = mLayer;
            placeLayer(mLayer, 1);
            Rect clipRect = getStickerClipRect();
            if (clipRect.width() != 0) {
                float scaleValue = Math.min(clipRect.width() * 1.0f / bitmap.getWidth(),
                        clipRect.height() * 1.0f / bitmap.getHeight());
                mLayer.getMatrix().postScale(scaleValue, scaleValue, getWidth() / 2, getHeight() / 2);
            }
            invalidate();
            return mLayer;
        }
        return null;
    }

    public StickerView addLayerOnTop(Layer layer) {
        if (!layer.isLocked()) {
            handlingLayer = layer;
        }
        int cutOutIndexLevel = 0;
        boolean ifExistBottom = false;
        // A new layer goes right after the first type-3 effects layer, which draws it just beneath
        // that layer, or at index 0 (on top) if there is none.
        for (int i = 0; i < layerList.size(); i++) {
            if (layerList.get(i).type == 3) {
                cutOutIndexLevel = i;
                ifExistBottom = true;
                break;
            }
        }
        if (ifExistBottom) {
            layerList.add(cutOutIndexLevel + 1, layer);
        } else {
            layerList.add(0, layer);
        }
        setSelectMode(1);
        if (layerListener != null) {
            layerListener.onLayerAdded(layer);
        }
        invalidate();
        return this;
    }

    public StickerView insertLayer(Layer layer, boolean autoHandle) {
        if (autoHandle) {
            int bfIndex = -1;
            for (int i = 0; i < layerList.size(); i++) {
                if (layerList.get(i).type == 3) {
                    bfIndex = i;
                    break;
                }
            }
            // With autoHandle on, the layer follows the first type-3 layer, or goes to index 0
            // when none is found (-1 + 1); otherwise it is appended at the bottom of the stack.
            layerList.add(bfIndex + 1, layer);
            return this;
        }
        layerList.add(layer);
        return this;
    }

    public StickerView insertLayerAt(Layer layer, int level) {
        if (!layer.isLocked()) {
            handlingLayer = layer;
        }
        // An out-of-range level falls back to index 0, the top of the stack.
        if (level >= 0 && level <= layerList.size()) {
            layerList.add(level, layer);
        } else {
            layerList.add(0, layer);
        }
        setSelectMode(1);
        return this;
    }

    protected void addLayerNow(Layer layer, int direction, float scale) {
        float fx = 0;
        // Bit 0x20 picks a random size and one of three horizontal spots, aligned to the bottom of
        // the clip rect; otherwise placeLayer centres by direction bits and a fixed target size is
        // applied.
        if ((direction & 0x20) > 0) {
            // random size and horizontal position, aligned to the bottom of the clip rect
            Rect rect = getStickerClipRect();
            if (rect.width() != 0) {
                int rate = new Random().nextInt(100);
                float fWidth;
                if (rect.height() > rect.width()) {
                    // The target size falls between the min and max ratio of the clip's longer
                    // side. For example, a 1000x1500 clip with rate 50 gives 600 + 1500×0.2×0.5 =
                    // 750.
                    fWidth = rect.height() * heightMinRatio + rect.height() * (heightMaxRatio - heightMinRatio) * rate / 100F;
                } else {
                    fWidth = rect.width() * widthMinRatio + rect.width() * (widthMaxRatio - widthMinRatio) * rate / 100F;
                }
                // Fits the layer's larger side to the target. For example, 500x250 gives min(1.5,
                // 3) = 1.5.
                float scaleValue = Math.min(fWidth / layer.getWidth(), fWidth / layer.getHeight());
                // The same random number picks the spot: a third, a half or two thirds across the
                // clip, centred on the scaled width.
                int randomCount = rate % 3;
                layer.getMatrix().postScale(scaleValue, scaleValue, 0, 0);
                switch (randomCount) {
                    case 0:
                        fx = rect.left + rect.width() / 3F - layer.getWidth() * scaleValue / 2;
                        break;
                    case 1:
                        fx = rect.left + rect.width() / 2F - layer.getWidth() * scaleValue / 2;
                        break;
                    case 2:
                        fx = rect.left + rect.width() * 2F / 3F - layer.getWidth() * scaleValue / 2;
                        break;
                    default:
                        break;
                }
                // The bottom of the scaled layer sits on the clip's bottom edge.
                float fy = rect.top + rect.height() - layer.getHeight() * scaleValue;
                layer.getMatrix().postTranslate(fx, fy);
            }
        } else {
            placeLayer(layer, direction);
            float scaleValue;
            // Type 1 layers fit their larger side to the cv dimension and others to ff; a non-zero
            // scale argument overrides either.
            if (layer.type == 1) {
                scaleValue = getResources().getDimension(R.dimen.cv) / layer.getWidth();
                scaleValue = Math.min(scaleValue, getResources().getDimension(R.dimen.cv) / layer.getHeight());
            } else {
                scaleValue = getResources().getDimension(R.dimen.ff) / layer.getWidth();
                scaleValue = Math.min(scaleValue, getResources().getDimension(R.dimen.ff) / layer.getHeight());
            }
            if (scale != 0) {
                scaleValue = scale;
            }
            // Scaled about the view centre after placement, so a layer placed off-centre also
            // moves toward the centre.
            layer.getMatrix().postScale(scaleValue, scaleValue, getWidth() / 2, getHeight() / 2);
        }
        if (!layer.isLocked()) {
            handlingLayer = layer;
        }
        setSelectMode(1);
        Layer layerFirst = null;
        boolean ifExistBottom = false;
        int cutOutIndexLevel = 0;
        // Finds the first type-3 layer; layerFirst then points to it only when ifExistBottom is
        // true.
        for (int i = 0; i < layerList.size(); i++) {
            layerFirst = layerList.get(i);
            if (layerFirst.type == 3) {
                cutOutIndexLevel = i;
                ifExistBottom = true;
                break;
            }
        }
        if (layer.type == 3) {
            // only one effects layer is kept; a new one replaces the old one
            if (ifExistBottom) {
                layerList.remove(layerFirst);
                layerList.add(cutOutIndexLevel, layer);
            } else {
                layerList.add(0, layer);
            }
            effectsLayer = layer;
        } else {
            // Ordinary layers go just after the effects layer in the list, drawn beneath it, or on
            // top when there is none.
            if (ifExistBottom) {
                layerList.add(cutOutIndexLevel + 1, layer);
            } else {
                layerList.add(0, layer);
            }
        }

        if (layerListener != null) {
            layerListener.onLayerAdded(layer);
        }
        invalidate();
    }

    public void toggleEffectsSticker() {
        // Selects the known effects layer, or looks it up in the list and makes it handled without
        // changing the mode.
        if (effectsLayer != null) {
            selectLayer(effectsLayer);
        } else {
            effectsLayer = getCurrentEffectsSticker();
            handlingLayer = effectsLayer;
            invalidate();
        }
    }

    /**
     * The layer is placed from its unscaled size. For example, view 1080x1920, layer 400x600 and
     * direction 2|4 give x 170 and y 330; bit 2 beats 0x10 and bit 4 beats 8.
     */
    protected void placeLayer(Layer layer, int direction) {
        float width = getWidth();
        float height = getHeight();
        float deltaX = width - layer.getWidth();
        float deltaY = height - layer.getHeight();
        float translateY, translateX;

        if ((direction & 2) > 0) {
            translateY = deltaY / 4f;
        } else if ((direction & 0x10) > 0) {
            translateY = deltaY * 0.75f;
        } else {
            translateY = deltaY / 2f;
        }

        if ((direction & 4) > 0) {
            translateX = deltaX / 4f;
        } else if ((direction & 8) > 0) {
            translateX = deltaX * 0.75f;
        } else {
            translateX = deltaX / 2f;
        }
        layer.getMatrix().postTranslate(translateX, translateY);
    }

    public void fitLayerToBottom(Layer layer) {
        // Fills the display width and sits on the display bottom. For example, display 1080x1440
        // at top 200 and layer 540x100 give scale 2 and top 200+1240, so the bottom is at 1640.
        RectF displayRect = getDisplayRect();
        layer.getMatrix().reset();
        float displayWidth = displayRect.width();
        float displayHeight = displayRect.height();
        int stickerHeight = layer.getHeight();
        float scale = displayWidth / layer.getWidth();
        layer.getMatrix().postScale(scale, scale);
        layer.getMatrix().postTranslate(displayRect.left, displayRect.top);
        layer.getMatrix().postTranslate(0, displayHeight - stickerHeight * scale);
    }

    public void matchImageScale(Layer layer) {
        // Rescales about the layer's centre so its x scale matches the picture's. For example,
        // image 1.5 and layer 0.5 give a ratio of 3.
        float scale = getMatrixValue(getImageMatrix(), Matrix.MSCALE_X);
        PointF center = layer.getCenterOnView();
        float matrixScale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        Matrix matrix = layer.getMatrix();
        float ratio = scale / matrixScale;
        matrix.postScale(ratio, ratio, center.x, center.y);
    }

    /**
     * Rebuilds the matrix as translate plus uniform scale, keeping MSCALE_X and one translation,
     * so any rotation or skew is dropped.
     */
    public void alignLayerLeft(Layer layer) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float top = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        layer.getMatrix().setTranslate(displayRect.left, top);
        layer.getMatrix().postScale(scale, scale, displayRect.left, top);
    }

    public void alignLayerTop(Layer layer) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float left = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_X);
        layer.getMatrix().setTranslate(left, displayRect.top);
        layer.getMatrix().postScale(scale, scale, left, displayRect.top);
    }

    public void alignLayerRight(Layer layer) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float y = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        // For example, display right 1000, width 200 and scale 1.5 give left 700.
        float left = displayRect.right - layer.getWidth() * scale;
        layer.getMatrix().setTranslate(left, y);
        layer.getMatrix().postScale(scale, scale, left, y);
    }

    public void alignLayerBottom(Layer layer) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float x = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_X);
        // The scaled height is subtracted so the layer's bottom meets the display's bottom edge.
        float top = displayRect.bottom - layer.getHeight() * scale;
        layer.getMatrix().setTranslate(x, top);
        layer.getMatrix().postScale(scale, scale, x, top);
    }

    /**
     * Fills dst with the mapped corner coordinates of the layer.
     */
    public void getLayerPoints(Layer layer, float[] dst) {
        if (layer == null) {
            Arrays.fill(dst, 0.0f);
            return;
        }
        // Unmapped corners are read into boundPoints first, then mapped into dst by the layer.
        layer.getBoundPoints(boundPoints);
        layer.getMappedBoundPoints(dst, boundPoints);
    }

    public int getStickerCount() {
        return layerList.size();
    }

    public int indexOfLayer(Layer mLayer) {
        if (mLayer == null) return -1;

        // Index in list order, where 0 is the top of the stack; -1 if the layer is absent or null.
        return layerList.indexOf(mLayer);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public int getMinClickDelayTime() {
        return clickDelay;
    }

    public StickerView setEditLocked(boolean locked) {
        this.editLocked = locked;
        // postInvalidate is used so this may be called from a non-UI thread.
        postInvalidate();
        return this;
    }

    public StickerView setLayerOperationListener(LayerOperationListener listener) {
        this.layerListener = listener;
        return this;
    }

    public LayerOperationListener getLayerOperationListener() {
        return layerListener;
    }

    /**
     * Returns the group owner of the handling layer, or the handling layer itself.
     */
    public Layer getHandingGroupLayer() {
        if (handlingLayer != null) {
            // Parent id 0 means the layer stands alone; otherwise the first listed layer with that
            // id is returned, or the layer itself when none matches.
            int stickerId = handlingLayer.getParentId();
            if (stickerId != 0) {
                for (Layer item : layerList) {
                    if (item.getId() == stickerId) {
                        return item;
                    }
                }
            }
        }
        return handlingLayer;
    }

    public Layer getHandingLayer() {
        return handlingLayer;
    }

    public LayerProxy getMainCutoutSticker() {
        for (Layer layer : layerList) {
            // The first unlocked proxy whose config sourceType is 1, in stacking order from the
            // top.
            if (layer instanceof LayerProxy && !layer.isLocked() && layer.getConfig().sourceType == 1) {
                return (LayerProxy) layer;
            }
        }
        return null;
    }

    public List<Layer> getLayersList() {
        // Returns the live list, not a copy, so callers changing it also change what is drawn and
        // hit-tested.
        return layerList;
    }

    /**
     * Every callback has an empty default, so a listener overrides only what it needs; calls are
     * made on the thread that drives the touch or API method.
     */
    public interface LayerOperationListener {

        default void onGraffitiAdded() {
        }

        default void onSelectModeChanged(int mode, Layer layer) {
        }

        default void onLayerAdded(Layer layer) {
        }

        default void onLayersNotified() {
        }

        default void onLayerDeleted(Layer layer) {
        }

        default void onLayerEdit(Layer layer) {
        }

        default void onLayerCopy(Layer layer) {
        }

        default void onLayerLongPress(Layer layer) {
        }

        default void onLayerReplace(Layer layer) {
        }

        default void onLayerFlipped(Layer layer) {
        }

        default void onLayerClicked(Layer layer) {
        }

        default void onLayerPinchEnd(Layer layer) {
        }

        default void onLayerDoubleClicked(Layer layer) {
        }

        default void onGroupLayerCopy(Layer layer) {
        }

        default void onGroupLayerDelete(Layer layer) {
        }

        default void onGroupLayerEdit(Layer layer) {
        }
    }
}
