/*
 * Renders one decoration element onto an Android Canvas, rotated about the centre of its bounds
 * and clipped to its path. draw and drawAfter branch on the element's type string. They draw the
 * element's bitmap at the text bean's alpha, or, when there is no bitmap, a filled rectangle in
 * the constructor colour with the drawable centred over it, then an optional outline. drawAtTime
 * first caches the element bitmap through loadBitmap, then uses the current time to choose between
 * an entry transition, an exit transition and a steady frame, and may crop the source rectangle
 * for a pan or zoom clip. The paint and srcRect fields are shared and changed on each call.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import com.ellevan.bean.EffectClip;
import com.ellevan.bean.Animation2;
import com.ellevan.bean.Interpolation;
import com.ellevan.bean.StoryElement;
import com.ellevan.bean.TimeSegment;

/**
 * Draws an image element, a placeholder when it has no bitmap, and its timed enter/exit transitions.
 */

public class LayerRenderer extends BaseDecorationRenderer {
    /**
     * Fill colour of the placeholder rectangle drawn when a bitmap-backed type has no bitmap.
     */
    private int color;
    /**
     * Drawn at its intrinsic size, centred in the element bounds, over the placeholder rectangle.
     */
    private Drawable drawable;
    /**
     * Cached element.bitmap used by the timed drawing path; loadBitmap fills it and reset clears
     * it.
     */
    private Bitmap bitmap;
    /**
     * Shared by every drawing path; its alpha, colour, style and stroke width are changed per call
     * and not all restored.
     */
    private Paint paint;
    /**
     * Reused source window: the whole bitmap by default, or a cropped window set by
     * computeSrcRect.
     */
    private Rect srcRect;
    /**
     * DST_OUT erases destination pixels wherever it draws, which hides the unrevealed part of a
     * saveLayer during a wipe or expand.
     */
    private Paint clearPaint;

    public LayerRenderer(int color, Drawable layerDrawable) {
        this.color = color;
        this.drawable = layerDrawable;

        paint = new Paint();
        srcRect = new Rect();
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public int getWidth() {
        // Size comes from the element bounds; 0 when no element is attached.
        return element == null ? 0 : element.bounds.width();
    }

    @Override
    public int getHeight() {
        return element == null ? 0 : element.bounds.height();
    }

    @Override
    public void reset() {
        // Only drops the cached bitmap; the next drawAtTime call copies element.bitmap again
        // through loadBitmap.
        bitmap = null;
    }
    @Override
    public void draw(Canvas canvas) {
        if (element == null) {
            return;
        }
        // Balanced by the restore at the end, so the rotation and clip don't carry over to later
        // drawing on this canvas.
        canvas.save();

        float px = element.bounds.centerX();
        float py = element.bounds.centerY();
        // The pivot is the bounds centre, e.g. bounds (0,0,200,100) turn around (100,50).
        canvas.rotate(element.rotation, px, py);

        StoryElement se = element.textBean;
        canvas.clipPath(element.path);
        // map the element type to a case index
        String type = element.type;
        // Testing the hash first and then equals matches how a Java string switch works: a
        // colliding type with a different text keeps -1, and the switch below then draws nothing
        // for it.
        int typeIndex = -1;
        int hashCode = type.hashCode();
        if (hashCode != -1349063220) {
            if (hashCode != -892481938) {
                if (hashCode == 2124767295 && type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 1;
                }
            } else if (type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 0;
            }
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            typeIndex = 2;
        }
        switch (typeIndex) {
            // Case 0 draws only when a bitmap exists; with none it draws no placeholder.
            case 0:
                if (element.bitmap != null) {
                    srcRect.set(0, 0, element.bitmap.getWidth(), element.bitmap.getHeight());
                    // se.y is read as a 0..1 opacity, so 0.5 becomes alpha 127 after the int cast.
                    paint.setAlpha((int) (se.y * 255));
                    canvas.drawBitmap(element.bitmap, srcRect, element.bounds, paint);
                }
                break;
            case 1:
            // Cases 1 and 2 share one branch: a placeholder when the bitmap is missing, otherwise
            // the element's animation if it has one.
            case 2:
                if (element.bitmap == null) {
                    paint.setColor(color);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(element.bounds, paint);


                    // Halving the intrinsic size centres the drawable; a 48x48 drawable with
                    // bounds centre (100,50) gets bounds (76,26,124,74).
                    int halfDWidth = drawable.getIntrinsicWidth() / 2;
                    int halfDHeight = drawable.getIntrinsicHeight() / 2;
                    int hleft = element.bounds.centerX() - halfDWidth;
                    int htop = element.bounds.centerY() - halfDHeight;
                    int hright = element.bounds.centerX() + halfDWidth;
                    int hbottom = element.bounds.centerY() + halfDHeight;
                    drawable.setBounds(hleft, htop, hright, hbottom);
                    drawable.draw(canvas);
                } else if (element.animation != null) {
                    // The animation receives the same se.y-derived alpha that case 0 applies to
                    // its bitmap.
                    element.animation.setImageAlpha((int) (se.y * 255));
                    element.animation.draw(canvas);
                }
                break;
        }
        // The outline uses colour se.zOrder and is stroked only when se.rotation is positive. The
        // stroke is centred on the path and the canvas is clipped to it, so width se.rotation*2
        // leaves se.rotation pixels visible inside.
        if (element.path != null && se.rotation > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(se.zOrder);
            paint.setStrokeWidth(se.rotation * 2);
            canvas.drawPath(element.path, paint);
        }

        // Resets alpha so the next user of the shared paint starts opaque.
        paint.setAlpha(0xFF);
        canvas.restore();
    }

    /**
     * Same steps as draw, except that cases 1 and 2 with a bitmap draw element.bitmap directly
     * rather than going through element.animation.
     */
    @Override
    public void drawAfter(Canvas canvas) {
        if (element == null) {
            return;
        }
        canvas.save();

        float px = element.bounds.centerX();
        float py = element.bounds.centerY();
        canvas.rotate(element.rotation, px, py);

        StoryElement se = element.textBean;
        canvas.clipPath(element.path);
        // map the element type to a case index
        String type = element.type;
        int typeIndex = -1;
        int hashCode = type.hashCode();
        if (hashCode != -1349063220) {
            if (hashCode != -892481938) {
                if (hashCode == 2124767295 && type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 1;
                }
            } else if (type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 0;
            }
        } else if (type.equals(StringDecryptor.decrypt(""))) {
            typeIndex = 2;
        }
        switch (typeIndex) {
            case 0:
                if (element.bitmap != null) {
                    srcRect.set(0, 0, element.bitmap.getWidth(), element.bitmap.getHeight());
                    paint.setAlpha((int) (se.y * 255));
                    canvas.drawBitmap(element.bitmap, srcRect, element.bounds, paint);
                }
                break;
            case 1:
            case 2:
                if (element.bitmap == null) {
                    paint.setColor(color);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(element.bounds, paint);


                    int halfDWidth = drawable.getIntrinsicWidth() / 2;
                    int halfDHeight = drawable.getIntrinsicHeight() / 2;
                    int hleft = element.bounds.centerX() - halfDWidth;
                    int htop = element.bounds.centerY() - halfDHeight;
                    int hright = element.bounds.centerX() + halfDWidth;
                    int hbottom = element.bounds.centerY() + halfDHeight;
                    drawable.setBounds(hleft, htop, hright, hbottom);
                    drawable.draw(canvas);
                } else {
                    // The bitmap is scaled into the bounds at se.y alpha, the same way case 0
                    // draws it.
                    srcRect.set(0, 0, element.bitmap.getWidth(), element.bitmap.getHeight());
                    paint.setAlpha((int) (se.y * 255));
                    canvas.drawBitmap(element.bitmap, srcRect, element.bounds, paint);
                }
                break;
        }
        if (element.path != null && se.rotation > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(se.zOrder);
            paint.setStrokeWidth(se.rotation * 2);
            canvas.drawPath(element.path, paint);
        }

        paint.setAlpha(0xFF);
        canvas.restore();
    }

    /**
     * Draws the cached bitmap for a point on a millisecond timeline, using the entry and exit
     * segments and an optional pan or zoom clip from element.timing.
     */
    @Override
    public void drawAtTime(Canvas canvas, int currentTimeMs) {
        // Unlike draw, an element without timing draws nothing here.
        if (element == null || element.timing == null) {
            return;
        }

        canvas.save();
        float px = element.bounds.centerX();
        float py = element.bounds.centerY();
        canvas.rotate(element.rotation, px, py);

        TimeSegment startSegment = element.timing.startSegment;
        TimeSegment endSegment = element.timing.endSegment;
        EffectClip effectClip = element.timing.effectClip;

        // The clip range runs from the entry start to the exit end. With no exit segment it ends
        // at element.defaultProgress; with no entry segment it starts at 0.
        if (effectClip != null) {
            float rangeStart = startSegment != null ? startSegment.getStart() : 0f;
            float rangeEnd = endSegment != null ? endSegment.getEnd() : element.defaultProgress;
            effectClip.setRangeStart(rangeStart);
            effectClip.setRangeEnd(rangeEnd);
        }

        // Must run before any frame is drawn, because drawBitmapFrame uses only the cached field.
        loadBitmap();

        // an exit segment that overlaps the entry segment is ignored
        if (endSegment != null && startSegment != null
                && endSegment.getStart() < startSegment.getEnd()) {
            // From here on the element is treated as entry-only; e.g. an entry from 0 to 2 and an
            // exit starting at 1 keep only the entry.
            endSegment = null;
        }

        if (startSegment != null && endSegment != null) {
            // Segment bounds are multiplied by 1000 below before being compared with the
            // millisecond time, so getStart and getEnd are in seconds.
            if (startSegment.contains(currentTimeMs)) {
                drawTransitionFrame(canvas, startSegment, effectClip, currentTimeMs, true);
            } else if (endSegment.contains(currentTimeMs)) {
                drawTransitionFrame(canvas, endSegment, effectClip, currentTimeMs, false);
            } else if (currentTimeMs > startSegment.getEnd() * 1000
                    && currentTimeMs < endSegment.getStart() * 1000) {
                // Between the two transitions the bitmap is drawn steadily at se.y alpha; times
                // before the entry or after the exit draw nothing.
                drawBitmapFrame(canvas, element.textBean.y, effectClip, currentTimeMs);
            }
        } else if (startSegment != null) {
            if (startSegment.contains(currentTimeMs)) {
                drawTransitionFrame(canvas, startSegment, effectClip, currentTimeMs, true);
            } else if (currentTimeMs > startSegment.getEnd() * 1000) {
                // With no exit segment, the element stays visible after its entry ends.
                drawBitmapFrame(canvas, element.textBean.y, effectClip, currentTimeMs);
            }
        } else if (endSegment != null) {
            if (endSegment.contains(currentTimeMs)) {
                drawTransitionFrame(canvas, endSegment, effectClip, currentTimeMs, false);
            } else if (currentTimeMs < endSegment.getStart() * 1000) {
                // Before the exit starts the element is shown steadily; after the exit ends
                // nothing is drawn.
                drawBitmapFrame(canvas, element.textBean.y, effectClip, currentTimeMs);
            }
        } else {
            // With neither segment, the element is shown for the whole timeline.
            drawBitmapFrame(canvas, element.textBean.y, effectClip, currentTimeMs);
        }

        canvas.restore();
    }

    /**
     * Only the three matched types copy element.bitmap into the cache; any other type leaves it
     * empty, so drawBitmapFrame returns without drawing.
     */
    private void loadBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            // map the element type to a case index
            String type = element.type;
            int typeIndex = -1;
            int hashCode = type.hashCode();
            if (hashCode != -1349063220) {
                if (hashCode != -892481938) {
                    if (hashCode == 2124767295 && type.equals(StringDecryptor.decrypt(""))) {
                        typeIndex = 1;
                    }
                } else if (type.equals(StringDecryptor.decrypt(""))) {
                    typeIndex = 0;
                }
            } else if (type.equals(StringDecryptor.decrypt(""))) {
                typeIndex = 2;
            }
            switch (typeIndex) {
                case 0:
                case 1:
                case 2:
                    if (bitmap == null) {
                        bitmap = element.bitmap;
                    }
                    break;
            }
        }
    }

    /**
     * Draws the cached bitmap into the bounds at the given 0..1 alpha, cropped by computeSrcRect
     * while the effect clip covers animTime, then draws the optional outline.
     */
    private void drawBitmapFrame(Canvas canvas, float alpha, EffectClip effectClip, int animTime) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        final StoryElement se = element.textBean;
        if (element.path != null) {
            canvas.clipPath(element.path);
        }


        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAlpha((int) (alpha * 255));

        // Outside the clip's time range the full-bitmap window set just above is used, so the
        // image keeps its uncropped framing.
        if (effectClip != null && effectClip.contains(animTime)) {
            computeSrcRect(bitmap, effectClip, animTime);
        }
        canvas.drawBitmap(bitmap, srcRect, element.bounds, paint);
        if (element.path != null && se.rotation > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(se.zOrder);
            paint.setStrokeWidth(se.rotation * 2);
            canvas.drawPath(element.path, paint);
        }

        paint.setAlpha(0xFF);
    }

    /**
     * Narrows the source window to mimic camera motion. scale is startTime/2*0.8, so a start time
     * of 0.5 gives 0.2; on a 1000x500 bitmap that makes deltaHalfWidth 200 and deltaHalfHeight
     * 100.
     */
    private void computeSrcRect(Bitmap bitmap, EffectClip effectClip, int animTime) {
        if (effectClip == null) {
            return;
        }
        float scale = effectClip.getStartTime() / 2f * 0.8f;
        int srcLeft = 0;
        int srcTop = 0;
        int srcRight = bitmap.getWidth();
        int srcBottom = bitmap.getHeight();

        float progress = effectClip.progressOf(animTime);
        int deltaHalfWidth = (int) (bitmap.getWidth() * scale);
        int deltaHalfHeight = (int) (bitmap.getHeight() * scale);

        switch (effectClip.getKind()) {
            // Zoom in shrinks the window as progress rises: with deltas 200/100 and progress 0.5
            // each side is inset by 50 and 25, giving (50,25,950,475).
            case ZOOM_IN:
                int deltaXToRight = (int) (deltaHalfWidth / 2 * progress);
                int deltaYToRight = (int) (deltaHalfHeight / 2 * progress);
                srcLeft = Math.max(deltaXToRight, 0);
                srcTop = Math.max(deltaYToRight, 0);
                srcRight = Math.min(bitmap.getWidth() - deltaXToRight, bitmap.getWidth());
                srcBottom = Math.min(bitmap.getHeight() - deltaYToRight, bitmap.getHeight());
                break;
            // Zoom out starts inset by half the deltas and grows back: (100,50,900,450) at
            // progress 0, the full bitmap at progress 1.
            case ZOOM_OUT:
                int deltaXToLeft = (int) (deltaHalfWidth / 2 * progress);
                int deltaYToLeft = (int) (deltaHalfHeight / 2 * progress);
                srcLeft = Math.max(deltaHalfWidth / 2 - deltaXToLeft, 0);
                srcTop = Math.max(deltaHalfHeight / 2 - deltaYToLeft, 0);
                srcRight = Math.max(bitmap.getWidth() - deltaHalfWidth / 2 + deltaXToLeft, bitmap.getWidth() - deltaHalfWidth / 2);
                srcBottom = Math.max(bitmap.getHeight() - deltaHalfHeight / 2 + deltaYToLeft, bitmap.getHeight() - deltaHalfHeight / 2);
                break;
            // Pan left slides a window of width minus deltaHalfWidth from the right edge to the
            // left: with delta 200 it moves from 200..1000 to 0..800, inset vertically by half the
            // height delta.
            case PAN_LEFT:
                deltaXToRight = (int) (deltaHalfWidth * progress);
                srcLeft = Math.max(deltaHalfWidth - deltaXToRight, 0);
                srcTop = deltaHalfHeight / 2;
                srcRight = bitmap.getWidth() - deltaXToRight;
                srcBottom = bitmap.getHeight() - deltaHalfHeight / 2;
                break;
            // Pan right mirrors pan left: the window starts at 0..800 and ends at 200..1000.
            case PAN_RIGHT:
                int deltaXToLeft2 = (int) (deltaHalfWidth * progress);
                srcLeft = deltaXToLeft2;
                srcTop = deltaHalfHeight / 2;
                srcRight = bitmap.getWidth() - deltaHalfWidth + deltaXToLeft2;
                srcBottom = bitmap.getHeight() - deltaHalfHeight / 2;
                break;
            // Pan up and pan down do the same vertically, with the sides inset by half the width
            // delta; pan up moves from 100..500 to 0..400 on a 500-high bitmap.
            case PAN_UP:
                int deltaYToRight1 = (int) (deltaHalfHeight * progress);
                srcLeft = deltaHalfWidth / 2;
                srcTop = Math.max(deltaHalfHeight - deltaYToRight1, 0);
                srcRight = bitmap.getWidth() - deltaHalfWidth / 2;
                srcBottom = bitmap.getHeight() - deltaYToRight1;
                break;
            case PAN_DOWN:
                int deltaYToLeft2 = (int) (deltaHalfHeight * progress);
                srcLeft = deltaHalfWidth / 2;
                srcTop = deltaYToLeft2;
                srcRight = bitmap.getWidth() - deltaHalfWidth / 2;
                srcBottom = bitmap.getHeight() - deltaHalfHeight + deltaYToLeft2;
                break;
        }
        // Any kind not handled above keeps the full-bitmap window from the start of the method.
        srcRect.set(srcLeft, srcTop, srcRight, srcBottom);
    }

    /**
     * segment.resolve gives either an Animation2, which transforms the canvas, or an
     * Interpolation, which masks an offscreen layer; any other result draws nothing. reverse is
     * true for the entry and false for the exit.
     */
    private void drawTransitionFrame(Canvas canvas, TimeSegment segment, EffectClip effectClip,
                                     int animTime, boolean reverse) {
        Interpolation interpolation = null;
        Animation2 animation = null;
        Object timing = segment.resolve();
        if (timing instanceof Interpolation) {
            interpolation = (Interpolation) timing;
        } else if (timing instanceof Animation2) {
            animation = (Animation2) timing;
        }
        float progress = segment.progressOf(animTime);

        if (animation != null) {
            float px = element.bounds.centerX();
            float py = element.bounds.centerY();

            float easedProgress = animation.applyEasing(progress);
            // Rotation and scale pivot on the bounds centre. These transforms and the translation
            // stay inside drawAtTime's save and are undone by its restore.
            canvas.rotate(animation.computeRotation(easedProgress, reverse), px, py);
            canvas.scale(animation.computeScaleX(easedProgress, reverse), animation.computeScaleY(easedProgress, reverse), px, py);
            canvas.translate(animation.computeTranslateX(easedProgress, reverse, element.duration), animation.computeTranslateY(easedProgress, reverse, element.duration));
            // Alpha uses the raw progress, while the transforms above use the eased progress.
            float alpha = animation.interpolate(progress, element.textBean.y, reverse);
            drawBitmapFrame(canvas, alpha, effectClip, animTime);
        } else if (interpolation != null) {
            float alpha = interpolation.interpolate(progress, element.textBean.y, reverse);
            // The offscreen layer limits clearPaint's erasing to this element's pixels;
            // restoreToCount then composites the layer back onto the canvas.
            int layerId = canvas.saveLayer(element.bounds.left, element.bounds.top, element.bounds.right, element.bounds.bottom, paint);
            drawBitmapFrame(canvas, alpha, effectClip, animTime);

            // clear the part of the layer that is not yet revealed
            float blendProgress = interpolation.getBlend().apply(progress);
            // sl to sb start as the full bounds; each curve moves one edge in, and the rectangle
            // left over is erased.
            int sl = element.bounds.left;
            int st = element.bounds.top;
            int sr = element.bounds.right;
            int sb = element.bounds.bottom;
            switch (interpolation.getCurve()) {
                // Wipe right: with a width of 200 and blend 0.25, sl moves 50 px right and
                // everything to its right is erased, so the image is revealed from the left edge.
                case WIPE_RIGHT:
                    sl += (int) (element.bounds.width() * blendProgress);
                    canvas.drawRect(sl, st, sr, sb, clearPaint);
                    break;
                case WIPE_LEFT:
                    sr -= (int) (element.bounds.width() * blendProgress);
                    canvas.drawRect(sl, st, sr, sb, clearPaint);
                    break;
                case WIPE_DOWN:
                    st += (int) (element.bounds.height() * blendProgress);
                    canvas.drawRect(sl, st, sr, sb, clearPaint);
                    break;
                case WIPE_UP:
                    sb -= (int) (element.bounds.height() * blendProgress);
                    canvas.drawRect(sl, st, sr, sb, clearPaint);
                    break;
                // Expand horizontal keeps a central band and erases both sides; with a width of
                // 200 and blend 0.5 the band spans 50 px on each side of the centre.
                case EXPAND_HORIZONTAL:
                    int deltaXToLeft = (int) (element.bounds.width() / 2 * blendProgress);
                    int centerX = element.bounds.left + element.bounds.width() / 2;
                    canvas.drawRect(sl, st, centerX - deltaXToLeft, sb, clearPaint);
                    canvas.drawRect(centerX + deltaXToLeft, st, sr, sb, clearPaint);
                    break;
                // Expand vertical does the same with a band around the vertical centre.
                case EXPAND_VERTICAL:
                    int deltaYToTop = (int) (element.bounds.height() / 2 * blendProgress);
                    int centerY = element.bounds.top + element.bounds.height() / 2;
                    canvas.drawRect(sl, st, sr, centerY - deltaYToTop, clearPaint);
                    canvas.drawRect(sl, centerY + deltaYToTop, sr, sb, clearPaint);
                    break;
            }
            // Curves not handled above erase nothing, so the whole frame is shown at the
            // interpolated alpha.
            canvas.restoreToCount(layerId);
        }
    }
}
