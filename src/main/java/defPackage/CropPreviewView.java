/*
 * Shows a source bitmap under a CropRatioView overlay and forwards crop results. setSourceImage
 * keeps the source, shows an ARGB_4444 copy in a transparent image view, and after layout selects
 * free cropping. setCrop switches the overlay between free and fixed ratios. This view is
 * registered as the overlay's ImageEditorCallback, and updateImage replaces the source and passes
 * the result to the listener.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import quanodor.ColorItem;
import quanodor.CropRatioView;
import quanodor.ImageEditorCallback;
import quanodor.ItemBase;
import quanodor.StringDecryptor;

public class CropPreviewView extends FrameLayout implements ImageEditorCallback {
    protected Bitmap sourceBitmap;
    protected Bitmap previewBitmap;
    private ImageView imageView;
    private CropRatioView overlayView;
    protected CropResultListener resultListener;
    private String cropLabel;


    public interface CropResultListener {
        void onCropResult(Bitmap bitmap);
    }

    public CropPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        this.imageView = new ImageView(context);
        this.overlayView = new CropRatioView(context);

        // A single params object is passed to both children; gravity 17 is Gravity.CENTER.
        LayoutParams matchParent = new LayoutParams(-1, -1);
        matchParent.width = -1;
        matchParent.height = -1;

        this.addView(this.imageView, matchParent);
        matchParent.gravity = 17;
        this.addView(this.overlayView, matchParent);

        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.overlayView.setListener(this);
        // The overlay receives the image view it crops against, and this class as its listener.
        this.overlayView.setCroppingImageView(this.imageView);
    }

    public void setSourceImage(CropResultListener listener, Bitmap sourceBitmap) {
        this.resultListener = listener;
        this.sourceBitmap = sourceBitmap;
        // The displayed image is this immutable 4444 copy, not the source; release recycles the
        // copy but never the source.
        this.previewBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_4444, false);
        this.previewBitmap.setHasAlpha(true);

        this.imageView.setAlpha(0);
        this.imageView.setImageBitmap(this.previewBitmap);

        // Deferred until the image view has been laid out, so the initial free crop applies to its
        // real size.
        this.imageView.post(new Runnable() {
            @Override
            public void run() {
                CropPreviewView.this.setCrop(ColorItem.FREE);
            }
        });
    }

    /** crops the picture to the frame; the listener gets the result */
    public void applyCrop() {
        this.overlayView.crop();
    }

    public Bitmap getSourceBitmap() {
        return this.sourceBitmap;
    }

    public void resetOverlay() {
        this.overlayView.reset();
    }

    public void release() {
        // Only the reference to the source is dropped, because this class does not own it.
        this.sourceBitmap = null;
        this.imageView.setImageBitmap(null);
        if (this.previewBitmap != null && !this.previewBitmap.isRecycled()) {
            this.previewBitmap.recycle();
        }
        this.previewBitmap = null;
    }

    // 设置裁剪比例
    public void setCrop(ColorItem ratio) {
        // FREE turns off the fixed ratio but still passes 1:1; the fixed cases pass width then
        // height, for example 16 and 9. A value not listed leaves the ratio unchanged but still
        // shows the overlay.
        switch (ratio) {
            case FREE:
                this.overlayView.setFixedAspectRatio(false);
                this.overlayView.setAspectRatio(1, 1);
                this.cropLabel = StringDecryptor.decrypt("");
                break;
            case RATIO_1_1:
                this.overlayView.setFixedAspectRatio(true);
                this.overlayView.setAspectRatio(1, 1);
                this.cropLabel = StringDecryptor.decrypt("");
                break;
            case RATIO_3_4:
                this.overlayView.setFixedAspectRatio(true);
                this.overlayView.setAspectRatio(3, 4);
                this.cropLabel = StringDecryptor.decrypt("");
                break;
            case RATIO_4_3:
                this.overlayView.setFixedAspectRatio(true);
                this.overlayView.setAspectRatio(4, 3);
                this.cropLabel = StringDecryptor.decrypt("");
                break;
            case RATIO_9_16:
                this.overlayView.setFixedAspectRatio(true);
                this.overlayView.setAspectRatio(9, 16);
                this.cropLabel = StringDecryptor.decrypt("");
                break;
            case RATIO_16_9:
                this.overlayView.setFixedAspectRatio(true);
                this.overlayView.setAspectRatio(16, 9);
                this.cropLabel = StringDecryptor.decrypt("");
                break;
        }
        this.overlayView.setVisibility(VISIBLE);
    }

    @Override
    public void updateImage(Bitmap processedImage, ItemBase itemBean) {
        // After a crop, getSourceBitmap and getCurrentImage return the cropped image, while the
        // preview copy and itemBean are left untouched.
        sourceBitmap = processedImage;

        if (resultListener != null) {
            resultListener.onCropResult(processedImage);
        }
    }

    @Override
    public void updatePath(String path) {
    }

    @Override
    public Bitmap getCurrentImage() {
        return this.sourceBitmap;
    }
}
