/*
 * Clips a view to rounded corners or a circle and draws an optional stroke along that outline.
 * readAttributes must run first, since it reads the styled attributes and creates the bounds,
 * path, region and paint that the other methods use. setBounds rebuilds the path for a new size.
 * draw erases what lies outside the path on the view's canvas and redraws the stroke.
 * updateStrokeColor picks the stroke color that matches the view's current state.
 */
package quanodor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import core.ext.res.attrs.Styleable;

import java.util.ArrayList;
import java.util.List;

public class RoundAngleHelper {
    /**
     * Eight values, an x/y pair per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    public float[] radii = new float[8];
    public boolean roundAsCircle = false;

    public RectF bounds;
    public Paint paint;
    public Path path;

    /**
     * The path as a region limited to the padded rectangle; it is rebuilt together with the path.
     */
    public Region clipRegion;

    public RoundAngleListener listener;

    public int strokeColor;
    public ColorStateList strokeColors;

    /**
     * Fallback for getColorForState when no state set matches.
     */
    public int defaultStrokeColor;
    public int strokeWidth;

    public boolean clipBackground;

    public boolean attached;

    public void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, Styleable.RoundAngleAttrs);

        roundAsCircle = ta.getBoolean(Styleable.RoundAngleAttrs_round_as_circle, false);

        strokeColors = ta.getColorStateList(Styleable.RoundAngleAttrs_stroke_color);
        if (strokeColors != null) {
            strokeColor = strokeColors.getDefaultColor();
            defaultStrokeColor = strokeColors.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        strokeWidth = ta.getDimensionPixelSize(Styleable.RoundAngleAttrs_stroke_width, 0);

        clipBackground = ta.getBoolean(Styleable.RoundAngleAttrs_clip_background, false);

        // Each corner falls back to round_corner, which falls back to 0.
        int defaultRadius = ta.getDimensionPixelSize(Styleable.RoundAngleAttrs_round_corner, 0);
        int topLeftRound = ta.getDimensionPixelSize(Styleable.RoundAngleAttrs_round_corner_top_left,
                defaultRadius);
        int topRightRadius = ta.getDimensionPixelSize(Styleable.RoundAngleAttrs_round_corner_top_right,
                defaultRadius);
        int bottomLeftRadius = ta.getDimensionPixelSize(
                Styleable.RoundAngleAttrs_round_corner_bottom_left, defaultRadius);
        int bottomRightRadius = ta.getDimensionPixelSize(
                Styleable.RoundAngleAttrs_round_corner_bottom_right, defaultRadius);

        ta.recycle();

        radii[0] = topLeftRound;
        radii[1] = topLeftRound;
        radii[2] = topRightRadius;
        radii[3] = topRightRadius;
        radii[4] = bottomRightRadius;
        radii[5] = bottomRightRadius;
        radii[6] = bottomLeftRadius;
        radii[7] = bottomLeftRadius;

        bounds = new RectF();
        path = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * Bounds start at 0,0, so width and height are the view's own size; bounds and path must
     * already exist from readAttributes.
     */
    public void setBounds(View v, int width, int height) {
        bounds.set(0, 0, width, height);
        updatePath(v);
    }

    /**
     * The outline sits inside the padding. In circle mode the radius is half the shorter padded
     * side, centred on the whole view, e.g. a 200x100 view with padding 10 has a padded area of
     * 180x80, so the radius is 40 and the centre is 100,50.
     */
    public void updatePath(View v) {
        int width = (int)bounds.width();
        int height = (int)bounds.height();

        RectF rectF = new RectF();
        rectF.left = v.getPaddingLeft();
        rectF.top = v.getPaddingTop();
        rectF.right = width - v.getPaddingRight();
        rectF.bottom = height - v.getPaddingBottom();

        path.reset();
        if (roundAsCircle) {
            float radius;
            if (rectF.width() >= rectF.height()) {
                radius = rectF.height() / 2;
            } else {
                radius = rectF.width() / 2;
            }
            PointF center = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                path.moveTo(0, 0);
                path.moveTo(width, height);
            } else {
                path.moveTo(rectF.left, center.y - radius);
                path.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(rectF, radii, Path.Direction.CW);
        }


        // The region is limited to the padded rectangle.
        Region region = new Region((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
        clipRegion.setPath(path, region);
    }

    /**
     * The DST modes act on pixels already on the canvas, so this must run after the view content
     * has been drawn.
     */
    public void draw(Canvas canvas) {
        // Erase the stroke area first, then draw the stroke in its color.
        if (strokeWidth > 0) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            // The stroke is centred on the outline, so doubling the width leaves strokeWidth
            // inside the path once the outer half is erased below.
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // Both branches use the white FILL paint; DST modes depend only on the source alpha, not
        // its color.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // keep only the content inside the path
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(path, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            Path clip = new Path();
            int w = (int)bounds.width();
            int h = (int)bounds.height();
            clip.addRect(0, 0, w, h, Path.Direction.CW);
            // clear everything outside the path
            clip.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(clip, paint);
        }
    }

    /**
     * Acts only on RoundAngleView. It builds a state set from the view's flags and, when the color
     * list is stateful, passes the matching color, or defaultStrokeColor when none matches, to the
     * view's setStrokeColor.
     */
    public void updateStrokeColor(View v) {
        if (v instanceof RoundAngleView) {
            List<Integer> stateList = new ArrayList<>();
            if (v instanceof Checkable) {
                stateList.add(android.R.attr.state_checkable);
                if (((Checkable)v).isChecked()) {
                    stateList.add(android.R.attr.state_checked);
                }
            }
            if (v.isEnabled()) {
                stateList.add(android.R.attr.state_enabled);
            }
            if (v.isFocused()) {
                stateList.add(android.R.attr.state_focused);
            }
            if (v.isPressed()) {
                stateList.add(android.R.attr.state_pressed);
            }
            if (v.isHovered()) {
                stateList.add(android.R.attr.state_hovered);
            }
            if (v.isSelected()) {
                stateList.add(android.R.attr.state_selected);
            }
            if (v.isActivated()) {
                stateList.add(android.R.attr.state_activated);
            }
            if (v.hasWindowFocus()) {
                stateList.add(android.R.attr.state_window_focused);
            }
            // A missing or non-stateful list leaves the stroke color unchanged.
            if (strokeColors != null && strokeColors.isStateful()) {
                int[] states = new int[stateList.size()];
                for (int i=0; i<stateList.size(); i++) {
                    states[i] = stateList.get(i);
                }
                int currentStrokeColor = strokeColors.getColorForState(states, defaultStrokeColor);
                ((RoundAngleView)v).setStrokeColor(currentStrokeColor);
            }
        }
    }

    public interface RoundAngleListener {
        void onStateChanged(View v, boolean ret);
    }
}
