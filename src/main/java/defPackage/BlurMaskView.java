/*
 * Runs a blur editor over one source image, combining a MaskedBitmapView that displays it, a
 * BlurEraserView that places the blur area, and a touch strip that calls enableSourceOnly while
 * pressed. setOriginBitmap stores the source and caches its size, and show then matches the eraser
 * to the image's aspect ratio and resets to the default blur. applyBlur builds an overlay for the
 * current blur type and hands it to the masked view after a delay. computeBlurMask runs foreground
 * segmentation, tints the mask red on a background thread and reports the hasPickPixel flag to the
 * caller on the UI thread. hide and window detachment release the bitmaps.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.concurrent.Callable;

import quanodor.EffectParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class BlurMaskView extends FrameLayout {

    /**
     * Source image; setOriginBitmap caches its size in bitmapWidth and bitmapHeight, and
     * recycleBitmaps recycles it on detach, so callers must not reuse a bitmap once this view is
     * detached.
     */
    private Bitmap originalBitmap;
    /**
     * Mask produced by applyMask's background task; also recycled on detach.
     */
    private Bitmap maskBitmap;
    private int bitmapHeight;
    private int bitmapWidth;
    private MaskedBitmapView mosaicView;
    private View touchArea;
    private BlurEraserView blurAreaView;
    /**
     * Created lazily by getAdjustBean with startValue 50; hide nulls it so the next read builds a
     * fresh one.
     */
    private EffectParams adjustParams;
    /**
     * Becomes true through applyMaskToMosaic, through the public setter, or when applyMask finds
     * any mask pixel with alpha above 200; it is the value passed to resultCallback.
     */
    private boolean hasPickPixel;
    /**
     * Starts true and is cleared by setOriginBitmap when the same bitmap is passed again.
     */
    private boolean needRecut = true;
    /**
     * Selects the applyBlur branch: 0 clears the overlay, 1 blurs the whole image, 2 blurs around
     * a circle, 3 blurs around a line; any other value makes applyBlur return without posting
     * anything.
     */
    private int blurType;
    /**
     * Starts at 10 but resetAdjust sets it to 13, so the first resetAdjust call never takes its
     * early return.
     */
    private int blurRadius = 10;
    /**
     * Set by computeBlurMask; invoked either at once on segmentation failure or after applyMask
     * installs the mask.
     */
    private Function1<? super Boolean, Unit> resultCallback;

 
    public BlurMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Never returns null, because a missing bean is created on demand.
     */
    public final EffectParams getAdjustBean() {
        if (adjustParams == null) {
            adjustParams = (new EffectParams());
            adjustParams.startValue = 50f;
        }
        return adjustParams;
    }

    public final boolean isPickPixelSet() {
        return hasPickPixel;
    }

    public final void setHasPickPixel(boolean hasPickPixel) {
        this.hasPickPixel = hasPickPixel;
    }

    public final boolean getNeedRecut() {
        return needRecut;
    }

    public final void setNeedRecut(boolean needRecut) {
        this.needRecut = needRecut;
    }

    public final int getBlurType() {
        return blurType;
    }

    public final void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    public final int getBlurRadius() {
        return blurRadius;
    }

    public final void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    /**
     * The masked view receives the bitmap on every call, before the comparison below.
     */
    public final void setOriginBitmap(Bitmap bitmap) {
        MaskedBitmapView maskedView = mosaicView;
        if (maskedView != null) {
            maskedView.setBitmap(bitmap);
        }

        // A repeat of the current bitmap only clears needRecut; a different one replaces the
        // reference and refreshes the cached size but leaves needRecut as it was.
        if (Intrinsics.areEqual(originalBitmap, bitmap)) {
            needRecut = false;
        } else {
            originalBitmap = bitmap;
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }

    }

    /**
     * Installs the source itself as the mask and marks hasPickPixel; does nothing until a source
     * has been set.
     */
    public final void applyMaskToMosaic() {
        Bitmap source = originalBitmap;
        if (source != null) {
            hasPickPixel = true;
            MaskedBitmapView maskedView = mosaicView;
            if (maskedView != null) {
                maskedView.setMaskBitmap(source);
            }
        }

    }

    public final void computeBlurMask(Function1<? super Boolean, Unit> callback) {
        // The callback is stored even when there is no source, in which case it is never invoked.
        resultCallback = callback;
        if (originalBitmap != null) {
            Bitmap source = originalBitmap;
            if (source != null) {
                // Adapts the segmenter's three-argument callback; on success applyMask invokes
                // resultCallback later, on failure it is invoked right away with the current
                // hasPickPixel.
                final class MaskResultCallback extends Lambda implements Function3 {
                    MaskResultCallback() {
                        super(3);
                    }

                    @Override
                    public Object invoke(Object result, Object dbits, Object mask) {
                        this.onResult((Boolean) result, (byte[]) dbits, (Bitmap) mask);
                        return Unit.INSTANCE;
                    }

                    public final void onResult(boolean result, byte[] dbits, Bitmap mask) {
                        if (result) {
                            applyMask(dbits, mask);
                        } else {
                            Function1<? super Boolean, Unit> listener = resultCallback;
                            if (listener != null) {
                                listener.invoke(isPickPixelSet());
                            }
                        }

                    }
                }
                // The dbits array and mask bitmap arrive through the callback and are cast to
                // byte[] and Bitmap.
                ForegroundSegmenter.INSTANCE.segmentForeground(source, new MaskResultCallback());
            }
        }

    }

    /**
     * The eraser is hidden while the brightness changes and shown again 500 ms later; startValue
     * is truncated, so 62.7 becomes brightness 62.
     */
    public final void setAdjustBean(EffectParams bean) {
        adjustParams = bean;
        hideBlurArea();
        MaskedBitmapView maskedView = mosaicView;
        if (maskedView != null) {
            maskedView.setBrightness((int) bean.startValue);
        }

        showBlurAreaDelayed();
    }

    public final void show() {
        setVisibility(VISIBLE);
        // Posted so it runs after the visibility change is processed; the ratio is height over
        // width, so a 1600 by 1200 source gives 0.75.
        post((Runnable) (new Runnable() {
            @Override
            public final void run() {
                BlurEraserView eraserView = blurAreaView;
                if (eraserView != null) {
                    eraserView.setAspectRatio(bitmapHeight * 1.0f / bitmapWidth);
                }

                resetAdjust();
            }
        }));
    }

    /**
     * Frees the masked view's and eraser's bitmaps but keeps originalBitmap, which is only
     * recycled on detach.
     */
    public final void hide() {
        adjustParams = null;
        MaskedBitmapView maskedView = mosaicView;
        if (maskedView != null) {
            maskedView.recycle();
        }

        BlurEraserView eraserView = blurAreaView;
        if (eraserView != null) {
            eraserView.releaseBitmap();
        }

        setVisibility(GONE);
    }

    public final void resetAdjust() {
        EffectParams adjustBean = getAdjustBean();
        // Returns early only when everything is already at its defaults (startValue 50, rotation
        // 1, type 1, radius 13), which avoids recomputing an identical blur.
        if (adjustBean != null && (double) adjustBean.startValue == 50.0D) {
            adjustBean = getAdjustBean();
            if (adjustBean != null && adjustBean.rotation == 1.0F && blurType == 1 && blurRadius == 13) {
                return;
            }
        }

        adjustBean = getAdjustBean();
        if (adjustBean != null) {
            adjustBean.rotation = 1.0F;
            adjustBean.startValue = 50.0F;
        }

        blurType = 1;
        blurRadius = 13;
        applyBlur();
    }

    /**
     * Needs the eraser view, its work rect and a source bitmap; if any is missing nothing happens.
     * The blur itself is computed synchronously on the calling thread, and only the hand-off to
     * the masked view is delayed.
     */
    public final void applyBlur() {
        BlurEraserView eraserView = blurAreaView;
        if (eraserView != null) {
            eraserView.setBlurType(blurType);
            Rect workRect = eraserView.getWorkRect();
            if (workRect != null) {
                Bitmap source = originalBitmap;
                if (source != null) {
                    // Maps eraser coordinates to bitmap pixels: a 2000-px-wide source in a 500-px
                    // work rect at left 100 gives scale 4, so an eraser centerX of 350 becomes
                    // (350 - 100) * 4 = 1000.
                    float scale = source.getWidth() * 1.0F / (float) workRect.width();
                    // Holder the delayed runnable reads; it stays null for type 0, so that
                    // runnable then does nothing.
                    final Ref.ObjectRef<Bitmap> blurResult = new Ref.ObjectRef<>();
                    blurResult.element = null;
                    switch (blurType) {
                        case 0:
                            MaskedBitmapView maskedView = mosaicView;
                            if (maskedView != null) {
                                // Clears the overlay by passing null, leaving the other two
                                // arguments at their defaults.
                                MaskedBitmapView.setOverlay$default(maskedView, (Bitmap) null, 0, 0, 6, (Object) null);
                            }
                            break;
                        case 1:
                            blurResult.element = BlurMaskHelper.blurBitmap(eraserView.getContext(), source, blurRadius);
                            break;
                        case 2: {
                            float centerX = (eraserView.getCenterX() - (float) workRect.left) * scale;
                            float centerY = (eraserView.getCenterY() - (float) workRect.top) * scale;
                            float radius = eraserView.getRadius() * scale;
                            Bitmap blurred = BlurMaskHelper.blurBitmap(eraserView.getContext(), source, blurRadius);
                            blurResult.element = BlurMaskHelper.cutoutMask(eraserView.getContext(), source, blurred, radius, centerX, centerY);
                            // Only the cutout is kept, so the intermediate full blur is recycled
                            // here.
                            blurred.recycle();
                            break;
                        }
                        case 3: {
                            float centerX = (eraserView.getCenterX() - (float) workRect.left) * scale;
                            float centerY = (eraserView.getCenterY() - (float) workRect.top) * scale;
                            float lineHeight = eraserView.getLineHeight() * scale;
                            Bitmap blurred = BlurMaskHelper.blurBitmap(eraserView.getContext(), source, blurRadius);
                            // The angle is passed unscaled, because only lengths and positions
                            // depend on the bitmap-to-view scale.
                            blurResult.element = BlurMaskHelper.composeLinearMask(eraserView.getContext(), source, blurred, lineHeight, eraserView.getAngle(), centerX, centerY);
                            blurred.recycle();
                            break;
                        }
                        default:
                            return;
                    }

                    // Posted 500 ms later; the eraser is hidden while the overlay is set with the
                    // truncated startValue and blur type, then shown again after another 500 ms.
                    eraserView.postDelayed((Runnable) (new Runnable() {
                        @Override
                        public final void run() {
                            Bitmap overlay = blurResult.element;
                            if (overlay != null) {
                                hideBlurArea();
                                MaskedBitmapView maskedView = mosaicView;
                                if (maskedView != null) {
                                    EffectParams adjustBean = getAdjustBean();
                                    maskedView.setOverlay(overlay, adjustBean != null ? (int) adjustBean.startValue : 0, getBlurType());
                                }
                                showBlurAreaDelayed();
                            }

                        }
                    }), 500L);
                }
            }
        }

    }

    /**
     * Returns null when the masked view is absent.
     */
    public final Bitmap getResultBitmap() {
        MaskedBitmapView maskedView = mosaicView;
        return maskedView != null ? maskedView.composite() : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching recycles both the source and the mask, so this view owns them from that point
        // on.
        this.recycleBitmaps();
    }

    private final void recycleBitmaps() {
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            if (originalBitmap != null) {
                originalBitmap.recycle();
            }

            originalBitmap = null;
        }

        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            if (maskBitmap != null) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        }
    }

    private final void initViews() {
        inflate(getContext(), R.layout.ei, this);
        mosaicView = (MaskedBitmapView) this.findViewById(R.id.rz);
        View touchView = this.findViewById(R.id.aod);
        // Action 0 (down) calls enableSourceOnly, and 1 (up) or 3 (cancel) calls
        // disableSourceOnly; returning true for every event keeps the gesture here so the up or
        // cancel arrives.
        touchView.setOnTouchListener((View.OnTouchListener) (new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case 0:
                        MaskedBitmapView pressedView = mosaicView;
                        if (pressedView != null) {
                            pressedView.enableSourceOnly();
                        }
                        break;
                    case 1:
                    case 3:
                        MaskedBitmapView releasedView = mosaicView;
                        if (releasedView != null) {
                            releasedView.disableSourceOnly();
                        }
                }

                return true;
            }
        }));
        touchArea = touchView;
        BlurEraserView eraserView = (BlurEraserView) this.findViewById(R.id.g0);
        // Each time the user lifts a finger from the eraser, the blur is rebuilt for the new area.
        eraserView.setOnMoveListener((BlurEraserView.TouchUpListener) (new BlurEraserView.TouchUpListener() {
            @Override
            public final void touchUp() {
                applyBlur();
            }
        }));
        blurAreaView = eraserView;
    }

    /**
     * The mask is built on a background thread and then installed on the UI thread before
     * resultCallback is invoked; dbits is passed in by the segmenter callback.
     */
    private final void applyMask(byte[] dbits, final Bitmap mask) {
        Callable maskTask = (Callable) (new Callable() {
            @Override
            public Bitmap call() throws Exception {
                return  this.compute();
            }

            public final Bitmap compute() {
                // Sized from the cached source dimensions; the mask's own width is used as the row
                // stride when copying.
                int[] pixels = new int[bitmapHeight * bitmapWidth];
                if (mask != null) {
                    mask.getPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
                }

                // Tint the mask red, keeping its alpha
                int count = pixels.length;
                // Every pixel becomes pure red with its own alpha if that alpha is above 20, and
                // fully transparent otherwise: alpha 150 gives argb(150,255,0,0), while alpha 15
                // gives 0. Any alpha above 200 sets hasPickPixel.
                for (int index = 0; index < count; ++index) {
                    int alpha = Color.alpha(pixels[index]);
                    if (alpha > 200) {
                        BlurMaskView.this.setHasPickPixel(true);
                    }

                    pixels[index] = alpha > 20 ? Color.argb(alpha, 255, 0, 0) : Color.argb(0, 255, 0, 0);
                }

                Bitmap redMask = Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                if (originalBitmap != null) {
                    Bitmap source = originalBitmap;
                    // With DST_IN, the original drawn first is the destination, so the result
                    // keeps the source's colours with their alpha multiplied by the red mask's
                    // alpha; the red-only bitmap is then recycled and replaced.
                    if (source != null && source.hasAlpha()) {
                        // Keep the mask only where the original image is opaque
                        Bitmap composite = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        if (composite != null) {
                            Paint paint = new Paint();
                            Canvas canvas = new Canvas(composite);
                            canvas.drawBitmap(originalBitmap, 0.0F, 0.0F, paint);
                            paint.setXfermode((Xfermode) (new PorterDuffXfermode(PorterDuff.Mode.DST_IN)));
                            canvas.drawBitmap(redMask, 0.0F, 0.0F, paint);
                            redMask.recycle();
                            redMask = composite;
                        }
                    }
                }

                return redMask;
            }
        });
        // Continuing on the UI thread executor lets the continuation touch views and invoke the
        // callback on the main thread.
        Task.callInBackground(maskTask).continueWith((Continuation) (new Continuation() {
            @Override
            public Object then(Task task) {
                this.onMaskReady(task);
                return Unit.INSTANCE;
            }

            public final void onMaskReady(Task task) {
                maskBitmap = (Bitmap) task.getResult();
                MaskedBitmapView maskedView = mosaicView;
                if (maskedView != null) {
                    Object result = task.getResult();
                    maskedView.setMaskBitmap((Bitmap) result);
                }

                Function1<? super Boolean, Unit> callback = resultCallback;
                if (callback != null) {
                    // Reports whether any strongly opaque mask pixel was seen during compute.
                    callback.invoke(isPickPixelSet());
                }

            }
        }), Task.UI_THREAD_EXECUTOR);
    }

    private final void hideBlurArea() {
        BlurEraserView eraserView = blurAreaView;
        if (eraserView != null) {
            eraserView.setVisibility(GONE);
        }

    }

    /**
     * The 500 ms delay matches the delay before applyBlur sets the overlay, so the eraser
     * reappears after the new overlay is in place.
     */
    private final void showBlurAreaDelayed() {
        this.postDelayed((Runnable) (new Runnable() {
            @Override
            public final void run() {
                BlurEraserView eraserView = blurAreaView;
                if (eraserView != null) {
                    eraserView.setVisibility(VISIBLE);
                }

            }
        }), 500L);
    }

}
