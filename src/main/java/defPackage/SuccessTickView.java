/*
 * Draws a single checkmark stroke, scaled to the view's size, on every onDraw. playAnimation fades
 * the whole view from transparent to opaque over 750 ms and passes the listener through, so the
 * caller learns when the fade ends.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** The tick of the ad dialog's success state; playAnimation fades it in and tells the listener. */
public class SuccessTickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public SuccessTickView(Context context) {
        this(context, null);
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#A5DC86"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void playAnimation(Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(750L);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The stroke is a tenth of the shorter side but at least 2 px. A 100x80 view gets 8 px,
        // and a 15 px view gets 2 px.
        paint.setStrokeWidth(Math.max(2f, Math.min(w, h) / 10f));
        tick.reset();
        // The path is rebuilt on each draw from fractions of the size, so it follows resizes. The
        // short leg runs down-right to the low point, and the long leg runs up to the right.
        tick.moveTo(w * 0.2f, h * 0.55f);
        tick.lineTo(w * 0.42f, h * 0.75f);
        tick.lineTo(w * 0.8f, h * 0.3f);
        canvas.drawPath(tick, paint);
    }
}
