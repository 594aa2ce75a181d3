/*
 * Combines a GestureCropImageView showing the image with a CropOverlayView2 drawing the crop
 * frame, both taken from the inflated layout and configured from the same styled attributes. Two
 * listeners keep them in sync: crop-ratio changes on the image set the overlay's target ratio, and
 * overlay rect changes set the image's crop rect. The class also mirrors the source horizontally
 * using a cached copy and delegates rotation, zoom and crop retrieval to the image view. resetView
 * swaps in a fresh image view and wires it up again.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import quanodor.FloatCallback;
import quanodor.R;
import quanodor.RectCallback2;

/**
 * Groups {@link GestureCropImageView} and {@link CropOverlayView2}.
 * These two classes are used to crop the image.
 */

public class UCropView extends FrameLayout {

    private GestureCropImageView cropView;
    private final CropOverlayView2 overlayView;
    /**
     * Original image; toggleFlip builds its mirrored copy from it.
     */
    Bitmap sourceBitmap;

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ucrop_view, this, true);
        cropView = (GestureCropImageView) findViewById(R.id.image_view_crop);
        overlayView = (CropOverlayView2) findViewById(R.id.view_overlay);

        overlayView.setGestureCropImageView(cropView);

        // Both views read the same attribute set before it is recycled; the TypedArray must not be
        // used after recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView);
        overlayView.setAttributes(a);
        cropView.a(a);
        a.recycle();

        addListeners();
    }

    /**
     * Listeners are attached to the current cropView, so they must be added again whenever that
     * view is replaced.
     */
    private void addListeners() {
        cropView.setCropBoundsChangeListener(new FloatCallback() {
            @Override
            public void onValue(float cropRatio) {
                overlayView.setTargetAspectRatio(cropRatio);
            }
        });
        overlayView.setOverlayViewChangeListener(new RectCallback2() {
            @Override
            public void onRect(RectF cropRect) {
                cropView.setCropRect(cropRect);
            }
        });
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Pressed feedback shows on children immediately instead of waiting for scroll detection.
        return false;
    }

    /**
     * @return - {@link GestureCropImageView} - image that will be cropped
     */
    public GestureCropImageView getCropImageView() {
        return cropView;
    }

    /**
     * @return - View that draws overlay on top of the image
     */
    public CropOverlayView2 getOverlayView() {
        return overlayView;
    }

    /**
     * Replaces the crop image view with a new one that keeps the overlay's crop rect.
     */
    public void resetView() {
        // The replacement receives the overlay's current crop rect and is added at index 0, so it
        // is drawn below the overlay.
        removeView(cropView);
        cropView = new GestureCropImageView(getContext());
        overlayView.setGestureCropImageView(cropView);
        addListeners();
        cropView.setCropRect(getOverlayView().getCropViewRect());
        addView(cropView, 0);
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        cropView.setImageBitmap(sourceBitmap);
        cropView.setTargetAspectRatio(0);
    }

    /**
     * Tracks which image is shown; flippedBitmap is built on the first toggle and reused for every
     * toggle after that.
     */
    boolean flipped = false;
    Bitmap flippedBitmap;

    private Bitmap flipBitmap(Bitmap sourceBitmap) {
        // A mutable copy is cleared to transparent, then the source is drawn scaled by -1 around
        // its centre, so with width 100 a pixel at x 10 lands at x 90.
        Bitmap mutableBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        canvas.save();
        canvas.scale(-1, 1, sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
        canvas.drawBitmap(sourceBitmap, 0, 0, new Paint());
        canvas.restore();

        return mutableBitmap;
    }

    public void toggleFlip() {
        flipped = !flipped;
        // The mirrored copy is only built when missing, so toggling back and forth does no extra
        // drawing.
        if (flippedBitmap == null) flippedBitmap = flipBitmap(sourceBitmap);

        if (flipped) {
            cropView.setImageBitmap(flippedBitmap);

        } else {
            cropView.setImageBitmap(sourceBitmap);
        }
    }

    public void rotateBy(float angle) {
        cropView.a(angle);
        // An angle of exactly 90 also calls setImageToWrapCropBounds(true); any other angle does
        // not.
        if (angle == 90) cropView.setImageToWrapCropBounds(true);
    }

    public void zoomIn() {
        cropView.c();
    }

    public void zoomOut() {
        cropView.b();
    }

    public void setTransformImageListener(ImageTransformView.TransformImageListener transformImageListener) {
        cropView.setTransformImageListener(transformImageListener);
    }

    public void setFreestyleCropMode(int mode) {
        overlayView.setFreestyleCropMode(mode);
    }

    /**
     * @return - Current cropped image
     */
    public Bitmap getCroppedBitmap() {
        return cropView.a();
    }
}
