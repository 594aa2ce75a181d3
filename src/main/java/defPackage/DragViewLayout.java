/*
 * Hosts a draggable panel: it inflates a layout holding a top view, a DraggableScrollView and a
 * bottom anchor view, sizes those three children from styled attributes, and sets up the scroll
 * view once the anchor has been laid out. onMeasure stores topOffset, which the one-shot
 * global-layout listener later subtracts from the anchor's top to get the scroll view's maximum
 * upward drag, so a measure pass has to run before that listener does. State changes from the
 * scroll view show or hide the top view, and a click on the top view is passed back to the scroll
 * view. Child lookups go through a lazily built id-to-view cache.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.HashMap;

import quanodor.SharedPrefsUtil;
import quanodor.StringDecryptor;

public final class DragViewLayout extends FrameLayout {

    public static final Companion Companion = new Companion();
    private static final boolean DEBUG = false;
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Whole-number percent of this layout's height used as the top view height when dragMarginTop
     * is 0.
     */
    private int dragMarginTopPercent;
    /**
     * A value of 1 makes the layout listener skip the initial animation; any other value lets it
     * run.
     */
    private int initGravity;
    /**
     * Fixed top view height in pixels; when nonzero it takes precedence over dragMarginTopPercent
     * in onMeasure.
     */
    private int dragMarginTop;
    /**
     * Fixed anchor height in pixels before bottom padding is subtracted; takes precedence over
     * dragMinHeightPercent.
     */
    private int dragMinHeight;
    private int dragMinHeightPercent;
    /**
     * Top view height from the last measure pass, read by the layout listener; stays 0 if neither
     * top-margin attribute is set.
     */
    private int topOffset;
    /**
     * When false, the initial animation always starts with both arguments 0.
     */
    private boolean initAnimationEnable = true;
    /**
     * Map from view id to the view found for it, filled by getCachedView.
     */
    private HashMap viewCache;

    public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.DragViewLayout, defStyleAttr, 0);
        dragMarginTop = typedArray.getDimensionPixelSize(R.styleable.DragViewLayout_drag_margin_top, 0);
        dragMarginTopPercent =
                typedArray.getInt(R.styleable.DragViewLayout_drag_margin_top_percent_of_parent, 0);

        dragMinHeight = typedArray.getDimensionPixelSize(R.styleable.DragViewLayout_drag_min_height, 0);
        dragMinHeightPercent =
                typedArray.getInt(R.styleable.DragViewLayout_drag_min_height_percent_of_parent, 0);

        initAnimationEnable =
                typedArray.getBoolean(R.styleable.DragViewLayout_init_animation_enable, true);

        initGravity = typedArray.getInt(R.styleable.DragViewLayout_init_gravity, 0);
        int scrollViewBackgroundColor =
                typedArray.getColor(R.styleable.DragViewLayout_drag_scroll_background, 0);

        // Inflates into this layout, so the children looked up below exist after this call. A
        // colour of 0 (fully transparent) counts as unset and leaves the scroll view's background
        // alone.
        LayoutInflater.from(context).inflate(R.layout.drag_view_layout, this);
        if (scrollViewBackgroundColor != 0) {
            ((DraggableScrollView) getCachedView(R.id.drag_layout))
                    .setBackgroundColor(scrollViewBackgroundColor);
        }

        View navBar =
                getCachedView(R.id.bottom_anchor_point);
        // The listener runs after a layout pass, when the anchor's getTop() and the measured
        // topOffset are both known.
        navBar.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (getCachedView(R.id.bottom_anchor_point) == null)
                                    return;

                                if (DragViewLayout.Companion.isDebug()) {
                                    Log.d(StringDecryptor.decrypt(""),
                                            "");
                                }

                                View navBarView =
                                        getCachedView(R.id.bottom_anchor_point);
                                // Unregisters itself first, so the drag limit and animation are
                                // set up once even though layout passes repeat.
                                navBarView
                                        .getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                if (((DraggableScrollView) getCachedView(R.id.drag_layout))
                                        == null) return;
                                // Reads a stored boolean that defaults to false when nothing has
                                // been saved; it picks which animation call runs below.
                                boolean isFirstOpen =
                                        SharedPrefsUtil.getBoolean2(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt(""), false);

                                if (DragViewLayout.Companion.isDebug()) {
                                    Log.d(
                                            StringDecryptor.decrypt(""),
                                            StringDecryptor.decrypt("") + isFirstOpen);
                                }

                                // Maximum upward drag is the anchor's top edge minus the top view
                                // height. For example, an anchor top of 1400 px and a topOffset of
                                // 400 give 1000f.
                                float maxTopDragDistance =
                                        getCachedView(R.id.bottom_anchor_point).getTop()
                                                * 1.0f
                                                - topOffset;
                                ((DraggableScrollView) getCachedView(R.id.drag_layout))
                                        .setMaxTopDrag(maxTopDragDistance);
                                // Gravity 1 keeps the limit just set but skips the initial
                                // animation, and the stored flag is left unchanged.
                                if (initGravity == 1) {
                                    return;
                                }

                                // The 500/900 call runs only while the stored flag is false and
                                // animation is enabled. The flag is written true before the call,
                                // so later instances that share those preferences take the
                                // zero-argument branch.
                                if (!isFirstOpen && initAnimationEnable) {
                                    SharedPrefsUtil.putBoolean2(StringDecryptor.decrypt(""), context, StringDecryptor.decrypt(""), true);
                                    ((DraggableScrollView) getCachedView(R.id.drag_layout)).startInitAnimation(500L, 900L);
                                } else {
                                    ((DraggableScrollView) getCachedView(R.id.drag_layout)).startInitAnimation(0L, 0L);
                                }
                            }
                        });

        typedArray.recycle();
        setupTopClick();
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Forwards top-view clicks to the scroll view's handleTopClick and ignores them if the scroll
     * view can't be found.
     */
    private void setupTopClick() {
        getCachedView(R.id.view_top)
                .setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                DraggableScrollView draggableScrollView =
                                        (DraggableScrollView) getCachedView(R.id.drag_layout);
                                if (draggableScrollView != null) {
                                    draggableScrollView.handleTopClick();
                                }
                            }
                        });
    }

    /**
     * Wraps the caller's listener. Each event goes to the caller first; then state 0 makes the top
     * view VISIBLE, and states 1 and 2 make it GONE so it takes no space. Any other state only
     * reaches the caller.
     */
    public final void setOnStateChangeListener(DraggableScrollView.OnStateChangeListener listener) {
        ((DraggableScrollView) getCachedView(R.id.drag_layout))
                .setOnStateChangeListener(
                        new DraggableScrollView.OnStateChangeListener() {
                            @Override
                            public void onStateChanged(int state) {
                                listener.onStateChanged(state);
                                if (DragViewLayout.Companion.isDebug()) {
                                    Log.d(
                                            StringDecryptor.decrypt(""),
                                            StringDecryptor.decrypt("") + state);
                                }
                                switch (state) {
                                    case 0:
                                        View topView = getCachedView(R.id.view_top);
                                        topView.setVisibility(0);
                                        break;
                                    case 1:
                                        View topView2 = getCachedView(R.id.view_top);
                                        topView2.setVisibility(8);
                                        break;
                                    case 2:
                                        View topView3 = getCachedView(R.id.view_top);
                                        topView3.setVisibility(8);
                                        break;
                                }
                            }

                            @Override
                            public void onDrag(int direction, float offset, int threshold) {
                                listener.onDrag(direction, offset, threshold);
                            }
                        });
    }

    public final void collapse() {
        DraggableScrollView draggableScrollView = (DraggableScrollView) getCachedView(R.id.drag_layout);
        if (draggableScrollView != null) {
            draggableScrollView.collapse();
        }
    }

    /**
     * Lets FrameLayout measure everything first, then re-measures the children with exact heights,
     * so these sizes replace the first ones. Fixed pixel attributes beat their percent forms, and
     * a child whose attributes are both unset keeps its first measurement. Each spec named
     * widthSpec is passed as the height spec, with this layout's own width spec as the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpec;
        int maxHeight;

        int maxDragHeight;
        int dragHeight;

        if (dragMinHeight != 0) {
            maxHeight = dragMinHeight - getPaddingBottom();
            widthSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            getCachedView(R.id.bottom_anchor_point)
                    .measure(widthMeasureSpec, widthSpec);
        } else if (dragMinHeightPercent != 0) {
            // Integer percent of the full height minus bottom padding. For example, a height of
            // 2000, 30 percent and padding 0 give an anchor 600 px tall.
            maxHeight = dragMinHeightPercent * totalHeight / 100 - getPaddingBottom();
            widthSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            getCachedView(R.id.bottom_anchor_point)
                    .measure(widthMeasureSpec, widthSpec);
        }

        if (dragMarginTop != 0) {
            // Recorded here so the layout listener can subtract it later.
            topOffset = dragMarginTop;
            widthSpec = MeasureSpec.makeMeasureSpec(dragMarginTop, MeasureSpec.EXACTLY);
            getCachedView(R.id.view_top).measure(widthMeasureSpec, widthSpec);
            // The scroll view gets what the top view and bottom padding leave: 2000 - 400 - 0 =
            // 1600 for a 400 px margin.
            maxDragHeight = totalHeight - dragMarginTop - getPaddingBottom();
            dragHeight = MeasureSpec.makeMeasureSpec(maxDragHeight, MeasureSpec.EXACTLY);
            ((DraggableScrollView) getCachedView(R.id.drag_layout))
                    .measure(widthMeasureSpec, dragHeight);
        } else if (dragMarginTopPercent != 0) {
            // The percent result serves as both the top view height and topOffset. For example, 20
            // percent of 2000 gives 400, which leaves 1600 for the scroll view when padding is 0.
            // Bottom padding is taken from the scroll view only.
            maxHeight = dragMarginTopPercent * totalHeight / 100;
            maxDragHeight = maxHeight;
            topOffset = maxDragHeight;
            widthSpec = MeasureSpec.makeMeasureSpec(maxDragHeight, MeasureSpec.EXACTLY);
            getCachedView(R.id.view_top)
                    .measure(widthMeasureSpec, widthSpec);
            dragHeight = totalHeight - maxDragHeight - getPaddingBottom();
            widthSpec = MeasureSpec.makeMeasureSpec(dragHeight, MeasureSpec.EXACTLY);
            ((DraggableScrollView) getCachedView(R.id.drag_layout))
                    .measure(widthMeasureSpec, widthSpec);
        }
    }

    public final void setDragEnable(boolean enable) {
        ((DraggableScrollView) getCachedView(R.id.drag_layout))
                .setDragEnable(enable);
    }

    /**
     * Replaces all of the scroll view's children with the given view.
     */
    public final void setDragContent(View view) {
        ((DraggableScrollView) getCachedView(R.id.drag_layout))
                .removeAllViews();
        ((DraggableScrollView) getCachedView(R.id.drag_layout))
                .addView(view);
    }

    /**
     * Looks a child up by id once and keeps it in the map. A lookup that finds nothing stores
     * null, which reads back as absent, so that id is searched again on every call and returns
     * null.
     */
    public View getCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Gates the log calls in the listeners.
         */
        public final boolean isDebug() {
            return DEBUG;
        }
    }
}
