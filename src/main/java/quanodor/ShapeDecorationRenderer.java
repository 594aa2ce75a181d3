/*
 * Draws a shape element, held in element2, as its bounds rectangle clipped to its path and filled,
 * plus an optional stroked outline. draw renders it statically from styleBean.element, and
 * drawAfter draws it again the same way. drawAtTime picks a segment from styleBean.background and
 * styleBean.overlay for the given time and either animates the shape with drawSegment or draws it
 * statically with drawShape, using textBean values. Every drawing method saves the canvas, rotates
 * it about the bounds centre and restores it afterwards.
 */
package quanodor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.ellevan.bean.Animation2;
import com.ellevan.bean.Interpolation;
import com.ellevan.bean.TimeSegment;

public class ShapeDecorationRenderer extends BaseDecorationRenderer {

    private Paint fillPaint;
    private Paint clearPaint;
    /**
     * Set only by the constructor; every drawing and sizing method reads this rather than the
     * inherited element field.
     */
    private StoryElement element2;
    private final boolean hasBorder = false;
    private final String empty = "";

    public ShapeDecorationRenderer(StoryElement element) {
        this.element2 = element;
        fillPaint = new Paint();
        clearPaint = new Paint();
        // DST_OUT removes the already-drawn pixels wherever this paint draws, which the wipe
        // reveals use to cut away the hidden part of the layer.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        float offsetX = element2.bounds.centerX();
        float offsetY = element2.bounds.centerY();

        com.ellevan.bean.StoryElement shapeBean = element2.styleBean.element;

        canvas.rotate(element2.rotation, offsetX, offsetY);
        // Clipping to the path means the rectangle fill shows only inside the shape.
        canvas.clipPath(element2.path);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(shapeBean.type);
        // y is a 0..1 opacity scaled to 0..255; 0.5 gives 127 after the cast.
        fillPaint.setAlpha((int) (shapeBean.y * 255));
        canvas.drawRect(element2.bounds, fillPaint);

        if (element2.path != null && shapeBean.rotation > 0) {
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setColor(shapeBean.zOrder);
            fillPaint.setAlpha((int) (shapeBean.y * 255));
            // The stroke is centred on the outline, and the clip removes its outer half, so the
            // visible band inside the edge is about rotation wide.
            fillPaint.setStrokeWidth(shapeBean.rotation * 2);
            canvas.drawPath(element2.path, fillPaint);
        }

        canvas.restore();
    }

    @Override
    public void drawAfter(Canvas canvas) {
        super.drawAfter(canvas);
        // super.drawAfter does nothing, so this pass draws the same static shape as draw.
        draw(canvas);
    }

    @Override
    public void drawAtTime(Canvas canvas, int timeMs) {
        if (element2 == null || element2.styleBean == null) return;

        canvas.save();
        float offsetX = element2.bounds.centerX();
        float offsetY = element2.bounds.centerY();
        canvas.rotate(element2.rotation, offsetX, offsetY);
        TimeSegment bgSeg = element2.styleBean.background;
        TimeSegment ovSeg = element2.styleBean.overlay;

        // An overlay that starts before the background ends is discarded, and the background then
        // acts alone.
        if (bgSeg != null && ovSeg != null) {
            if (ovSeg.getStart() < bgSeg.getEnd()) {
                ovSeg = null;
            }
        }

        if (bgSeg != null && ovSeg != null) {
            if (bgSeg.contains(timeMs)) {
                drawSegment(canvas, bgSeg, timeMs, true);
            } else if (ovSeg.contains(timeMs)) {
                drawSegment(canvas, ovSeg, timeMs, false);
            } else if (timeMs > bgSeg.getEnd() * 1000 && timeMs < ovSeg.getStart() * 1000) {
                drawShape(canvas, (float) element2.textBean.y);
            }
        } else if (bgSeg != null) {
            if (bgSeg.contains(timeMs)) {
                drawSegment(canvas, bgSeg, timeMs, true);
            } else if (timeMs > bgSeg.getEnd() * 1000) {
                drawShape(canvas, (float) element2.textBean.y);
            }
        } else if (ovSeg != null) {
            if (ovSeg.contains(timeMs)) {
                drawSegment(canvas, ovSeg, timeMs, false);
            } else if (timeMs < ovSeg.getStart() * 1000) {
                drawShape(canvas, (float) element2.textBean.y);
            }
        } else {
            drawShape(canvas, (float) element2.textBean.y);
        }
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // Width and height come from the integer bounds and are 0 when there is no element.
        return element2 == null ? 0 : element2.bounds.width();
    }

    @Override
    public int getHeight() {
        return element2 == null ? 0 : element2.bounds.height();
    }

    @Override
    public void reset() {
    }

    /**
     * Draws like draw, except that the fill opacity comes from the argument; the outline still
     * uses textBean.y.
     */
    private void drawShape(Canvas canvas, float alpha) {
        com.ellevan.bean.StoryElement shapeBean = element2.textBean;
        canvas.clipPath(element2.path);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(shapeBean.type);
        fillPaint.setAlpha((int) (alpha * 255));
        canvas.drawRect(element2.bounds, fillPaint);

        if (element2.path != null && shapeBean.rotation > 0) {
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setColor(shapeBean.zOrder);
            fillPaint.setAlpha((int) (shapeBean.y * 255));
            fillPaint.setStrokeWidth(shapeBean.rotation * 2);
            canvas.drawPath(element2.path, fillPaint);
        }
    }

    private void drawSegment(Canvas canvas, TimeSegment seg, int timeMs, boolean isBg) {
        // A source that is neither an Interpolation nor an Animation2 leaves both null, and the
        // segment draws nothing.
        Object animSrc = seg.resolve();

        Interpolation interpo = null;
        Animation2 anim = null;

        if (animSrc instanceof Interpolation) {
            interpo = (Interpolation) animSrc;
        } else if (animSrc instanceof Animation2) {
            anim = (Animation2) animSrc;
        }

        float currP = seg.progressOf(timeMs);

        if (anim != null) {
            float pivX = element2.bounds.centerX();
            float pivY = element2.bounds.centerY();

            // The transforms use the eased progress, while the opacity at 417 is interpolated from
            // the raw progress currP.
            float eased = anim.applyEasing(currP);
            float resAngle = anim.computeRotation(eased, isBg);
            canvas.rotate(resAngle, pivX, pivY);
            float scX = anim.computeScaleX(eased, isBg);
            float scY = anim.computeScaleY(eased, isBg);
            canvas.scale(scX, scY, pivX, pivY);
            float trX = anim.computeTranslateX(eased, isBg, element2.rotationX);
            float trY = anim.computeTranslateY(eased, isBg, element2.rotationX);
            // Rotate, scale and translate all act on the canvas before drawShape, so they move the
            // shape and its clip together.
            canvas.translate(trX, trY);
            float alphaShape = anim.interpolate(currP, (float) element2.textBean.y, isBg);
            drawShape(canvas, alphaShape);
        } else if (interpo != null) {
            float shapeAlpha = interpo.interpolate(currP, (float) element2.textBean.y, isBg);
            // The shape is drawn into a separate layer over the bounds so that clearPaint can
            // erase parts of it without touching what lies beneath.
            int layerId = canvas.saveLayer(
                    element2.bounds.left,
                    element2.bounds.top,
                    element2.bounds.right,
                    element2.bounds.bottom,
                    fillPaint);
            drawShape(canvas, shapeAlpha);
            // mK is the revealed fraction, from the blend applied to the segment progress.
            float mK = interpo.getBlend().apply(currP);

            int drawL = element2.bounds.left;
            int drawT = element2.bounds.top;
            int drawR = element2.bounds.right;
            int drawB = element2.bounds.bottom;
            // Clears the part of the layer that is not yet revealed
            switch (interpo.getCurve()) {
                case WIPE_LEFT:
                    // The rightmost shift pixels stay visible; with a width of 200 and mK 0.25,
                    // shift is 50 and everything left of right-50 is cleared.
                    int shiftX1 = (int) (element2.bounds.width() * mK);
                    canvas.drawRect(drawL, drawT, drawR - shiftX1, drawB, clearPaint);
                    break;
                case WIPE_RIGHT:
                    // The leftmost shift pixels stay visible, and the rest to the right is
                    // cleared.
                    int shiftX = (int) (element2.bounds.width() * mK);
                    canvas.drawRect(drawL + shiftX, drawT, drawR, drawB, clearPaint);
                    break;
                case WIPE_DOWN:
                    // The top shift pixels stay visible.
                    int shiftY = (int) (element2.bounds.height() * mK);
                    canvas.drawRect(drawL, drawT + shiftY, drawR, drawB, clearPaint);
                    break;

                case WIPE_UP:
                    // The bottom shift pixels stay visible.
                    int shiftY2 = (int) (element2.bounds.height() * mK);
                    canvas.drawRect(drawL, drawT, drawR, drawB - shiftY2, clearPaint);
                    break;
                case EXPAND_HORIZONTAL:
                    // A band of twice the shift, centred on the middle, stays visible; with a
                    // width of 200 and mK 0.5, the shift is 50 and the band runs from left+50 to
                    // left+150. Halving uses integer division.
                    int shiftX2 = (int) ((element2.bounds.width() / 2) * mK);
                    int centerX = element2.bounds.left + (element2.bounds.width() / 2);
                    canvas.drawRect(drawL, drawT, centerX - shiftX2, drawB, clearPaint);
                    canvas.drawRect(centerX + shiftX2, drawT, drawR, drawB, clearPaint);
                    break;
                case EXPAND_VERTICAL:
                    // The same idea vertically: a band of twice the shift, centred on the middle
                    // row, stays visible.
                    int shiftY3 = (int) ((element2.bounds.height() / 2) * mK);
                    int centerY = element2.bounds.top + (element2.bounds.height() / 2);
                    canvas.drawRect(drawL, drawT, drawR, centerY - shiftY3, clearPaint);
                    canvas.drawRect(drawL, centerY + shiftY3, drawR, drawB, clearPaint);
                    break;
            }

            // Composites the layer back; a curve that matches no case clears nothing, so the whole
            // shape shows.
            canvas.restoreToCount(layerId);
        }
    }

}
