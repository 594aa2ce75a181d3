/*
 * Draws circle animations that follow a drag point inside an area sized to an aspect ratio. A
 * FrameController holds two animators that share one stroke paint, and it is drawn inside a clip
 * of the measured area. The drag callbacks start, move and fade the animators, and setRadiusRatio
 * drives whichever animator the last drag start made active. The primary circle is centred on the
 * area at the first draw and again after each later measure.
 */
package defPackage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.AspectRatio;

import quanodor.StringDecryptor;

public class RadiusFrameView extends View implements FrameGesture, AspectRatioHost {
    private static final String tag = StringDecryptor.decrypt("");
    private AspectRatio aspectRatio;
    private RectF clipRect;
    private int viewWidth = 0, viewHeight = 0;

    /**
     * Restored into currentRadius on every measure pass.
     */
    private final float defaultRadius;

    private float currentRadius;
    private final RadiusMapper radiusMapper;
    private final FrameController controller;
    private final FadingCircle primaryAnimator;
    private final SecondaryCircle secondaryAnimator;
    private RadiusAnimator activeAnimator;

    /**
     * True until the first draw centres the primary circle.
     */
    private boolean needsCenter;

    public RadiusFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();

        Paint primaryPaint = createPaint(res, R.color.g2);

        float minRadius = res.getDimensionPixelSize(R.dimen.fy);
        float maxRadius = res.getDimensionPixelSize(R.dimen.fx);
        defaultRadius = res.getDimensionPixelSize(R.dimen.fw);
        // Built from the unit range 0 to 1 and the minimum and maximum radius dimensions.
        radiusMapper = new RadiusMapper(0f, 1f, minRadius, maxRadius);

        controller = new FrameController(this, new Clock.UptimeClock());
        primaryAnimator = new FadingCircle(controller, primaryPaint, 1000f, 250f);
        secondaryAnimator = new SecondaryCircle(controller, primaryPaint, 250f);

        controller.animators.add(primaryAnimator);
        controller.animators.add(secondaryAnimator);

        needsCenter = true;

        currentRadius = defaultRadius;
    }

    @Override
    public void onDragStart() {
        controller.invalidate();

        long time = controller.getTime();

        // The primary circle is restarted only while it is mid-run. The secondary always starts at
        // the current time with 0 and currentRadius, and becomes the target of setRadius.
        if (primaryAnimator.isStarted() && !primaryAnimator.isFinished()) {
            primaryAnimator.start(time);
        }

        secondaryAnimator.start(time, 0, currentRadius);
        activeAnimator = secondaryAnimator;
    }

    @Override
    public void onDragEnd() {
        long time = controller.getTime();

        // Each animator is faded only while it is running: started and not finished, and for the
        // secondary also not paused.
        if (secondaryAnimator.isStarted() && !secondaryAnimator.isFinished() && !secondaryAnimator.isPaused()) {
            secondaryAnimator.fadeOut(time);
        }

        if (primaryAnimator.isStarted() && !primaryAnimator.isFinished()) {
            primaryAnimator.fadeOut(time);
        }
    }

    @Override
    public boolean onDrag(float x, float y) {
        // Points at or beyond the measured width or height are rejected and leave the centres
        // unchanged.
        if (x >= viewWidth || y >= viewHeight) {
            return false;
        }
        primaryAnimator.setCenterX((int) x);
        primaryAnimator.setCenterY((int) y);
        secondaryAnimator.setCenterX((int) x);
        secondaryAnimator.setCenterY((int) y);

        return true;
    }

    public void setRadiusRatio(float ratio) {
        // The ratio goes through toUnit and then fromUnit before it is applied as a radius.
        float unit = radiusMapper.toUnit(ratio);
        float radius = radiusMapper.fromUnit(unit);
        setRadius(radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        if (aspectRatio == null) {
            setMeasuredDimension(w, h);
        } else if (w < (h * aspectRatio.getNumerator()) / aspectRatio.getDenominator()) {
            h = (w * aspectRatio.getDenominator()) / aspectRatio.getNumerator();
            setMeasuredDimension(w, h);
        } else {
            w = (h * aspectRatio.getNumerator()) / aspectRatio.getDenominator();
            setMeasuredDimension(w, h);
        }

        // The stored size bounds onDrag and sets the clip used when drawing.
        viewHeight = h;
        viewWidth = w;

        clipRect = new RectF(0, 0, w, h);

        // Each measure pass resets the stored radius used by the next drag start, dropping any
        // value set through setRadiusRatio.
        currentRadius = defaultRadius;

        // Once the first draw has cleared needsCenter, each later measure centres the primary
        // circle on the new area.
        if (!needsCenter) {
            resetCenter();
        }
    }

    @Override
    public void setAspectRatio(AspectRatio ratio) {
        // The ratio is used by onMeasure on the next layout pass; this call only redraws.
        aspectRatio = ratio;
        invalidate();
    }

    @Override
    public void reset() {
        secondaryAnimator.reset();
        primaryAnimator.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsCenter) {
            needsCenter = false;
            resetCenter();
        }

        if (clipRect != null) {
            // Before API 28 the clip replaces the canvas clip; from API 28 it intersects with the
            // current clip.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                //noinspection deprecation
                canvas.clipRect(clipRect, Region.Op.REPLACE);
            } else {
                canvas.clipRect(clipRect);
            }
        }
        controller.draw(canvas);
    }

    private void setRadius(float radius) {
        long time = controller.getTime();

        // Ignored until a drag has set activeAnimator, and for radii of 0.1 or less. currentRadius
        // changes only when the animation is applied.
        if (activeAnimator != null && radius > 0.1f) {
            activeAnimator.animateTo(time, radius);
            currentRadius = radius;
        }
    }

    private void resetCenter() {
        Point center = getCenterPoint();
        primaryAnimator.setCenterX(center.x);
        primaryAnimator.setCenterY(center.y);
    }

    private Point getCenterPoint() {
        // Falls back to the view centre when there is no clip yet or its area is 0.01 or less.
        if (clipRect != null && clipRect.width() * clipRect.height() > 0.01f) {
            return new Point((int) clipRect.centerX(), (int) clipRect.centerY());
        }
        return new Point(getWidth() / 2, getHeight() / 2);
    }

    private Paint createPaint(Resources res, int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(res.getColor(color));
        // Both animators draw round-capped outlines with this paint, not filled circles.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(res.getDimension(R.dimen.fz));
        return paint;
    }
}
