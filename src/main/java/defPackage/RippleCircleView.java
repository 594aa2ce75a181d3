package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** One ring of RippleAnimationView: a circle filling the view, drawn with the parent's paint. */
public class RippleCircleView extends View {
    private final RippleAnimationView parent;

    public RippleCircleView(RippleAnimationView parent) {
        super(parent.getContext());
        this.parent = parent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = parent.paint;
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(radius, 0f), paint);
    }
}
