/*
 * Draws a filled triangle pointing left, up, right or down, chosen by shapeType 0–3, inside the
 * drawable's bounds. The path is rebuilt on every bounds change, and on the first draw if none
 * exists yet. Alpha, color and color filter are routed to the paint rather than to ColorDrawable's
 * own state, and getOpacity is derived from that paint. Any other shapeType produces an empty
 * path, so only the background is drawn.
 */
package quanodor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

public class ShapeColorDrawable extends ColorDrawable {
    private Path path;
    private final Paint paint;
    private final int shapeType;
    private final int backgroundColor;

    ShapeColorDrawable(int color, int shapeType) {
        backgroundColor = Color.TRANSPARENT;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        this.shapeType = shapeType;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        buildPath(bounds);
    }

    /**
     * Synchronized because it is reached both from onBoundsChange and from draw.
     */
    private synchronized void buildPath(Rect bounds) {
        path = new Path();
        switch (shapeType) {
            case 0: {
                // Points left: for 100×40 bounds the corners are (100,40), (0,20) and (100,0). The
                // halves use integer division, so a height of 41 also puts the tip at y=20.
                path.moveTo(bounds.width(), bounds.height());
                path.lineTo(0.0F, bounds.height() / 2);
                path.lineTo(bounds.width(), 0.0F);
                path.lineTo(bounds.width(), bounds.height());
                break;
            }
            case 1: {
                // Points up: apex at the top centre, base along the bottom edge.
                path.moveTo(0.0F, bounds.height());
                path.lineTo(bounds.width() / 2, 0);
                path.lineTo(bounds.width(), bounds.height());
                path.lineTo(0.0F, bounds.height());
                break;
            }
            case 2: {
                // Points right: apex at the middle of the right edge, base along the left edge.
                path.moveTo(0.0F, 0.0F);
                path.lineTo(bounds.width(), bounds.height() / 2);
                path.lineTo(0.0F, bounds.height());
                path.lineTo(0.0F, 0.0F);
                break;
            }
            case 3: {
                // Points down: apex at the bottom centre, base along the top edge.
                path.moveTo(0.0F, 0.0F);
                path.lineTo(bounds.width() / 2, bounds.height());
                path.lineTo(bounds.width(), 0.0F);
                path.lineTo(0.0F, 0.0F);
                break;
            }
            default: {
                break;
            }
        }
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (path == null) {
            buildPath(getBounds());
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Any color filter makes the result translucent regardless of the color's alpha.
        if (paint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }

        // The unsigned shift leaves just the alpha byte: 0xFF336699 gives 255 rather than -1, and
        // 0x80FFFFFF gives 128, which is neither case and so counts as translucent.
        switch (paint.getColor() >>> 24) {
            case 0: {
                return PixelFormat.TRANSPARENT;
            }
            case 255: {
                return PixelFormat.OPAQUE;
            }
        }

        return PixelFormat.TRANSLUCENT;

    }
}
