/*
 * Shows a story page built from a Scene, draws its layers inside a scaled page rectangle, and lets
 * the user select, move, resize and rotate layers by touch, with setters for text style, images
 * and background. loadStory builds one StoryElement per Element2 in layerStates, mapping template
 * coordinates to view pixels through scale and the canvas offsets, and syncStory maps the edited
 * values back into the Scene. Touches pass through dispatchTouchEvent to a GestureDetector, the
 * corner control icons and the child crop and text views. currentLayer, pendingChange and
 * pendingOperation carry the selection and the edit in progress between those calls. Edits go into
 * EditHistory as StateResult records with numeric codes, and applyTextChange and applyImageChange
 * replay recorded states by layer index.
 */
package com.ellevan.edit.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ellevan.bean.Element2;
import com.ellevan.bean.LayerFrame;
import com.ellevan.bean.Scene;
import com.ellevan.bean.TextInfo;
import com.ellevan.edit.widget.DoubleTapHandler;
import com.ellevan.edit.widget.FlingHandler;
import com.ellevan.edit.widget.ScaleHandler;
import com.ellevan.edit.widget.ScrollHandler;
import com.ellevan.edit.widget.SingleTapHandler;
import com.ellevan.edit.widget.StoryTextView;

import defPackage.FontManager;
import defPackage.StoryCropView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quanodor.AndroidUtils;
import quanodor.ColorFilterFactory;
import quanodor.CropHelper;
import quanodor.EditHistory;
import quanodor.EditRendererBean;
import quanodor.ImageState;
import quanodor.ImageUtils;
import quanodor.LayerRenderer;
import quanodor.R;
import quanodor.RendererManager;
import quanodor.ShapeDecorationRenderer;
import quanodor.StateResult;
import quanodor.StoryElement;
import quanodor.StoryElementListener;
import quanodor.LayerEditListener;
import quanodor.StoryGestureListener;
import quanodor.StringDecryptor;
import quanodor.TextLayerRenderer;
import quanodor.TextState;
import quanodor.TouchableDrawable;
import kotlin.Unit;

/**
 * Canvas-based story editing view.
 * Renders template layers and handles gesture interactions on them.
 */
public class StoryEditCanvasView extends FrameLayout implements StoryCropView.InvalidateListener {

    /**
     * Called by each StoryCropView that initLayerStates registers with this view, so any change
     * inside a crop view repaints the whole canvas.
     */
    @Override
    public void onInvalidate() {
        invalidate();
    }

    // Canvas rendering state
    private final boolean ready = true;
    private int         accentColor = 0;
    /**
     * Page area in view pixels, set by layoutTemplate. Layers are clipped to it, touches that
     * start outside it are not forwarded to children, and getPreviewBitmap scales from its width.
     */
    private RectF       pageRect = new RectF();
    /**
     * View pixels per template unit. It stays 0 until layoutTemplate succeeds, and syncStory
     * divides by it, so syncing before layout yields infinite or NaN coordinates.
     */
    private float       scale;
    private Context context;

    // Scene data
    private float       startOffsetX, startOffsetY;
    /**
     * Top-left corner of the page in view pixels. loadLayerState adds these to left and top, and
     * adds startOffsetX/Y (set to the same values in layoutTemplate) to right and bottom.
     */
    private float       canvasOffsetX, canvasOffsetY;
    /**
     * 12dp margin kept around the page on every side; it is also the size limit handed to each
     * control icon.
     */
    private float       paddingPx;
    /**
     * 1.5dp in pixels; used only as the stroke width of the dashed selection border.
     */
    private float       scaleMultiplier;
    private Scene       story;
    /**
     * Working copy of the page background color. It is written back to story.info.bgColor only by
     * syncStory, and syncTemplateBackground reverts to it from there.
     */
    private int         templateBgColor;
    /**
     * History that receives StateResult records from text edits and image removal; loadStory also
     * registers each layer's starting state in it.
     */
    private EditHistory editor;
    /**
     * Selected layer, or null when nothing is selected. Many methods return early on null, but
     * clearCurrentLayer, showTextInput and getLayerIcons dereference it and expect it to be set.
     */
    private Element2 currentLayer;

    // Layer rendering
    private Map<Element2, StoryElement> layerStates = new HashMap<>();
    /**
     * The same list object as story.items. drawLayers paints it in list order, so later items
     * appear over earlier ones.
     */
    private List<Element2> layers;
    private int         defaultBgColor;
    /**
     * Passed to every LayerRenderer that initLayerStates creates.
     */
    private Drawable    placeholderDrawable;
    private RendererManager rendererManager;
    /**
     * True only while loadStory runs initLayerStates; loadLayerState reads bitmaps from disk only
     * while this is set, so the later calls from layoutTemplate reuse the bitmaps already loaded.
     */
    private boolean     initializing = true;
    /**
     * Controls whether the corner icons are drawn and hit-tested; turned off while text is being
     * edited or touch is disabled.
     */
    private boolean     showControls = true;

    // Text editing state
    private boolean     editingText;
    /**
     * Text captured by beginTextEdit. endTextEdit compares against it and pushes a history record
     * only when the text differs.
     */
    private String      savedInputText;

    /**
     * Repaints the canvas and, while editingText stays true, reposts itself every 500 ms. The
     * chain ends on the first tick after editingText turns false. Each beginTextEdit call starts a
     * further chain.
     */
    Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (editingText) {
                postDelayed(invalidateRunnable, 500);
            }
        }
    };

    // Gesture handling
    private TouchableDrawable touchedIcon;
    private boolean     touchEnabled = true;
    private boolean     dirty;
    /**
     * Makes initLayerStates build renderers and child views only once; both initLayerStates and
     * layoutTemplate clear it.
     */
    private boolean     needsLayerSetup = true;
    /**
     * Created lazily on the first dispatched event and then reused for all later touches.
     */
    private GestureDetector  gestureDetector;
    private CropHelper    cropHelper;
    private LayerEditListener layerEditListener;
    /**
     * Whether the current touch went down inside pageRect. Set on ACTION_DOWN, reset on ACTION_UP,
     * and used to decide whether events reach the child views.
     */
    private boolean     touchInsideCanvas;

    // Layer control icons
    private final List<TouchableDrawable> imageLayerIcons = new ArrayList<>(4);
    /**
     * Holds the scale, rotate, edit and delete icons in that order. The delete icon is the same
     * object as in imageLayerIcons, so its position follows whichever layer was drawn last.
     */
    private final List<TouchableDrawable> textLayerIcons = new ArrayList<>(4);

    // Interaction state
    private int pendingOperation = -1;
    /**
     * pendingOperation holds the code of the last edit in the current touch and is handed to
     * onLayerEditEnd on ACTION_UP. pendingChange is set on every ACTION_DOWN; the first move,
     * scale, resize or rotate callback of that touch notifies the listener and clears it, so at
     * most one such start notification is sent per touch.
     */
    private boolean pendingChange;

    // Reports the first image gesture of a touch to the listener
    private StoryGestureListener storyGestureListener = new StoryGestureListener() {
        @Override
        public void onImageScale() {
            // Shares the pendingChange flag with the canvas gestures, so an image scale only
            // notifies the listener if no other gesture has reported first in the same touch.
            if (pendingChange) {
                if (layerEditListener != null) {
                    layerEditListener.onImageScaled(currentLayer);
                }
                pendingChange = false;
            }
        }

        @Override
        public void onImageMove() {
            if (pendingChange) {
                if (layerEditListener != null) {
                    layerEditListener.onImageMoved(currentLayer);
                }
                pendingChange = false;
            }
        }
    };

    public StoryEditCanvasView(Context context) {
        this(context, null);
    }

    public void setOnLayerEditListener(LayerEditListener listener) {
        layerEditListener = listener;
    }

    public StoryEditCanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryEditCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // FrameLayout sets willNotDraw by default, which makes the framework skip draw() and call
        // dispatchDraw directly; without this line the draw override below would never run.
        setWillNotDraw(false);
        init();
    }

    private void init() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // decrypted value must be a valid color.
        defaultBgColor = Color.parseColor(StringDecryptor.decrypt(""));
        paddingPx = AndroidUtils.dpToPx(context, 12.0F);
        scaleMultiplier = AndroidUtils.dpToPx(context, 1.5f);
        placeholderDrawable = context.getResources().getDrawable(R.drawable.story_icon_add_img);
        cropHelper = new CropHelper();
        rendererManager = new RendererManager(layerStates);
        // Dashes of 5 px drawn, 5 px gap, starting at phase 0.
        dashEffect = new DashPathEffect(new float[]{5.0F, 5.0F}, 0.0F);
        accentColor = context.getResources().getColor(R.color.color00D07A);
        // Must run after paddingPx is set, because each icon takes paddingPx as its scale limit.
        createLayerIcons();
        borderPaint.setColor(accentColor);
        borderPaint.setStrokeWidth(scaleMultiplier);
        borderPaint.setPathEffect(dashEffect); // borderPaint is drawing the dashed line
        borderPaint.setStyle(Paint.Style.STROKE); // Stroke only, not filled
        borderPaint.setAntiAlias(true);      // Smooth dashes
        bitmapPaint.setAntiAlias(true);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    // Paint objects
    private Paint fillPaint   = new Paint();
    private Paint bitmapPaint = new Paint();
    private Paint borderPaint = new Paint();
    private DashPathEffect dashEffect;
    private final String logTag = StringDecryptor.decrypt("");

    /**
     * Loads a scene for editing. It must be called after the view has a non-zero size, because
     * layoutTemplate returns early otherwise and nothing shown here retries it, which leaves scale
     * at 0. A listener must also be set first, because the delayed task calls onLayerSelected
     * without a null check.
     */
    public void loadStory(Scene scene, EditHistory editorState) {
        this.story = scene;
        editor = editorState;
        layers = story.items;
        templateBgColor = story.info.bgColor;
        initializing = true;
        // Runs while scale is still 0 on a first load, so the bounds it computes are degenerate;
        // its main work here is reading bitmaps from disk and creating renderers, crop views and
        // listeners.
        initLayerStates();
        initializing = false;
        // Computes scale and offsets, then reruns loadLayerState for every layer with the real
        // scale, which produces usable bounds.
        layoutTemplate();
        invalidate();
        // Deferred by 50 ms on the UI thread so the crop views added during setup exist before the
        // first layer is selected and baseline history states are registered.
        postDelayed(() -> {
            currentLayer = getFirstLayer();
            applyTouchEnabled(currentLayer);
            layerEditListener.onLayerSelected(currentLayer);
            invalidate();
            editorState.setStepId(scene.info.bgColor);
            // Registers the starting state of each editable layer: code 2001 for layers of index 0
            // whose subtype differs from the decrypted constant, and a text state for layers of
            // index 1 whose subtype matches it. These are the same filters used by getFirstLayer
            // and findLayerAt.
            for (int i = 0; i < layers.size(); i++) {
                Element2 layer = layers.get(i);
                String type = layer.type;
                int typeIndex = -1;
                // Classifies the type by String.hashCode first and confirms it with equals against
                // a decrypted constant. Hash 100313435 gives index 0 (layers whose data lives in
                // body), hash 3556653 gives index 1 (layers whose data lives in audio), and any
                // other type stays at -1 and is skipped.
                int hashCode = type.hashCode();
                if (hashCode != 3556653) {
                    if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                        typeIndex = 0;
                    }
                } else if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 1;
                }
                if (typeIndex == 0) {
                    if (!StringDecryptor.decrypt("").equals(layer.body.subType)) {
                        editorState.registerImageState(editorState, layer, 2001, layerStates.get(layer));
                    }
                } else if (typeIndex == 1) {
                    if (StringDecryptor.decrypt("").equals(layer.audio.subType)) {
                        editorState.registerTextState(layer, layerStates.get(layer));
                    }
                }
            }
        }, 50);
    }

    /**
     * Starts text editing. It hides the icons, starts the 500 ms repaint loop, and remembers the
     * current text so endTextEdit can tell whether anything changed.
     */
    public void beginTextEdit() {
        editingText = true;
        showControls = false;
        postDelayed(invalidateRunnable, 500);
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.editInfo != null) {
                savedInputText = layerInfo.editInfo.getInputText();
            }
        }
    }

    /**
     * Ends text editing. It returns the text view to preview mode and detaches the listeners that
     * showTextInput attached. It pushes a code 1001 history record only when the text differs from
     * what beginTextEdit saved. editingText is cleared even when no layer is selected.
     */
    public void endTextEdit() {
        if (currentLayer != null) {
            showControls = true;
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.editInfo != null) {
                layerInfo.editInfo.showPreview();
                StateResult record = null;
                layerInfo.editInfo.setOnLayoutSizeChangeListener(null);
                layerInfo.editInfo.setOnTextChangeListener(null);
                if (!TextUtils.equals(layerInfo.editInfo.getInputText(), savedInputText)) {
                    record = StateResult.createInterstitial(editor, currentLayer, layerInfo, 1001);
                    editor.push(record);
                }
            }
            invalidate();
        }
        editingText = false;
    }

    /**
     * Writes the edited state back into the Scene and returns the same Scene object. For index-1
     * layers it stores the text, font size, style, angle and frame. For index-0 layers it stores
     * the bitmap, a rendered bitmap and the image matrix. Layers of any other type are left
     * untouched.
     */
    public Scene syncStory() {
        story.info.bgColor = templateBgColor;
        for (Element2 story2 : story.items) {
            String type = story2.type;
            int typeIndex = -1;
            int hashCode = type.hashCode();
            if (hashCode != 3556653) {
                if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 0;
                }
            } else if (type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 1;
            }
            if (typeIndex == 1) {
                StoryElement textLayerInfo = layerStates.get(story2);
                if (textLayerInfo != null) {
                    if (textLayerInfo.editInfo != null) {
                        story2.audio.text = textLayerInfo.editInfo.getInputText();
                        story2.audio.fontSize = textLayerInfo.editInfo.getFontSize();
                    }
                    story2.audio.style = textLayerInfo.stickerBean.style;
                    // Angles are kept in degrees on the canvas and in radians in the Scene; for
                    // example, 90 degrees becomes π/2 ≈ 1.5708.
                    story2.audio.frame.angle = textLayerInfo.rotation * (float) Math.PI / 180.0F;
                    // Inverse of loadLayerState. With canvasOffsetX 12 and scale 0.5, a view left
                    // of 62 becomes (62 - 12) / 0.5 = 100 template units.
                    float x = (textLayerInfo.bounds.left - canvasOffsetX) / scale;
                    float y = (textLayerInfo.bounds.top - canvasOffsetY) / scale;
                    float x2 = textLayerInfo.bounds.width() / scale + x;
                    float y2 = textLayerInfo.bounds.height() / scale + y;
                    story2.audio.frame.bounds.set(x, y, x2, y2);
                    story2.audio.style.layout = textLayerInfo.editInfo.getLayout();
                }
            } else if (typeIndex == 0) {
                StoryElement storyElement = layerStates.get(story2);
                if (storyElement != null) {
                    ColorMatrixColorFilter filter = null;
                    if (storyElement.bitmap != null) {
                        story2.body.bitmap = storyElement.bitmap;

                        // When the subtype matches the decrypted constant, the rendered bitmap is
                        // a plain mutable ARGB_8888 copy with no mirror or filter. Otherwise the
                        // crop view renders it with the color filter built from the layer's
                        // renderer bean, or with no filter when there is no bean.
                        if (StringDecryptor.decrypt("").equals(story2.body.subType)) {
                            story2.body.renderedBitmap = storyElement.bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        } else {
                            story2.body.mirror = storyElement.animation.isMirror();
                            EditRendererBean rendererBean = rendererManager.getRendererBean(story2);
                            if (rendererBean != null) {
                                story2.body.filterScale = rendererBean.scale;
                                story2.body.filterRotation = rendererBean.rotation;
                                filter = ColorFilterFactory.createColorFilter(rendererBean);
                            }
                            story2.body.renderedBitmap = storyElement.animation.getFilteredBitmap(filter);
                        }

                    } else {
                        // A layer without a bitmap also loses its file name and path, so the
                        // synced Scene no longer refers to an image file.
                        story2.body.bitmap = null;
                        story2.body.fileName = null;
                        story2.body.filePath = null;
                    }

                    if (storyElement.animation != null) {
                        // Stores the crop view's 3x3 image matrix as 9 floats; loadLayerState
                        // reads layer.values back into the crop view when the story is loaded
                        // again.
                        Matrix matrix = storyElement.animation.getImageMatrix();
                        story2.values = new float[9];
                        matrix.getValues(story2.values);
                    }
                }
            }
        }
        return this.story;
    }

    /**
     * Picks the layer to select after loading. It takes the highest-index index-0 layer whose
     * subtype differs from the decrypted constant; if there is none, it takes the highest-index
     * index-1 layer whose subtype matches; otherwise it returns null. HashMap order is
     * unspecified, so only the index comparison decides, and on equal indexes the first one found
     * is kept.
     */
    private Element2 getFirstLayer() {
        Element2 imageLayer = null;
        Element2 textLayer = null;
        for (Element2 layer : layerStates.keySet()) {
            String type = layer.type;
            int typeIndex = -1;
            int hashCode = type.hashCode();
            if (hashCode != 3556653) {
                if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 0;
                }
            } else if (type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 1;
            }
            if (typeIndex == 0) {
                if (!StringDecryptor.decrypt("").equals(layer.body.subType)
                        && (imageLayer == null || imageLayer.index < layer.index)) {
                    imageLayer = layer;
                }
            } else if (typeIndex == 1) {
                if (StringDecryptor.decrypt("").equals(layer.audio.subType)
                        && (textLayer == null || textLayer.index < layer.index)) {
                    textLayer = layer;
                }
            }
        }
        if (imageLayer != null) {
            return imageLayer;
        }
        return textLayer;
    }

    /**
     * Returns the renderer settings RendererManager holds for the selected layer; these are
     * null-checked elsewhere, so the result may be null.
     */
    public EditRendererBean getEditRendererBean() {
        EditRendererBean filterBean = rendererManager.getRendererBean(currentLayer);
        return filterBean;
    }

    public void applyRendererBean(EditRendererBean filterBean) {
        rendererManager.applyRendererBean(currentLayer, filterBean);
    }

    /**
     * Marks the view dirty before the mirror flag is passed to RendererManager for the selected
     * layer.
     */
    public void setLayerMirror(boolean isMirror) {
        dirty = true;
        rendererManager.setMirror(isMirror, currentLayer);
    }

    /**
     * Draws everything into one offscreen layer: the background first, then the layers clipped to
     * the page, then the selection border unclipped so its dashes stay visible along the page
     * edge. restoreToCount composites the layer back onto the canvas. Child views are not drawn
     * here, because dispatchDraw is empty.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), fillPaint);
        drawBackground(canvas);
        // Turns on bitmap filtering so scaled bitmaps are smoothed. The filter stays on the canvas
        // after this call.
        canvas.setDrawFilter(drawFilter);
        canvas.save();
        canvas.clipRect(pageRect);
        drawLayers(canvas);
        canvas.restore();
        drawLayerBorder(canvas);
        canvas.restoreToCount(saved);
    }

    /**
     * Draws the dashed outline of the selected layer, rotated about its center, and then its
     * control icons. With no selection it outlines the whole page instead. A layer whose type is
     * neither index 0 nor 1 gets no border or icons.
     */
    private void drawLayerBorder(Canvas canvas) {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            float centerX = layerInfo.center.x;
            float centerY = layerInfo.center.y;
            LayerFrame styleElement = null;
            String type = currentLayer.type;
            int typeIndex = -1;
            int hashCode = type.hashCode();
            if (hashCode != 3556653) {
                if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 0;
                }
            } else if (type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 1;
            }
            if (typeIndex == 0) {
                styleElement = currentLayer.body.frame;
            } else if (typeIndex == 1) {
                styleElement = currentLayer.audio.frame;
            }
            if (styleElement == null) return;
            canvas.rotate(layerInfo.rotation,
                    centerX, centerY);
            canvas.drawRect(layerInfo.bounds, borderPaint);
            // Undoes the rotation by rotating back rather than with save/restore. The icons that
            // follow are placed through the decoration matrix, which already includes the
            // rotation.
            canvas.rotate(-layerInfo.rotation, centerX, centerY);
            drawLayerIcons(canvas, currentLayer, layerInfo);
        } else {
            canvas.drawRect(pageRect, borderPaint);
        }

    }

    public void notifyLayerFocus() {
        if (layerEditListener != null) {
            layerEditListener.onLayerFocus(currentLayer);
        }
    }

    /**
     * Clears the selected layer's content. For index-0 layers it removes the image, which pushes
     * code 2001. For index-1 layers it empties the text and pushes code 1001, but only if the text
     * was not already empty. The listener is told in every case, even when nothing changed.
     */
    public void clearCurrentLayer() {
        dirty = true;
        String type = currentLayer.type;
        int hashCode = type.hashCode();
        int typeIndex;
        if (hashCode != 3556653) {
            if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 0;
            } else {
                typeIndex = -1;
            }
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            typeIndex = 1;
        } else {
            typeIndex = -1;
        }
        if (typeIndex == 0) {
            removeCurrentImage();
        } else if (typeIndex == 1) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (!TextUtils.isEmpty(layerInfo.editInfo.getInputText())) {
                layerInfo.editInfo.setText("");
                StateResult record = StateResult.createInterstitial(editor, currentLayer, layerInfo, 1001);
                editor.push(record);
            }
        }
        if (layerEditListener != null) {
            layerEditListener.onLayerCleared(currentLayer);
        }
    }

    /**
     * Opens the text editor for the selected layer and notifies the listener. If editing is
     * already in progress, showTextInput does nothing, but the listener is still notified.
     */
    public void startEditing() {
        showTextInput();
        if (layerEditListener != null) {
            layerEditListener.onTextEditStart(currentLayer);
        }
    }

    private float dragDeltaX = 0, dragDeltaY = 0;

    /**
     * Resizes the selected layer while its top-left corner stays fixed on screen. dx and dy are
     * scroll distances (previous position minus current), so their negatives are the finger
     * movement. That movement is projected onto the layer's rotated axes, added to right and
     * bottom, kept at least minSizePx, and then the box is re-centered along the rotated
     * direction.
     */
    public void resizeLayerByDrag(MotionEvent downEvent, MotionEvent moveEvent, float dx, float dy) {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + layerInfo.rotation);
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + dx + StringDecryptor.decrypt("") + dy);
            // When both distances are 0 there is nothing to do, so the method returns before any
            // state changes or listener calls.
            if (dx == 0) {
                if (dy == 0) {
                    return;
                } else if (layerInfo.rotation != 0) {
                    // Projects the vertical movement onto the layer's local axes. At 90 degrees, a
                    // finger moving 10 px down (dy = -10) gives dragDeltaX = 10 and dragDeltaY =
                    // 0, so the layer gets wider.
                    float rotation = layerInfo.rotation * (float) Math.PI / 180.0F;
                    dragDeltaX = (float) Math.sin(rotation) * -dy;
                    dragDeltaY = -dy * (float) Math.cos(rotation);
                } else {
                    dragDeltaX = 0;
                    dragDeltaY = -dy;
                }
            } else if (dy == 0) {

                if (layerInfo.rotation != 0) {
                    float rotation = layerInfo.rotation * (float) Math.PI / 180.0F;
                    // Horizontal movement onto local axes. At 90 degrees, a finger moving 10 px
                    // right (dx = -10) gives dragDeltaX = 0 and dragDeltaY = -10, so the height
                    // shrinks by 10.
                    dragDeltaX = -dx * (float) Math.cos(rotation);
                    dragDeltaY = dx * (float) Math.sin(rotation);
                } else {
                    dragDeltaX = -dx;
                    dragDeltaY = 0;
                }
            } else {

                if (layerInfo.rotation != 0) {
                    float rotation = layerInfo.rotation * (float) Math.PI / 180.0F;
                    dragDeltaX = -dx * (float) Math.cos(rotation);
                    dragDeltaY = dx * (float) Math.sin(rotation);

                    // For a diagonal move, the vertical projection is added to the horizontal one.
                    // The sum equals projecting the whole finger vector onto the layer's local x
                    // and y axes.
                    dragDeltaX = dragDeltaX - (float) Math.sin(rotation) * dy;
                    dragDeltaY = dragDeltaY - dy * (float) Math.cos(rotation);
                } else {
                    dragDeltaX = -dx;
                    dragDeltaY = -dy;
                }
            }

            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + dragDeltaX + StringDecryptor.decrypt("") + dragDeltaY);
            // The int cast drops any fractional part of each event's delta, so very slow drags of
            // under 1 px per event do not resize at all.
            layerInfo.bounds.right = layerInfo.bounds.right + (int) dragDeltaX;
            // Keeps the box at least minSizePx (20 px) wide and, below, at least 20 px high.
            if (layerInfo.bounds.right < layerInfo.bounds.left + minSizePx) {
                layerInfo.bounds.right = layerInfo.bounds.left + minSizePx;
            }
            layerInfo.bounds.bottom = layerInfo.bounds.bottom + (int) dragDeltaY;
            if (layerInfo.bounds.bottom < layerInfo.bounds.top + minSizePx) {
                layerInfo.bounds.bottom = layerInfo.bounds.top + minSizePx;
            }
            // Growing right and bottom shifts the unrotated center by (f1, f2). Rotating that
            // offset by the layer angle gives the new on-screen center. At 0 degrees, widening
            // from 100 to 120 gives f1 = 10, so the center moves 10 px right and the left edge
            // stays where it was.
            PointF initialPointF = new PointF(layerInfo.center.x, layerInfo.center.y);

            float f1 = (float) layerInfo.bounds.centerX() - initialPointF.x; //To find the new x
            float f2 = (float) layerInfo.bounds.centerY() - initialPointF.y; //To find the new y

            float ang = layerInfo.rotation * (float) Math.PI / 180.0F;

            float x = initialPointF.x + (float) Math.cos(ang) * f1 - (float) Math.sin(ang) * f2;
            float y = initialPointF.y + f2 * (float) Math.cos(ang) + f1 * (float) Math.sin(ang);
            int centerX = (int) x;
            int left = centerX - layerInfo.bounds.width() / 2;
            int right = centerX + layerInfo.bounds.width() / 2;

            int centerY = (int) y;
            int top = centerY - layerInfo.bounds.height() / 2;
            int bottom = centerY + layerInfo.bounds.height() / 2;

            layerInfo.bounds.set(left, top, right, bottom);
            // Rebuilds the decoration matrix (translate to the top-left, then rotate about the
            // center), as updateLayerView does, so the drawing and the icon corners follow the new
            // bounds.
            Matrix mTempMatrix = layerInfo.decoration.getMatrix();
            mTempMatrix.reset();
            mTempMatrix.postTranslate(layerInfo.bounds.left, layerInfo.bounds.top);
            mTempMatrix.postRotate(layerInfo.rotation, layerInfo.bounds.centerX(), layerInfo.bounds.centerY());
            layerInfo.center.set(layerInfo.bounds.centerX(), layerInfo.bounds.centerY());
            // Only the width of the text view's layout params is updated here; its margins are
            // not. The preview size takes both the width and the height.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layerInfo.editInfo.getLayoutParams();
            layoutParams.width = layerInfo.bounds.width();
            layerInfo.editInfo.applyPreviewSize(layerInfo.bounds.width(), (int) (layerInfo.bounds.height() + 0.5));
            invalidate();
            dirty = true;
            if (pendingChange) {
                if (layerEditListener != null) {
                    layerEditListener.onLayerResized(currentLayer);
                }
                pendingChange = false;
            }
            // Code 1006 is reported to onLayerEditEnd on ACTION_UP; applyTextChange treats 1006
            // like 1001, restoring text and bounds.
            pendingOperation = 1006;
        }
    }

    /**
     * Sets rotation to the angle of the finger around the layer center, minus the angle of the
     * bottom-left corner. For center (100,100), the corner (50,150) gives -45 and a finger at
     * (150,150) gives -135, so the rotation becomes -90 degrees.
     */
    public void rotateLayer(MotionEvent e) {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            float startAngle = angleBetween(layerInfo.bounds.centerX(), layerInfo.bounds.centerY(),
                    layerInfo.bounds.left, layerInfo.bounds.bottom);
            layerInfo.rotation = angleBetween(layerInfo.bounds.centerX(), layerInfo.bounds.centerY(),
                    e.getX(), e.getY()) - startAngle;
            updateLayerView(layerInfo);
            dirty = true;
            if (pendingChange) {
                if (layerEditListener != null) {
                    layerEditListener.onLayerRotated(currentLayer);
                }
                pendingChange = false;
            }
            pendingOperation = 1004;
        }
    }

    /**
     * Returns the direction of the vector from (toX,toY) to (fromX,fromY) in degrees, in the range
     * -180 to 180. Only differences between two such angles are used, so the choice of reference
     * direction cancels out.
     */
    protected float angleBetween(float fromX, float fromY, float toX, float toY) {
        return (float) Math.toDegrees(Math.atan2(fromY - toY, fromX - toX));
    }

    /**
     * Clears no paint flags and adds FILTER_BITMAP_FLAG to every draw it is applied to.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

    /**
     * Builds the corner icons. The integer given to each TouchableDrawable is its corner position
     * (0 to 3), which drawLayerIcons uses to place it. The handler object set on each icon
     * receives its taps and drags. Rebuilding clears both lists first, so repeated calls do not
     * add duplicates.
     */
    public void createLayerIcons() {
        TouchableDrawable iconDel = new TouchableDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.story_sticker_icon_delete),
                0);
        iconDel.setScaleLimit(paddingPx);
        iconDel.setIconEvent(new SingleTapHandler());
        TouchableDrawable iconSwap = new TouchableDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.story_sticker_icon_replace),
                1);
        iconSwap.setScaleLimit(paddingPx);
        iconSwap.setIconEvent(new DoubleTapHandler());

        imageLayerIcons.clear();
        imageLayerIcons.add(iconDel);
        imageLayerIcons.add(iconSwap);

        TouchableDrawable textEditIcon = new TouchableDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.story_sticker_icon_edit),
                1);
        textEditIcon.setScaleLimit(paddingPx);
        textEditIcon.setIconEvent(new ScaleHandler());

        TouchableDrawable rotateIcon = new TouchableDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.story_sticker_icon_rotate),
                2);
        rotateIcon.setScaleLimit(paddingPx);
        rotateIcon.setIconEvent(new FlingHandler());

        TouchableDrawable scaleIcon = new TouchableDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.story_sticker_icon_zoom),
                3);
        scaleIcon.setScaleLimit(paddingPx);
        scaleIcon.setIconEvent(new ScrollHandler());

        textLayerIcons.clear();
        textLayerIcons.add(scaleIcon);
        textLayerIcons.add(rotateIcon);
        textLayerIcons.add(textEditIcon);
        textLayerIcons.add(iconDel);
    }

    /**
     * Eight radii for Path.addRoundRect: an x,y pair for each of top-left, top-right, bottom-right
     * and bottom-left. The array is reused across layers, so it is only valid right after it is
     * filled.
     */
    private float[] cornerRadii = new float[8];

    private final float[] matrixValues = new float[8];
    /**
     * Fills mappedPoints with the layer's four corners as x,y pairs, mapped through its
     * decoration. A null layer yields all zeros. A layer without a decoration leaves the array as
     * it was, so the caller may see the previous layer's corners.
     */
    public void fillMatrixValues(StoryElement layer, float[] mappedPoints) {
        if (layer == null) {
            Arrays.fill(mappedPoints, 0f);
            return;
        }
        if (layer.decoration != null) {
            layer.decoration.fillCorners(matrixValues);
            layer.decoration.mapPoints(mappedPoints, matrixValues);
        }

    }

    /**
     * Scratch buffer reused on every draw to avoid allocating while drawing.
     */
    private final float[] mTmpPoints8 = new float[8];

    // Places each control icon on the corner of the layer matching its position
    private void drawLayerIcons(Canvas canvas, Element2 layer, StoryElement layerInfo) {
        if (showControls) {
            List<TouchableDrawable> layerIcons = getLayerIcons();
            if (layerIcons == null) {
                return;
            }
            fillMatrixValues(layerInfo, mTmpPoints8);
            float x1 = mTmpPoints8[0];
            float y1 = mTmpPoints8[1];
            float x2 = mTmpPoints8[2];
            float y2 = mTmpPoints8[3];
            float x3 = mTmpPoints8[4];
            float y3 = mTmpPoints8[5];
            float x4 = mTmpPoints8[6];
            float y4 = mTmpPoints8[7];
            // Draws the icons in reverse list order, so the first icon in each list is painted
            // last, on top. That is the same icon findIconAt checks first, so the icon that wins a
            // tap is the one the user sees.
            for (int i = layerIcons.size() - 1; i >= 0; i--) {
                TouchableDrawable icon = layerIcons.get(i);
                switch (icon.getPosition()) {
                    case 0:
                        configIconMatrix(icon, x1, y1, layerInfo.rotation);
                        break;
                    case 1:
                        configIconMatrix(icon, x2, y2, layerInfo.rotation);
                        break;
                    case 2:
                        configIconMatrix(icon, x3, y3, layerInfo.rotation);
                        break;
                    case 3:
                        configIconMatrix(icon, x4, y4, layerInfo.rotation);
                        break;
                    default:
                        break;
                }
                fillPaint.setColor(Color.WHITE);
                icon.draw(canvas, fillPaint);
            }
        }
    }

    /**
     * Rotates the icon about its own center, then moves that center to (x, y). setX and setY store
     * the center point that findIconAt measures distances from.
     */
    protected void configIconMatrix(TouchableDrawable icon, float x, float y, float rotation) {
        icon.setX(x);
        icon.setY(y);
        icon.getMatrix().reset();
        icon.getMatrix().postRotate(rotation, icon.getStickerWidth() / 2, icon.getStickerHeight() / 2);
        icon.getMatrix().postTranslate(x - icon.getStickerWidth() / 2, y - icon.getStickerHeight() / 2);
    }

    /**
     * Smallest width and height, in view pixels, that a drag resize may produce.
     */
    private final int minSizePx = 20;

    /**
     * Disables touch and also hides the icons, so a disabled view shows no controls.
     */
    public void setTouchEnable(boolean canTouch) {
        this.touchEnabled = canTouch;
        this.showControls = canTouch;
    }

    /**
     * Always returns true so this view keeps receiving the rest of a gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        return true;
    }

    /**
     * Handles every touch itself and always returns true, except when touch is disabled, where it
     * returns false and tells the listener once per ACTION_DOWN. Events are fed to the gesture
     * detector first, then forwarded to the child views, and ACTION_UP ends the edit.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (!touchEnabled) {
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (layerEditListener != null) {
                    layerEditListener.onTouchDisabled();
                }
            }
            return false;
        }
        float fingerX = ev.getX();
        float fingerY = ev.getY();

        int eventAction = action & MotionEvent.ACTION_MASK;

        if (eventAction == MotionEvent.ACTION_DOWN) {
            // Arms the one-shot start notification for this touch.
            pendingChange = true;
            if (showControls) {
                // The touched icon is fixed at ACTION_DOWN and stays the drag target for the whole
                // touch, even if the finger leaves it.
                touchedIcon = findIconAt(fingerX, fingerY);
            }
            // Decided once per touch; a touch that starts outside the page never moves layers or
            // reaches the child views.
            touchInsideCanvas = pageRect.contains(fingerX, fingerY);
        }

        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // A drag that started on an icon is given wholly to that icon's handler, with
                    // both events and the scroll distances.
                    if (touchedIcon != null) {
                        touchedIcon.onDrag(StoryEditCanvasView.this, e1, e2, distanceX, distanceY);
                    } else if (currentLayer != null) {
                        if (!touchInsideCanvas) {
                            return false;
                        }
                        // Only layers whose type equals the decrypted constant can be dragged
                        // directly; other types rely on their child view receiving the forwarded
                        // events.
                        if (StringDecryptor.decrypt("").equals(currentLayer.type)) {
                            StoryElement layerInfo = layerStates.get(currentLayer);
                            // Scroll distances are previous minus current, so negating them makes
                            // the layer follow the finger. The int cast drops fractions of a pixel
                            // on each event.
                            layerInfo.bounds.offset(-(int) distanceX, -(int) distanceY);
                            updateLayerView(layerInfo);
                            if (pendingChange) {
                                if (layerEditListener != null) {
                                    layerEditListener.onLayerMoved(currentLayer);
                                }
                                pendingChange = false;
                            }
                            pendingOperation = 1006;
                        }
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // An icon tap goes to the icon's handler and clears the touched icon; any
                    // other tap selects whatever layer is under the finger.
                    if (touchedIcon != null) {
                        touchedIcon.onTap(StoryEditCanvasView.this, e);
                        touchedIcon = null;
                    } else {
                        selectLayerAt(e);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    if (currentLayer != null) {
                        // A double-tap inside the page opens the text editor when the selected
                        // layer's type matches the decrypted constant. The listener is notified
                        // even when no layer is selected, in which case it receives null.
                        if (touchInsideCanvas && StringDecryptor.decrypt("").equals(currentLayer.type)) {
                            showTextInput();
                        }
                    }
                    if (layerEditListener != null && touchInsideCanvas) {
                        layerEditListener.onLayerDoubleTap(currentLayer);
                    }
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(ev);
        // When a layer is selected, the event is rotated back by the layer's angle about its
        // center before the child views see it. The layer's child view is laid out unrotated, so
        // this gives it coordinates in the layer's own orientation.
        if (touchInsideCanvas && currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            PointF position = rotatePoint(ev, layerInfo.bounds, -layerInfo.rotation);
            MotionEvent event = MotionEvent.obtain(ev);
            event.setLocation(position.x, position.y);
            super.dispatchTouchEvent(event);
        } else if (touchInsideCanvas) {
            super.dispatchTouchEvent(ev);
        }

        // Ends the touch: it drops the icon, resets touchInsideCanvas and reports pendingOperation
        // (-1 if nothing changed). If currentLayer is null, the state looked up is null as well.
        if (eventAction == MotionEvent.ACTION_UP) {
            if (touchedIcon != null) {
                touchedIcon = null;
            }
            touchInsideCanvas = false;
            if (layerEditListener != null) {
                StoryElement layerInfo = layerStates.get(currentLayer);
                layerEditListener.onLayerEditEnd(currentLayer, layerInfo, pendingOperation);
                pendingOperation = -1;
            }
        }
        return true;
    }

    /**
     * Brings the drawing state in line with layerInfo.bounds and rotation. It rebuilds the
     * decoration matrix, updates the center, and moves and resizes the text view. editInfo must be
     * set; a null layerInfo is ignored.
     */
    private void updateLayerView(StoryElement layerInfo) {
        if (layerInfo == null) {
            return;
        }
        Matrix mTempMatrix = layerInfo.decoration.getMatrix();
        mTempMatrix.reset();
        mTempMatrix.postTranslate(layerInfo.bounds.left, layerInfo.bounds.top);
        mTempMatrix.postRotate(layerInfo.rotation, layerInfo.bounds.centerX(), layerInfo.bounds.centerY());
        layerInfo.center.set(layerInfo.bounds.centerX(), layerInfo.bounds.centerY());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layerInfo.editInfo.getLayoutParams();
        layoutParams.leftMargin = layerInfo.bounds.left;
        layoutParams.topMargin = layerInfo.bounds.top;
        layerInfo.editInfo.applyPreviewSize(layerInfo.bounds.width(), layerInfo.bounds.height());
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns the icon list for the selected layer's type: image icons for index 0, text icons for
     * index 1, and null otherwise. currentLayer must not be null.
     */
    private List<TouchableDrawable> getLayerIcons() {
        String type = currentLayer.type;
        int hashCode = type.hashCode();
        int typeIndex;
        if (hashCode != 3556653) {
            if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 0;
            } else {
                typeIndex = -1;
            }
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            typeIndex = 1;
        } else {
            typeIndex = -1;
        }
        List<TouchableDrawable> layerIcons;
        switch (typeIndex) {
            case 0:
                layerIcons = imageLayerIcons;
                break;
            case 1:
                layerIcons = textLayerIcons;
                break;
            default:
                layerIcons = null;
        }
        return layerIcons;
    }

    /**
     * Returns the first icon in list order whose center lies within twice its radius of the
     * finger, or null.
     */
    protected TouchableDrawable findIconAt(float fingerX, float fingerY) {
        if (currentLayer == null) {
            return null;
        }

        List<TouchableDrawable> layerIcons = getLayerIcons();
        if (layerIcons == null) {
            return null;
        }

        for (TouchableDrawable icon : layerIcons) {
            float distanceX = icon.getX() - fingerX;
            float distanceY = icon.getY() - fingerY;
            // Compares squared distances to avoid a square root. An icon of radius 20 at (100,100)
            // is hit by a touch at (130,120), since 900 + 400 = 1300 is at most 40² = 1600.
            if (distanceX * distanceX + distanceY * distanceY <= Math.pow(icon.getRadius() + icon.getRadius(), 2.0)) {
                return icon;
            }
        }

        return null;
    }

    /**
     * Handles a tap. Outside the page it only hides the keyboard while editing. Inside the page it
     * does nothing while editing, and needs a listener. Otherwise it selects the topmost layer
     * under the finger, or nothing. It returns true only when a different, non-null layer became
     * selected.
     */
    public boolean selectLayerAt(MotionEvent e) {
        if (!pageRect.contains(e.getX(), e.getY())) {
            if (editingText) {
                hideSoftKeyboard(this, getContext());
            }
            return false;
        }

        if (editingText) {
            return false;
        }

        Element2 selectedLayer = findLayerAt(e);
        if (layerEditListener == null) {
            return false;
        }

        final boolean isSameLayer = currentLayer == selectedLayer;

        // Tapping an index-0 layer whose subtype differs from the constant and which has no bitmap
        // yet also sends onLayerFocus, before the selection changes.
        if (selectedLayer != null && StringDecryptor.decrypt("").equals(selectedLayer.type)) {
            if (!StringDecryptor.decrypt("").equals(selectedLayer.body.subType)) {
                StoryElement newLayerInfo = layerStates.get(selectedLayer);
                if (newLayerInfo != null) {
                    if (newLayerInfo.bitmap == null) {
                        notifyLayerFocus();
                    }
                }
            }
        }

        Log.d(logTag, StringDecryptor.decrypt("") + selectedLayer);
        Log.d(logTag, StringDecryptor.decrypt("") + currentLayer);
        // When the selection changes, the previous layer's text view leaves the editor and returns
        // to preview.
        if (!isSameLayer) {
            if (currentLayer != null) {
                StoryElement oldLayerInfo = layerStates.get(currentLayer);
                if (oldLayerInfo.editInfo != null) {
                    Log.d(logTag, StringDecryptor.decrypt(""));
                    oldLayerInfo.editInfo.showPreview();
                }
            }
        }

        showControls = true;
        currentLayer = selectedLayer;
        layerEditListener.onLayerSelected(selectedLayer);
        if (selectedLayer == null) {
            Log.d(logTag, StringDecryptor.decrypt(""));
            hideSoftKeyboard(this, getContext());
        }

        // A second tap on the already selected layer opens its text editor, if it has a text view,
        // and leaves the crop-view touch state unchanged.
        if (isSameLayer) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo != null && layerInfo.editInfo != null) {
                showTextInput();
            }
            return false;  // Already selected
        }

        // Tapping empty page space disables touch on every crop view, so no image can be panned
        // while nothing is selected.
        if (selectedLayer == null) {
            // User tapped empty space
            for (Element2 layer : layerStates.keySet()) {
                StoryElement otherInfo = layerStates.get(layer);
                if (otherInfo.animation != null) {
                    otherInfo.animation.setTouchEnabled(false);
                }
            }

            invalidate();
            return false;
        }

        applyTouchEnabled(selectedLayer);

        // Visual feedback
        invalidate();
        return true;
    }

    /**
     * Enables touch only on the crop view of an index-0 layer with the same index as the given
     * layer. Matching is by index, not object identity, so two layers with equal index would both
     * be enabled. For index-1 layers every crop view is disabled.
     */
    private void applyTouchEnabled(Element2 layer) {
        if (layer == null) {
            return;
        }
        String type = layer.type;
        int typeIndex = -1;
        int hashCode = type.hashCode();
        if (hashCode != 3556653) {
            if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 0;
            }
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            typeIndex = 1;
        }
        if (typeIndex == 0) {
            for (Element2 otherLayer : layerStates.keySet()) {
                StoryElement otherInfo = layerStates.get(otherLayer);
                if (otherLayer.index == layer.index) {
                    if (otherInfo.animation != null) {
                        otherInfo.animation.setTouchEnabled(true);
                    }
                } else {
                    if (otherInfo.animation != null) {
                        otherInfo.animation.setTouchEnabled(false);
                    }
                }
            }
        } else if (typeIndex == 1) {
            for (Element2 otherLayer : layerStates.keySet()) {
                StoryElement otherInfo = layerStates.get(otherLayer);
                if (otherInfo.animation != null) {
                    otherInfo.animation.setTouchEnabled(false);
                }
            }
        }
    }

    /**
     * Returns the highest-index layer whose unrotated bounds contain the touch, after the touch is
     * rotated into the layer's frame. Only index-1 layers whose subtype matches the constant and
     * index-0 layers whose subtype differs from it can be hit.
     */
    private Element2 findLayerAt(MotionEvent e) {
        Element2 b = null;
        for (Element2 key : layerStates.keySet()) {
            String type = key.type;
            int typeIndex = -1;
            int hashCode = type.hashCode();
            if (hashCode != 3556653) {
                if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 0;
                }
            } else if (type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 1;
            }
            if (typeIndex == 1) {
                if (StringDecryptor.decrypt("").equals(key.audio.subType)) {

                    StoryElement storyElement = layerStates.get(key);
                    PointF transformedP = rotatePoint(e, storyElement.bounds, -storyElement.rotation);
                    if (storyElement.bounds.contains((int) transformedP.x, (int) transformedP.y)
                            && (b == null || key.index > b.index)) {
                        b = key;
                    }
                }
            } else if (typeIndex == 0) {
                if (!StringDecryptor.decrypt("").equals(key.body.subType)) {
                    StoryElement storyElement = layerStates.get(key);
                    PointF transformedP = rotatePoint(e, storyElement.bounds, -storyElement.rotation);
                    if (storyElement.bounds.contains((int) transformedP.x, (int) transformedP.y)
                            && (b == null || key.index > b.index)) {
                        b = key;
                    }
                }
            }

        }

        if (b != null) {
            Log.d(logTag, StringDecryptor.decrypt("") + b.index);
        }
        return b;
    }

    /**
     * Rotates the touch point by the given degrees about the center of bounds; callers pass the
     * negated layer angle. For example, a layer at 90 degrees centered at (100,100), touched at
     * (100,150), maps to (150,100), which is on the layer's own +x side.
     */
    private PointF rotatePoint(MotionEvent e, Rect bounds, float rotation) {
        float startX = bounds.centerX();
        float startY = bounds.centerY();

        float endX = e.getX();
        float endY = e.getY();

        PointF transformedP = new PointF();

        float offsetX = endX - startX;
        double radians = rotation * (float) Math.PI / 180.0F;
        float rotatedX = startX + (float) Math.cos(radians) * offsetX;
        float offsetY = endY - startY;
        transformedP.x = rotatedX - (float) Math.sin(radians) * offsetY;
        transformedP.y = startY + offsetY * (float) Math.cos(radians) + offsetX * (float) Math.sin(radians);
        return transformedP;
    }

    /**
     * Set by nearly every edit and by text changes; cleared only by clearDirty.
     */
    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }

    /**
     * Replays a recorded text state on the layer whose index equals itemId; nothing happens if no
     * layer matches. Codes 1001 and 1006 restore text and bounds, 1002 the font, 1003 the color,
     * 1004 the angle and 1005 the gravity. Other codes only repaint.
     */
    public void applyTextChange(int typeFlag, TextState storySaveItem) {
        StoryElement layerInfo = null;
        for (Element2 key : layerStates.keySet()) {
            if (key.index == storySaveItem.itemId) {
                layerInfo = layerStates.get(key);
                break;
            }
        }

        if (layerInfo == null) {
            return;
        }

        switch (typeFlag) {
            case 1001:
            case 1006:
                layerInfo.editInfo.setText(storySaveItem.text);
                layerInfo.bounds.set(storySaveItem.bounds);
                updateLayerView(layerInfo);
                break;
            case 1002:
                Typeface tf = FontManager.companion.getTypeface(getContext(), storySaveItem.fontPath);
                layerInfo.editInfo.setTypeface(tf);
                layerInfo.stickerBean.style.fontPath = storySaveItem.fontPath;
                break;
            case 1003:
                layerInfo.editInfo.setTextColor(storySaveItem.color);
                layerInfo.stickerBean.style.color = storySaveItem.color;
                break;
            case 1004:
                layerInfo.rotation = storySaveItem.angle;
                updateLayerView(layerInfo);
                break;
            case 1005:
                layerInfo.editInfo.setGravity(storySaveItem.alignment);
                layerInfo.stickerBean.style.gravity = storySaveItem.alignment;
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Replays a recorded image state on the layer whose index equals itemId. Code 2001 restores
     * the bitmap, mirror, matrix, renderer rotation and scale, and filter. 2002 and 2003 restore
     * only the renderer values, 2004 only the mirror flag, and 2005 and 2006 only the image
     * matrix. Only 2004 repaints the canvas itself.
     */
    public void applyImageChange(int typeFlag, ImageState storySaveItem) {
        Element2 layer = null;
        StoryElement layerInfo = null;
        for (Element2 key : layerStates.keySet()) {
            if (key.index == storySaveItem.itemId) {
                layerInfo = layerStates.get(key);
                layer = key;
                break;
            }
        }

        if (layerInfo == null) {
            return;
        }

        switch (typeFlag) {
            case 2001:
                // The crop view (animation) must exist for this layer; it is created in
                // initLayerStates only for index-0 layers whose subtype differs from the constant.
                layerInfo.bitmap = storySaveItem.loadBitmap();
                layerInfo.animation.setImageBitmap(layerInfo.bitmap);
                layerInfo.animation.setMirror(storySaveItem.mirrored);
                layerInfo.animation.setImageMatrix(storySaveItem.matrix);
                EditRendererBean bean = new EditRendererBean();
                bean.rotation = storySaveItem.rotation;
                bean.scale = storySaveItem.scale;
                rendererManager.bindRendererBean(layer, bean, layerInfo.animation);
                layerInfo.filter = storySaveItem.filter;
                break;
            case 2002:
            case 2003:
                EditRendererBean editRendererBean = new EditRendererBean();
                editRendererBean.rotation = storySaveItem.rotation;
                editRendererBean.scale = storySaveItem.scale;
                rendererManager.bindRendererBean(layer, editRendererBean, layerInfo.animation);
                break;
            case 2004:
                layerInfo.animation.setMirror(storySaveItem.mirrored);
                invalidate();
                break;
            case 2005:
            case 2006:
                layerInfo.animation.setImageMatrix(storySaveItem.matrix);
                break;
            default:
                break;
        }
    }

    public Element2 getCurrentLayer() {
        return currentLayer;
    }

    /**
     * Returns the live StoryElement, not a copy; changes made through it affect the canvas
     * directly.
     */
    public StoryElement getCurrentLayerInfo() {
        StoryElement layerInfo = null;
        if (currentLayer != null) {
            layerInfo = layerStates.get(currentLayer);
        }
        return layerInfo;
    }

    public Bitmap getCurrentImageLayerBitmap() {
        if (currentLayer == null) {
            return null;
        }

        StoryElement layerInfo = layerStates.get(currentLayer);
        return layerInfo.bitmap;
    }

    /**
     * Turns the image 90 degrees inside its crop view per call; layers without a crop view only
     * get the dirty mark.
     */
    public void rotateCurrentImage() {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.animation != null) {
                layerInfo.animation.rotateImage(90f);
            }
            dirty = true;
        }
    }

    /**
     * Passes half the scale range to zoomImage; with a minimum of 1 and a maximum of 5 that is 2.
     * isImageFitted tests against the same value.
     */
    public void scaleCurrentImage() {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.animation != null) {
                float minScale = layerInfo.animation.getMinScale();
                float maxScale = layerInfo.animation.getMaxScale();
                layerInfo.animation.zoomImage((maxScale - minScale) / 2.0f);
            }
            dirty = true;
        }
    }

    public void resetCurrentImage() {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.animation != null) {
                layerInfo.animation.resetImage();
            }
            dirty = true;
        }
    }

    /**
     * True when the current scale is at least half the range minus 0.01; with a minimum of 1 and a
     * maximum of 5, any scale of 1.99 or more counts.
     */
    public boolean isImageFitted() {
        boolean fitted = false;
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.animation != null) {
                float currentScale = layerInfo.animation.getCurrentScale();
                float minScale = layerInfo.animation.getMinScale();
                if (currentScale >= (layerInfo.animation.getMaxScale() - minScale) / 2.0f - 0.01f) {
                    fitted = true;
                }
            }
        }
        return fitted;
    }

    public void mirrorCurrentImage() {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.animation != null) {
                layerInfo.animation.flipImage();
            }
            dirty = true;
        }
    }

    /**
     * Drops the bitmap from both the state and the crop view and pushes a code 2001 history
     * record; applyImageChange with 2001 can put it back.
     */
    public void removeCurrentImage() {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            layerInfo.bitmap = null;
            if (layerInfo.animation != null) {
                layerInfo.animation.setImageBitmap(null);
            }
            dirty = true;
            StateResult record = StateResult.createSplash(editor, currentLayer, layerInfo, 2001);
            editor.push(record);
        }
    }

    public void setCurrentBitmap(Bitmap bmp) {
        setCurrentBitmap(bmp, false);
    }

    /**
     * Sets the image for the selected layer and enables touch on its crop view. With skip true it
     * only swaps the bitmap and keeps the current crop, matrix and filters. With skip false it
     * clears the crop state and color filter, fits the image to the layer bounds, resets the
     * renderer bean and sets both scales to 1. No history record is pushed.
     */
    public void setCurrentBitmap(Bitmap bmp, boolean skip) {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            layerInfo.bitmap = bmp;
            if (layerInfo.animation != null) {
                layerInfo.animation.setTouchEnabled(true);
                if (skip) {
                    layerInfo.animation.setImageBitmap(bmp);
                } else {
                    layerInfo.animation.clearImageState();
                    layerInfo.animation.setColorFilter(null);
                    layerInfo.animation.setImageBitmap(bmp);
                    layerInfo.animation.setCropBounds(layerInfo.bounds, false);
                    layerInfo.animation.fitImageToBounds();
                    layerInfo.animation.setProgress(100);
                    rendererManager.resetRendererBean(currentLayer);
                    layerInfo.scaleY = 1f;
                    layerInfo.scaleX = 1f;
                }
                invalidate();
            }
            dirty = true;
        }
    }

    public int getTemplateBackgroundColor() {
        return templateBgColor;
    }

    /**
     * Returns whether the color actually changed, but repaints and marks dirty even when it did
     * not.
     */
    public boolean setTemplateBackgroundColor(int bgColor) {
        boolean changed = templateBgColor != bgColor;
        templateBgColor = bgColor;
        invalidate();
        dirty = true;
        return changed;
    }

    /**
     * Reverts the working background to the color stored in the Scene, which changes only when
     * syncStory runs.
     */
    public boolean syncTemplateBackground() {
        boolean changed = templateBgColor != story.info.bgColor;
        templateBgColor = story.info.bgColor;
        invalidate();
        dirty = true;
        return changed;
    }

    /**
     * Applies the gravity to the text view and the sticker style, so syncStory saves it; layers
     * without a text view are ignored.
     */
    public void setCurrentTextAlign(int gravity) {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.editInfo != null) {
                layerInfo.editInfo.setGravity(gravity);
                layerInfo.stickerBean.style.gravity = gravity;
                invalidate();
                dirty = true;
            }
        }
    }

    /**
     * Reads the style value rather than the text view. It needs stickerBean, which loadLayerState
     * sets only for index-1 layers.
     */
    public int getTextAlign() {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            return layerInfo.stickerBean.style.gravity;
        }
        return 0;
    }

    /**
     * Returns the live style object; callers that change it change the layer's saved style.
     */
    public TextInfo getInitTextStyle() {
        if (currentLayer != null) {
            return layerStates.get(currentLayer).stickerBean.style;
        }
        return null;
    }

    public void setCurrentTypeface(Typeface typeface, String fontPath) {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.editInfo != null) {
                layerInfo.editInfo.setTypeface(typeface);
                layerInfo.stickerBean.style.fontPath = fontPath;
                invalidate();
                dirty = true;
            }
        }
    }

    public String getTextTypefaceName() {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            return layerInfo.stickerBean.style.fontPath;
        }
        return "";
    }

    public void setCurrentTextColor(int color) {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.editInfo != null) {
                layerInfo.editInfo.setTextColor(color);
                layerInfo.stickerBean.style.color = color;
                invalidate();
                dirty = true;
            }
        }
    }

    public int getTextColor() {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            return layerInfo.stickerBean.style.color;
        }
        return 0;
    }

    /**
     * Restores the color from the template's own style, dropping any color chosen in this session.
     */
    public void resetTextColor() {
        if (currentLayer != null) {
            StoryElement layerInfo = layerStates.get(currentLayer);
            if (layerInfo.editInfo != null) {
                layerInfo.editInfo.setTextColor(currentLayer.audio.style.color);
                layerInfo.stickerBean.style.color = currentLayer.audio.style.color;
                invalidate();
                dirty = true;
            }
        }
    }

    /**
     * Hides the keyboard only while an input method is active, using the window token of the given
     * view.
     */
    public static void hideSoftKeyboard(View view, Context context) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(InputMethodManager.class);
        if (mgr.isActive()) {
            mgr.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Renders the page at screen width into a new bitmap, without the selection border or icons.
     * While editing, it first hides the keyboard and returns the text view to preview.
     */
    public Bitmap getPreviewBitmap() {
        if (editingText) {
            hideSoftKeyboard(this, getContext());
            if (currentLayer != null) {
                StoryElement layerInfo = layerStates.get(currentLayer);
                if (layerInfo.editInfo != null) {
                    layerInfo.editInfo.showPreview();
                }
            }
        }
        // Scales the page to the screen width. With a page 1008 px wide and a screen 1080 px wide,
        // scale is about 1.0714, so a page 1792 px high gives a 1920 px high bitmap.
        int screenWidth = (int) ImageUtils.getScreenWidth(getContext());
        float scale = screenWidth / pageRect.width();
        int h = (int) (pageRect.height() * scale);
        Bitmap b = Bitmap.createBitmap(screenWidth, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(templateBgColor);
        // Translating by -left*scale and then scaling maps a view point p to (p - left) * scale,
        // which puts the page's top-left corner at the bitmap origin.
        canvas.translate(-pageRect.left * scale, -pageRect.top * scale);
        canvas.scale(scale, scale);
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                Element2 layer = layers.get(i);
                String type = layer.type;
                int typeIndex = -1;
                int hashCode = type.hashCode();
                if (hashCode != 3556653) {
                    // This three-way classification numbers types differently from
                    // initLayerStates: here hash 100313435 gives 0, 93832333 gives 1 and 3556653
                    // gives 2, so index values do not carry over between methods.
                    if (hashCode != 93832333) {
                        if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                            typeIndex = 0;
                        }
                    } else if (type.equals(StringDecryptor.decrypt(""))) {
                        typeIndex = 1;
                    }
                } else if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 2;
                }
                // Types 0 and 1 both draw through their decoration renderer; type 2 draws its text
                // view.
                if (typeIndex == 0 || typeIndex == 1) {
                    drawImageLayer(canvas, layer);
                } else if (typeIndex == 2) {
                    drawTextLayer(canvas, layer);
                }
            }
        }
        return b;
    }

    /**
     * Left empty so the children are never drawn by the normal pass. Text views are drawn onto the
     * canvas by drawTextLayer, and the children still receive touches through dispatchTouchEvent.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
    }

    /**
     * Clears the canvas, fills it with the default color, and then paints the page rectangle with
     * the template color. Nothing is drawn until a story with info is loaded.
     */
    private void drawBackground(Canvas canvas) {
        if (story == null || story.info == null) {
            return;
        } else {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawColor(defaultBgColor);
            fillPaint.setColor(templateBgColor);
            canvas.drawRect(pageRect, fillPaint);
        }
    }

    /**
     * Draws each layer in list order; a type that matches none of the three hashes is skipped.
     */
    private void drawLayers(Canvas canvas) {
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                Element2 layer = layers.get(i);
                String type = layer.type;
                int typeIndex = -1;
                int hashCode = type.hashCode();
                if (hashCode != 3556653) {
                    if (hashCode != 93832333) {
                        if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                            typeIndex = 0;
                        }
                    } else if (type.equals(StringDecryptor.decrypt(""))) {
                        typeIndex = 1;
                    }
                } else if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 2;
                }
                if (typeIndex == 0 || typeIndex == 1) {
                    drawImageLayer(canvas, layer);
                } else if (typeIndex == 2) {
                    drawTextLayer(canvas, layer);
                }
            }
        }
    }

    /** draws the page at a time (in ms) of its animation, the page's corner at the canvas's origin */
    public void drawAtTime(Canvas canvas, int timeMs) {
        // The translation is left on the canvas when this returns, so callers that keep drawing
        // should save and restore around the call.
        canvas.translate(-pageRect.left, -pageRect.top);
        drawBackground(canvas);
        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                StoryElement layerInfo = layerStates.get(layers.get(i));
                if (layerInfo != null && layerInfo.decoration != null) {
                    // Each layer's decoration draws its own state for the given time; layers
                    // without a StoryElement or a decoration are skipped.
                    layerInfo.decoration.drawAtTime(canvas, timeMs);
                }
            }
        }
    }

    /**
     * Only logs the size. A size change after loadStory does not rerun layoutTemplate, so the page
     * keeps its earlier scale and position.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d(logTag, StringDecryptor.decrypt("") + getWidth() + StringDecryptor.decrypt("") + getHeight());
    }

    /**
     * Fits the template page inside the view minus paddingPx on each side, keeping its aspect
     * ratio and centering it. All layer states are rebuilt only when the scale changes.
     */
    private void layoutTemplate() {
        if (story == null) {
            Log.d(logTag, StringDecryptor.decrypt(""));
            return;
        }

        // If the view is smaller than twice the padding, or not yet measured, the method logs and
        // returns with scale left unchanged.
        int width = getWidth() - (int) (paddingPx * 2);
        int height = getHeight() - (int) (paddingPx * 2);

        if (width <= 0 || height <= 0) {
            Log.d(logTag, StringDecryptor.decrypt(""));
            return;
        }

        int bgWidth = story.info.width;
        int bgHeight = story.info.height;

        // Takes the smaller of the two ratios so the page fits both ways. For example, a 1080x1920
        // view with 36 px padding leaves 1008x1848; a 1080x1920 template gives min(0.9333, 0.9625)
        // = 0.9333, offsets (36, 64), and a pageRect of (36, 64, 1044, 1856).
        float newScale = Math.min(width * 1.0f / bgWidth, 1.0f * height / bgHeight);

        canvasOffsetX = (width - bgWidth * newScale) / 2 + paddingPx;
        canvasOffsetY = paddingPx + (height - bgHeight * newScale) / 2;
        startOffsetX = canvasOffsetX;
        startOffsetY = canvasOffsetY;

        Log.d(logTag, StringDecryptor.decrypt("") + newScale);
        Log.d(logTag, StringDecryptor.decrypt("") + canvasOffsetX + StringDecryptor.decrypt("") + canvasOffsetY
                + StringDecryptor.decrypt("") + startOffsetX + StringDecryptor.decrypt("") + startOffsetY);

        // If scale changed, need to rebuild rendering state
        if (newScale != scale) {
            // When the scale is unchanged, pageRect and the layer bounds keep their earlier
            // values, even though the offsets above were recomputed.
            pageRect.set(canvasOffsetX, canvasOffsetY,
                    bgWidth * newScale + canvasOffsetX,
                    bgHeight * newScale + canvasOffsetY);
            scale = newScale;

            if (layers != null) {
                for (int i = 0; i < layers.size(); i++) {
                    // Process each layer
                    Element2 layer = layers.get(i);
                    // Recomputes bounds, path, matrices and crop views for every layer with the
                    // new scale; initializing is false by now, so no bitmaps are reloaded.
                    loadLayerState(layer);
                }
                needsLayerSetup = false;
            }
        }
    }

    public float getScale() {
        return scale;
    }

    /**
     * Creates the state, renderer and child views for every layer, once per view, because
     * needsLayerSetup stays false afterwards. Here hash 100313435 gives index 0, 3556653 gives 1
     * and 93832333 gives 2.
     */
    public void initLayerStates() {
        if (!needsLayerSetup) {
            return;
        }

        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                Element2 layer = layers.get(i);

                StoryElement layerInfo = loadLayerState(layer);
                String type = layer.type;
                int hashCode = type.hashCode();
                int typeIndex;
                if (hashCode != 3556653) {
                    if (hashCode != 93832333) {
                        if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                            typeIndex = 0;
                        } else {
                            typeIndex = -1;
                        }
                    } else if (type.equals(StringDecryptor.decrypt(""))) {
                        typeIndex = 2;
                    } else {
                        typeIndex = -1;
                    }
                } else if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 1;
                } else {
                    typeIndex = -1;
                }
                if (typeIndex == 0) {
                    // A LayerRenderer is created for every index-0 layer, but a crop view only for
                    // those whose subtype differs from the constant and that have none yet.
                    LayerRenderer d = new LayerRenderer(defaultBgColor, placeholderDrawable);
                    if (!StringDecryptor.decrypt("").equals(layer.body.subType) && layerInfo.animation == null) {
                        layerInfo.animation = new StoryCropView(context, null);
                        // Registers this view for repaints and for the one-shot scale and move
                        // notifications. The crop view fills the whole parent, so touch
                        // coordinates are in canvas space before dispatchTouchEvent rotates them.
                        layerInfo.animation.setOnInvalidateListener(this);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        this.addView(layerInfo.animation, params);
                        layerInfo.animation.setStoryGestureListener(storyGestureListener);
                    }
                    layerInfo.decoration = d;
                    layerInfo.decoration.setElement(layerInfo);
                } else if (typeIndex == 1) {
                    layerInfo.decoration = new TextLayerRenderer(getContext(), layerInfo); // Renderer for text
                } else if (typeIndex == 2) {
                    // Index-2 layers get no child view and are drawn only through this renderer.
                    layerInfo.decoration = new ShapeDecorationRenderer(layerInfo);
                }
            }
            needsLayerSetup = false;
        }
    }

    /**
     * Draws through the layer's decoration renderer. setElement is called again before each draw
     * so the renderer uses the current state.
     */
    private void drawImageLayer(Canvas canvas, Element2 layer) {
        StoryElement layerInfo = layerStates.get(layer);
        if (layerInfo == null) {
            return;
        }

        if (layerInfo.decoration != null) {
            layerInfo.decoration.setElement(layerInfo);
            layerInfo.decoration.draw(canvas);
        }
    }

    /**
     * The first call for a layer creates its StoryTextView, adds it as a child at the layer
     * position, styles it from the template and draws nothing. Later calls draw it onto the
     * canvas, translated to the bounds, rotated about the center and clipped to the bounds.
     */
    private void drawTextLayer(Canvas canvas, Element2 layer) {
        StoryElement layerInfo = layerStates.get(layer);
        if (layerInfo == null) {
            return;
        }
        if (layerInfo.editInfo == null) {
            layerInfo.editInfo = new StoryTextView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layerInfo.bounds.width(), FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = layerInfo.bounds.left;
            params.topMargin = layerInfo.bounds.top;
            addView(layerInfo.editInfo, params);
            layerInfo.editInfo.setPadding(0, 0, 0, 0);
            layerInfo.editInfo.setPreviewSize(layerInfo.bounds.width(), layerInfo.bounds.height());
            layerInfo.editInfo.setTextColor(layer.audio.style.color);
            Typeface tf = FontManager.companion.getTypeface(getContext(), layer.audio.style.fontPath);
            if (tf != null) {
                layerInfo.editInfo.setTypeface(tf);
            }
            // Template alpha runs from 0 to 1 and is cast down to 0 to 255; an alpha of 0.5 gives
            // 127.
            int a = (int) (layer.audio.frame.alpha * 255.0F);
            layerInfo.editInfo.setTextAlpha(a);
            layerInfo.editInfo.setGravity(layer.audio.style.gravity);
            layerInfo.editInfo.setText(layer.audio.text);
        } else {
            int a = (int) (layer.audio.frame.alpha * 255.0F);
            layerInfo.editInfo.setTextAlpha(a);
            canvas.save();
            canvas.translate(layerInfo.bounds.left, layerInfo.bounds.top);
            float centerX = layerInfo.center.x;
            float centerY = layerInfo.center.y;
            // The rotation pivot is converted to coordinates relative to the translated origin, so
            // the text turns about the layer center.
            centerX -= layerInfo.bounds.left;
            centerY -= layerInfo.bounds.top;
            canvas.rotate(layerInfo.rotation, centerX, centerY);
            canvas.clipRect(0, 0, layerInfo.bounds.width(), layerInfo.bounds.height());
            layerInfo.editInfo.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * Switches the selected layer's text view into editing mode and shows the keyboard. It does
     * nothing while editingText is set, and layers without a text view are ignored. The listeners
     * attached here are removed again by endTextEdit.
     */
    public void showTextInput() {
        if (editingText) {
            return;
        }
        StoryElement layerInfo = layerStates.get(currentLayer);
        if (layerInfo.editInfo != null) {
            layerInfo.editInfo.setOnLayoutSizeChangeListener((oldLeft, oldTop, oldRight, oldBottom) -> this.onTextLayoutSize(oldLeft, oldTop, oldRight, oldBottom));
            layerInfo.editInfo.setOnTextChangeListener(() -> this.onTextChanged());
            layerInfo.editInfo.showEditor();
            showSoftKeyboard(StoryEditCanvasView.this.getContext());
        }
    }

    /**
     * Takes the bottom value reported by the text view as the new bottom of the layer bounds, so
     * the editable area grows and shrinks with the text. It returns null to satisfy the
     * Unit-returning callback type.
     */
    private Unit onTextLayoutSize(Integer oldLeft, Integer oldTop, Integer oldRight, Integer oldBottom) {
        StoryElement layerInfo = layerStates.get(currentLayer);
        if (layerInfo != null && layerInfo.editInfo != null) {
            layerInfo.bounds.bottom = oldBottom;
        }
        return null;
    }

    /**
     * Any text change marks the view dirty; the history record is decided later, in endTextEdit.
     */
    private Unit onTextChanged() {
        dirty = true;
        return null;
    }

    private void showSoftKeyboard(Context con) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService(InputMethodManager.class);
        imm.toggleSoftInput(0, 2);
    }

    /**
     * Creates or refreshes the StoryElement for one layer and stores it in layerStates. It sets
     * type data, view-space bounds, rotation, the clip path and the decoration matrix. During
     * initializing it also reads the bitmap. It returns null, and stores nothing, for a type that
     * matches no branch.
     */
    private StoryElement loadLayerState(Element2 layer) {
        Log.d(logTag, StringDecryptor.decrypt("") + layer);
        StoryElement layerInfo = layerStates.get(layer);
        if (layerInfo == null) {
            layerInfo = new StoryElement();
        }
        String type = layer.type;
        int typeIndex = -1;
        int hashCode = type.hashCode();
        if (hashCode != 3556653) {
            if (hashCode != 93832333) {
                if (hashCode == 100313435 && type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 0;
                }
            } else if (type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 2;
            }
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            typeIndex = 1;
        }
        LayerFrame styleElement;
        if (typeIndex == 0) {
            styleElement = layer.body.frame;
            // The bitmap is read only during the first setup and only if none is held yet. An
            // existing filePath is tried first; otherwise the file name is resolved inside the
            // directory named by story.name. BitmapFactory returns null for undecodable data,
            // which leaves the layer empty.
            if (initializing) {
                if (layerInfo.bitmap == null) {
                    if (!TextUtils.isEmpty(layer.body.fileName)) {
                        InputStream is = null;
                        try {
                            File bitmapFile = new File(layer.body.filePath);
                            if (bitmapFile.exists()) {
                                layerInfo.bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
                            } else {
                                is = new FileInputStream(story.name + File.separator + layer.body.fileName);
                                layerInfo.bitmap = BitmapFactory.decodeStream(is);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (is != null)
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                        }
                    }
                }
            }
            layerInfo.type = layer.body.subType;
            layerInfo.bean = layer.body.createBean();
        } else if (typeIndex == 1) {
            styleElement = layer.audio.frame;
            layerInfo.type = layer.audio.subType;
            layerInfo.stickerBean = layer.audio.createStickerBean();
        } else if (typeIndex == 2) {
            styleElement = layer.video.frame;
            layerInfo.styleBean = layer.video.createBean();
        } else {
            // Unknown types are not stored, so later lookups in layerStates return null for them.
            return null;
        }

        // Maps template units to view pixels. With scale 0.5 and an offset of (12, 40), a template
        // rectangle (100, 60, 300, 260) becomes (62, 70, 162, 170).
        int left = (int) (canvasOffsetX + styleElement.bounds.left * scale);
        int top = (int) (canvasOffsetY + styleElement.bounds.top * scale);
        int right = (int) (startOffsetX + styleElement.bounds.right * scale);
        int bottom = (int) (startOffsetY + styleElement.bounds.bottom * scale);
        // The Scene stores radians and the canvas uses degrees; π/2 becomes 90.
        layerInfo.rotation = (float) (styleElement.angle * 180.0F / Math.PI); // Convert radians to degrees
        layerInfo.textBean = styleElement;

        // The existing Rect is reused when present, so callers holding it see the new values.
        if (layerInfo.bounds == null) {
            layerInfo.bounds = new Rect(left, top, right, bottom);
        } else {
            layerInfo.bounds.set(left, top, right, bottom);
        }
        layerInfo.center.set(layerInfo.bounds.centerX(), layerInfo.bounds.centerY());

        if (layerInfo.path == null) {
            layerInfo.path = new Path();
        } else {
            layerInfo.path.reset();
        }

        // Build shape path based on transform data
        if (styleElement.transform != null) {
            // Each corner radius is used for both its x and y entries, so every corner is
            // circular.
            cornerRadii[0] = styleElement.transform.topLeft;
            cornerRadii[1] = styleElement.transform.topLeft;
            cornerRadii[2] = styleElement.transform.topRight;
            cornerRadii[3] = styleElement.transform.topRight;
            cornerRadii[4] = styleElement.transform.bottomRight;
            cornerRadii[5] = styleElement.transform.bottomRight;
            cornerRadii[6] = styleElement.transform.bottomLeft;
            cornerRadii[7] = styleElement.transform.bottomLeft;
            layerInfo.path.addRoundRect(new RectF(layerInfo.bounds), cornerRadii, Path.Direction.CW);
        } else {
            layerInfo.path.addRect(new RectF(layerInfo.bounds), Path.Direction.CW);
        }

        // Reloads the crop view: it sets the bitmap, fits it to the bounds and applies the saved
        // mirror and renderer settings. Layers without a bitmap keep whatever the crop view
        // already shows.
        if (layerInfo.animation != null) {
            if (layerInfo.bitmap != null) {
                layerInfo.animation.setImageBitmap(layerInfo.bitmap);
                layerInfo.animation.setCropBounds(layerInfo.bounds, false);
                layerInfo.animation.fitImageToBounds();
                layerInfo.animation.setImageToWrapCropBounds(false);
                if (layer.values != null) {
                    StoryCropView animation = layerInfo.animation;
                    // Posted so it runs after the fit above; the saved matrix from syncStory then
                    // replaces the fitted one.
                    layerInfo.animation.post(() -> {
                        Matrix m = new Matrix();
                        m.setValues(layer.values);
                        animation.setImageMatrix(m);
                    });
                }
                layerInfo.animation.setMirror(layer.body.mirror);
                EditRendererBean filterBean = new EditRendererBean();
                filterBean.rotation = layer.body.filterRotation;
                filterBean.scale = layer.body.filterScale;
                rendererManager.bindRendererBean(layer, filterBean, layerInfo.animation);
            }
        }

        // Same translate-then-rotate matrix as in updateLayerView. The decoration is attached only
        // in initLayerStates, so on the first call it does not exist yet and this is skipped.
        if (layerInfo.decoration != null) {
            Matrix matrix = layerInfo.decoration.getMatrix();
            matrix.reset();
            matrix.postTranslate(layerInfo.bounds.left, layerInfo.bounds.top);
            matrix.postRotate(layerInfo.rotation, layerInfo.bounds.centerX(), layerInfo.bounds.centerY());
        }
        layerStates.put(layer, layerInfo);
        return layerInfo;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * True while any layer's filter is still downloading; layers without a filter are ignored.
     */
    public boolean hasAnyLayerBusy() {
        for (StoryElement layerInfo : layerStates.values()) {
            if (layerInfo.filter != null
                    && layerInfo.filter.downloading) {
                return true;
            }
        }
        return false;
    }
}
