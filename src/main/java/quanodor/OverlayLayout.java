/*
 * A full-size FrameLayout, added as a child of the content root, that draws a list of Drawables
 * over the screen and can host views moved out of their own parents. getOverlay finds the single
 * instance for a view hierarchy or creates it. addView(child, x, y) detaches the child, saves its
 * layout params in a tag and places it by margins from screen coordinates. removeView puts the
 * saved params back. Touches are never taken, so input reaches the views below.
 */
package quanodor;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

class OverlayLayout extends FrameLayout {
    /**
     * A View field looked up once by reflection; addView writes null to it on a child that still
     * reports a parent after being removed.
     */
    private static final Field parentField =
            ReflectionUtils.getField(View.class, StringDecryptor.decrypt(""));
    /**
     * Changed only through the synchronized addDrawable and removeDrawable; painted in list order,
     * so later entries cover earlier ones.
     */
    private List<Drawable> drawables;

    public OverlayLayout(Context context) {
        super(context);
        initDrawables();
    }

    private void initDrawables() {
        drawables = new ArrayList<>();
    }

    @Override
    public void addView(View child, int x, int y) {
        if (child.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child.getParent();
            LayoutTransition transition = null;
            // The parent's transition is taken off during removal so the child is not kept as a
            // disappearing view that still reports this parent, and it is put back right after.
            if (null != parent.getLayoutTransition()) {
                transition = parent.getLayoutTransition();
                parent.setLayoutTransition(null);
            }

            parent.removeView(child);

            if (null != transition) {
                parent.setLayoutTransition(transition);
            }

            // If the child still has a parent, for example because a running transition holds it,
            // that transition is cancelled. If the child is still attached after that, its parent
            // field is cleared by reflection.
            if (null != child.getParent()) {
                LayoutSuppressor.cancelTransition(parent);
                if (null != child.getParent() && null != parentField) {
                    ReflectionUtils.setFieldValue(child, parentField, null);
                }
            }

            // If every step failed, the child stays where it is; adding a view that already has a
            // parent would throw.
            if (null != child.getParent()) {
                return;
            }
        }

        // The params are saved before they are replaced, so removeView can hand back the child's
        // original params.
        child.setTag(R.id.overlay_layout_params_backup, child.getLayoutParams());
        // This is a different signature, so it reaches FrameLayout's addView(View, LayoutParams)
        // rather than this override.
        addView(child, createLayoutParams(child, x, y));
        invalidate();
    }

    @Override
    public void removeView(View child) {
        // The saved params are written back through ViewUtils2, which sets the View's field by
        // reflection instead of calling setLayoutParams.
        super.removeView(child);
        ViewUtils2.setLayoutParams(child, (ViewGroup.LayoutParams) child.getTag(R.id.overlay_layout_params_backup));
        child.setTag(R.id.overlay_layout_params_backup, null);
    }

    /**
     * Does nothing unless the child is currently hosted in this overlay.
     */
    public void updateViewPosition(View child, int x, int y) {
        if (child.getParent() == this) {
            child.setLayoutParams(createLayoutParams(child, x, y));
        }
    }

    /**
     * Turns screen coordinates into margins relative to this overlay. For example, with the
     * overlay at screen (0, 80) and x=100, y=300, the margins are left 100 and top 220. Left and
     * top are also set on the child so it shows in place before the next layout pass. Width and
     * height take the measured size when it is nonzero; otherwise they stay WRAP_CONTENT.
     */
    private LayoutParams createLayoutParams(View child, int x, int y) {
        int[] viewLocation = new int[2];
        getLocationOnScreen(viewLocation);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int left = x - viewLocation[0];
        int top = y - viewLocation[1];

        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        child.setLeft(left);
        child.setTop(top);

        if (0 != child.getMeasuredWidth()) {
            layoutParams.width = child.getMeasuredWidth();
            child.setRight(left + layoutParams.width);
        }

        if (0 != child.getMeasuredHeight()) {
            layoutParams.height = child.getMeasuredHeight();
            child.setBottom(top + layoutParams.height);
        }

        return layoutParams;
    }

    /**
     * A null drawable is ignored. Adding the same drawable twice stores it twice, and
     * removeDrawable then takes out only one copy.
     */
    public synchronized void addDrawable(Drawable drawable) {
        if (null != drawable) {
            drawables.add(drawable);
            invalidate();
        }
    }

    public synchronized void removeDrawable(Drawable drawable) {
        drawables.remove(drawable);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawables paint before dispatchDraw, so they end up beneath any child views hosted
        // in this overlay.
        for (Drawable drawable : drawables) {
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns false without calling super, so neither this layout nor the views it hosts
        // receive touches.
        return false;
    }

    /**
     * Climbs until it reaches the view with id android.R.id.content or a parent that is not a
     * ViewGroup. It returns the first OverlayLayout child there. Otherwise it adds a new
     * MATCH_PARENT one as the last child, so it draws above its siblings. A null view returns
     * null.
     */
    public static OverlayLayout getOverlay(ViewGroup view) {
        if (null == view) {
            return null;
        }

        ViewGroup parent = view;

        while (parent.getId() != android.R.id.content &&
                null != parent.getParent() &&
                parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof OverlayLayout) {
                return (OverlayLayout) v;
            }
        }

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.FILL;
        OverlayLayout overlay = new OverlayLayout(view.getContext());
        parent.addView(overlay, lp);
        return overlay;
    }
}
