/*
 * Draws a dimmed full-screen overlay on the activity's decor view, with a round or rectangular
 * hole cut round an anchor, and optionally a content layout placed beside the hole or filling the
 * screen. The Builder writes the hole, touch flags and listener straight into the view's fields,
 * and build() inflates and places the content, so the anchor must be set before build() for
 * placement to use it. show() attaches the overlay and runs the content initializer once. An
 * ACTION_UP inside the hole reports ACTION_ANCHOR to the listener, and one outside may remove the
 * overlay.
 */
package quanodor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide over the whole activity: the screen is dimmed except a hole round the anchor, with a content layout beside it
 * (or, aligned DEFAULT, over the whole screen). A touch on the anchor tells the listener; a touch elsewhere may cancel it.
 */
@SuppressLint("ViewConstructor")
public class PopupView extends FrameLayout {
    /** Sets up the content when the popup is first shown. */
    public interface ContentInitializer {
        void onCreated(View content);
    }

    public interface OnDismissListener {
        void onDismiss(String action);
    }

    public static final String ACTION_ANCHOR = "anchor";

    private final Activity activity;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private boolean roundHole;
    private boolean dismissOnTouch;
    private boolean canceledOnTouchOutside;
    private OnDismissListener listener;
    private View content;
    private ContentInitializer initializer;

    private PopupView(Activity activity) {
        super(activity);
        this.activity = activity;
        // FrameLayout skips onDraw by default; without this the dim and the hole would never be
        // drawn.
        setWillNotDraw(false);
        // The CLEAR paint erases pixels of this view's own layer; with a software layer the hole
        // shows what lies beneath instead of a black patch.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void show() {
        // Guards against adding the overlay twice and against attaching it to an activity that is
        // finishing.
        if (getParent() == null && !activity.isFinishing()) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (initializer != null && content != null) {
                initializer.onCreated(content);
                // The initializer is dropped after its first call, so showing again after
                // dismiss() does not set the content up a second time.
                initializer = null;
            }
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole view is dimmed first, and the hole is then erased from that dim layer.
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (roundHole) {
            canvas.drawCircle(hole.centerX(), hole.centerY(), hole.width() / 2, clearPaint);
        } else if (!hole.isEmpty()) {
            canvas.drawRect(hole, clearPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so nothing under the overlay gets touches; only ACTION_UP acts.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // For a round hole the test uses its bounding square, so a touch just outside the circle
        // near a corner still counts as the anchor.
        if (hole.contains(event.getX(), event.getY())) {
            // The overlay is removed before the listener runs, so the listener already sees it
            // detached.
            if (dismissOnTouch) {
                dismiss();
            }
            if (listener != null) {
                listener.onDismiss(ACTION_ANCHOR);
            }
        } else if (canceledOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    /**
     * With fill, the content covers the whole view; otherwise it wraps its size, starts at the
     * hole's left edge (never below 0), and sits under the hole unless auto is set and the hole's
     * centre is in the lower half of the screen.
     */
    private void placeContent(boolean fill, boolean auto) {
        if (content == null) {
            return;
        }
        if (fill) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Example: with heightPixels 2000 and a hole centred at y 1500, auto puts the content
        // above the hole; without auto it always goes below.
        boolean below = !auto || hole.centerY() < screenHeight / 2f;
        if (below) {
            params.topMargin = (int) hole.bottom;
        } else {
            params.gravity = android.view.Gravity.BOTTOM;
            // The margin is measured from the display height, not this view's height, so it lines
            // up only when the overlay spans the display.
            params.bottomMargin = (int) (screenHeight - hole.top);
        }
        params.leftMargin = Math.max(0, (int) hole.left);
        addView(content, params);
    }

    public static class Builder {
        private final PopupView view;
        private int layoutRes;
        private PopupAlign align;
        private boolean autoPosition;

        public Builder(Activity activity) {
            view = new PopupView(activity);
        }

        public Builder setContentView(int layoutRes, ContentInitializer initializer) {
            this.layoutRes = layoutRes;
            // The initializer is kept on the view and run by show(), not here.
            view.initializer = initializer;
            return this;
        }

        /** A round hole of the given radius round (x, y). */
        public Builder setAnchor(int x, int y, int radius) {
            view.roundHole = true;
            // Example: setAnchor(100, 200, 50) gives the hole (50, 150, 150, 250).
            view.hole.set(x - radius, y - radius, x + radius, y + radius);
            return this;
        }

        /** A rectangular hole of the given size centred on (x, y). */
        public Builder setAnchor(int x, int y, int width, int height) {
            view.roundHole = false;
            // Example: setAnchor(100, 200, 80, 40) gives (60, 180, 140, 220); halves are floats,
            // so an odd size keeps its half pixel.
            view.hole.set(x - width / 2f, y - height / 2f, x + width / 2f, y + height / 2f);
            return this;
        }

        public Builder setAlign(PopupAlign align) {
            this.align = align;
            return this;
        }

        public Builder setAutoPosition() {
            this.autoPosition = true;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismiss) {
            view.dismissOnTouch = dismiss;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            view.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            view.listener = listener;
            return this;
        }

        public PopupView build() {
            // Without a layout resource nothing is inflated, and the popup is only the dim layer
            // with its hole.
            if (layoutRes != 0) {
                Context context = view.getContext();
                // attachToRoot is false so the content takes the layout params placeContent gives
                // it.
                view.content = LayoutInflater.from(context).inflate(layoutRes, view, false);
                // Only DEFAULT fills; with no align set (null) the content is placed by the hole,
                // which must already be set.
                view.placeContent(align == PopupAlign.DEFAULT, autoPosition);
            }
            return view;
        }
    }
}
