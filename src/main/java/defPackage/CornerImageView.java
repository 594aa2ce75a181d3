/*
 * Image view that clips everything it draws to a shape whose two top corners are rounded with a 2
 * dp radius and whose bottom corners stay square; the shape is rebuilt on each size change, and
 * setting a bitmap also makes the view visible.
 */
package defPackage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CornerImageView extends ImageView {
    private Path clipPath = new Path();
    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view draws into a software layer, so the clip from the arbitrary path in onDraw is
        // done by the software renderer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 2 dp at density 2.75
        // gives 5.5 + 0.5 = 6 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.setVisibility(VISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int corner = dpToPx(2);
        clipPath.reset();
        // The outline starts at the bottom-left and runs clockwise: up the left edge to just below
        // the corner radius, then round both top corners, then down to the bottom-right.
        clipPath.moveTo(0, h);
        clipPath.lineTo(0, h - corner);
        // The arc sweeps 90 degrees from 180 (left) to 270 (top) inside a 2-radius square at the
        // origin, which forms the top-left quarter circle.
        clipPath.arcTo(new RectF(0, 0, 2*corner, 2*corner), 180.0f, 90.0f, false);
        clipPath.lineTo(w - corner, 0);
        // From -90 (top) to 0 (right) inside the square at the right edge, which forms the
        // top-right corner; close() then returns along the bottom edge.
        clipPath.arcTo(new RectF(w - 2*corner, 0, w, 2*corner), -90.0f, 90.0f, false);
        clipPath.lineTo(w, h);
        clipPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip must be applied before the base class draws so the image is cut to the rounded
        // outline.
        canvas.clipPath(clipPath);
        try {
            super.onDraw(canvas);
        } catch (Exception ignored) {

        }
    }
}
