/*
 * Draws the dim layer over the container, cuts a hole for each target with a CLEAR paint, then
 * lets each target's style draw over its hole. On its first layout with a non-zero width it
 * reports each target's bounds to the listeners registered for that view. It consumes every touch.
 * A release inside a target dismisses the overlay before running that target's click listener or
 * the shared action.
 */
package quanodor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Map;

/** The dimmed layer of a guide: clears its targets, draws their styles and turns taps into the guide's actions. */
public final class GuideLayout extends FrameLayout {
    private final HighlightBuilder highlight;
    private final GuideOverlay overlay;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean targetsAnnounced;

    GuideLayout(Context context, HighlightBuilder highlight, GuideOverlay overlay) {
        super(context);
        this.highlight = highlight;
        this.overlay = overlay;
        // FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        // A software layer lets the CLEAR transfer mode erase the dim pixels to transparent inside
        // this view's own layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(Color.argb(0xB3, 0, 0, 0));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once, and only after a layout with real width, so listeners get measured bounds; a
        // view added twice as a target has its listener called twice.
        if (!targetsAnnounced && getWidth() > 0) {
            targetsAnnounced = true;
            for (Map.Entry<android.view.View, TargetClickListener> entry : highlight.targetListeners.entrySet()) {
                for (Highlight target : highlight.targets) {
                    if (target.view == entry.getKey()) {
                        entry.getValue().onTargetClick(target.boundsIn(this), this);
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        for (Highlight target : highlight.targets) {
            RectF rect = target.boundsIn(this);
            switch (target.shape) {
                case CIRCLE:
                    // The radius is half the larger side, so a 100 by 60 target gets radius 50 and
                    // the hole spans the full width.
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2f, clearPaint);
                    break;
                case ROUND_RECT:
                    canvas.drawRoundRect(rect, target.radius, target.radius, clearPaint);
                    break;
                default:
                    canvas.drawRect(rect, clearPaint);
                    break;
            }
            if (target.style != null && target.style.drawCallback != null) {
                target.style.drawCallback.draw(canvas, rect);
            }
        }
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so touches never pass through the overlay; only the release is
        // acted on.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (Highlight target : highlight.targets) {
            if (target.boundsIn(this).contains(event.getX(), event.getY())) {
                // Dismissed before the handler runs, so the overlay is already gone when it does.
                // Targets are checked in order, so the earliest added target wins where targets
                // overlap, and its style's click listener takes precedence over the shared action.
                overlay.dismiss();
                if (target.style != null && target.style.onClickListener != null) {
                    target.style.onClickListener.onClick(target.view);
                } else if (highlight.action != null) {
                    highlight.action.onAction();
                }
                return true;
            }
        }
        // A release outside every target closes the overlay only when overlayCancelable is set.
        if (highlight.overlayCancelable) {
            overlay.dismiss();
        }
        return true;
    }
}
