/*
 * Draws a camera overlay: solid bars at the top and bottom, a mask over the band between them, and
 * a camera icon centred in that band. setCropType computes new bar heights from the view size and
 * aspect ratio and animates from the old heights, while animateCrop fades the mask in with the
 * bars held still. Both share one inner animation, which rewrites topHeight, bottomHeight and the
 * mask alpha on each frame and invalidates, so onDraw reads that shared state. onDraw also caches
 * the view size that setCropType uses, so setCropType needs an earlier draw to see a nonzero size.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.AspectRatio;

import quanodor.ColorItem;
import quanodor.DpUtils;
import quanodor.StringDecryptor;

public class CropOverlayView extends View {
    public interface CropListener {
    }

    private static final String tag = StringDecryptor.decrypt("");
    private CropAnimation animation;
    private Drawable cameraDrawable;

    private Paint overlayPaint, maskPaint;

    private int startTop, startBottom;
    private int topHeight = 0, bottomHeight = 0;
    private int viewHeight = 0, viewWidth = 0;

    private CropListener listener;
    private AspectRatio aspectRatio = null;

    int statusBarHeight;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * When true, onDraw draws nothing at all.
     */
    boolean nomoModel = false;

    public void setIsNOMOModel(boolean value) {
        nomoModel = value;
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a color resource id and applies it to both paints. Setting a color also replaces any
     * mask alpha left by the animation.
     */
    public void setBlackPaintColor(int color) {
        maskPaint.setColor(getResources().getColor(color));
        overlayPaint.setColor(getResources().getColor(color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (nomoModel) {
            return;
        }
        // The size comes from the canvas clip and is cached for setCropType.
        Rect viewBound = canvas.getClipBounds();
        viewHeight = viewBound.height();
        viewWidth = viewBound.width();
        // cameraHeight is the y where the bottom bar begins; the band from topHeight to there gets
        // the mask.
        int cameraHeight = viewBound.height() - bottomHeight;
        canvas.drawRect(0, 0, viewBound.width(), topHeight, overlayPaint);
        canvas.drawRect(0, cameraHeight, viewBound.width(), cameraHeight + bottomHeight, overlayPaint);
        canvas.drawRect(0, topHeight, viewBound.width(), cameraHeight, maskPaint);
        // The icon uses the mask's alpha, so it fades together with the mask.
        cameraDrawable.setAlpha(maskPaint.getAlpha());

        int left = (viewWidth - cameraDrawable.getIntrinsicWidth()) / 2;
        int right = left + cameraDrawable.getIntrinsicWidth();
        // The icon is centred horizontally in the view and vertically within the masked band.
        int top = topHeight + (cameraHeight - topHeight - cameraDrawable.getIntrinsicHeight()) / 2;
        int bottom = top + cameraDrawable.getIntrinsicHeight();
        cameraDrawable.setBounds(left, top, right, bottom);
        cameraDrawable.draw(canvas);
    }


    public void setCropType(ColorItem ratio) {
        // cropWidth starts as viewHeight and cropHeight as viewWidth, and one of them is then
        // reduced to fit the ratio.
        int cropWidth = viewHeight;
        int cropHeight = viewWidth;
        // The current heights are saved as the animation's start, so the bars move from where they
        // are now.
        startTop = topHeight;
        startBottom = bottomHeight;
        // Here the band always comes out viewWidth tall, with half the leftover cropWidth above
        // it. For 3:4 in a 1080x1920 view, cropWidth=1080*4/3=1440, topHeight=(1440-1080)/2=180
        // and bottomHeight=1920-(1080+180)=660.
        if (ratio == ColorItem.RATIO && aspectRatio != null) {
            if (cropHeight < (cropWidth * aspectRatio.getNumerator()) / aspectRatio.getDenominator()) {
                cropWidth = (cropHeight * aspectRatio.getDenominator()) / aspectRatio.getNumerator();
            } else {
                cropHeight = (cropWidth * aspectRatio.getNumerator()) / aspectRatio.getDenominator();
            }
            topHeight = (cropWidth - cropHeight) / 2;
            bottomHeight = viewHeight - (viewWidth + topHeight);
        } else {
            // Here the top bar is removed and the bottom bar takes everything below cropWidth. For
            // 3:4 in 1080x1920, bottomHeight=1920-1440=480; for 9:16, cropWidth is forced to 1920,
            // so bottomHeight is 0.
            topHeight = 0;
            if (cropHeight < (cropWidth * aspectRatio.getNumerator()) / aspectRatio.getDenominator()) {
                cropWidth = (cropHeight * aspectRatio.getDenominator()) / aspectRatio.getNumerator();
            } else {
                cropHeight = (cropWidth * aspectRatio.getNumerator()) / aspectRatio.getDenominator();
            }
            // 16:9 and 9:16 use the full view height, leaving no bottom bar
            if (AspectRatio.of(16, 9).equals(aspectRatio) || AspectRatio.of(9, 16).equals(aspectRatio)) {
                cropWidth = viewHeight;
            }
            bottomHeight = viewHeight - cropWidth;
        }

        try {
            if (animation == null) {
                animation = new CropAnimation();
            }
            // The mask alpha goes from 255 to 0 while the bars move, so the band fades clear.
            animation.setValues(255, 0, startTop, topHeight, startBottom, bottomHeight);
            animation.reset();
            animation.setDuration(300);
            // This empty listener replaces any listener that animateCrop installed on the shared
            // animation.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(animation);
        } catch (Exception e) {
        }
        invalidate();
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
    }

    private void initPaints() {
        // The drawable is a mutated copy, so setAlpha in onDraw does not change other users of the
        // same resource.
        cameraDrawable = getResources().getDrawable(R.drawable.a3c).getConstantState().newDrawable().mutate();
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(getResources().getColor(R.color.bz));
        overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(getResources().getColor(R.color.bz));
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        statusBarHeight = DpUtils.getStatusBarHeight(getContext());
    }

    public void setCameraDrawable(Drawable d) {
        cameraDrawable = d;
    }

    /**
     * Fades the mask from clear to opaque with the bars held at their current heights; the
     * caller's listener gets the animation callbacks.
     */
    public void animateCrop(Animation.AnimationListener listener) {
        try {
            if (animation == null) {
                animation = new CropAnimation();
            }
            animation.setValues(0, 255, topHeight, topHeight, bottomHeight, bottomHeight);
            animation.reset();
            animation.setDuration(300);
            animation.setAnimationListener(listener);
            startAnimation(animation);
        } catch (Exception e) {
        }
    }

    @Override
    public void clearAnimation() {
        // The listener is detached before cancel, so cancelling does not deliver an end callback
        // to it. Reset lets the animation start again later.
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
            animation.reset();
        }
    }

    /**
     * Each frame writes the outer view's fields and paint rather than a Transformation, which is
     * why the bars and mask move.
     */
    private class CropAnimation extends Animation {
        private int startAlpha = 0, endAlpha = 0;
        private int endTop = 0, startTop = 0;
        private int endBottom = 0, startBottom = 0;

        public CropAnimation() {
            super();
            // Fill-after keeps the final values once the animation ends.
            setFillAfter(true);
        }

        public void setValues(int start, int end, int sTop, int eTop, int sBottom, int eBottom) {
            endAlpha = end;
            startAlpha = start;
            endTop = eTop;
            startTop = sTop;
            endBottom = eBottom;
            startBottom = sBottom;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation with interpolatedTime from 0 to 1. For example, a top going
            // from 0 to 180 is 90 at 0.5.
            int alpha = (int) (startAlpha + (endAlpha - startAlpha) * interpolatedTime);
            topHeight = (int) (startTop + (endTop - startTop) * interpolatedTime);
            bottomHeight = (int) (startBottom + (endBottom - startBottom) * interpolatedTime);
            maskPaint.setAlpha(alpha);
            invalidate();
        }
    }
}
