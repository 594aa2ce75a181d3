package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import defPackage.CropOverlayView2;

/**
 * The photo editor's crop frame over the picture of an ImageView: it stays inside the picture as shown, keeps a
 * fixed ratio or (free) lets its corners be dragged; crop() hands the picture inside it to the listener.
 */
public class CropRatioView extends CropOverlayView2 {
    private ImageView imageView;
    private ImageEditorCallback listener;
    private boolean fixedAspectRatio;

    public CropRatioView(Context context) {
        super(context);
    }

    public void setListener(ImageEditorCallback listener) {
        this.listener = listener;
    }

    public void setCroppingImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        setFreestyleCropMode(fixed ? 0 : 1);
    }

    public void setAspectRatio(int x, int y) {
        RectF bounds = getFrameBounds();
        float ratio = fixedAspectRatio || bounds.height() <= 0 ? x / (float) y : bounds.width() / bounds.height();
        setTargetAspectRatio(ratio);
    }

    /** back to the whole picture, free */
    public void reset() {
        setFixedAspectRatio(false);
        setTargetAspectRatio(0);
    }

    /** the picture as the image view shows it */
    @Override
    protected RectF getFrameBounds() {
        if (imageView == null || imageView.getDrawable() == null) {
            return super.getFrameBounds();
        }
        Drawable d = imageView.getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(imageView.getLeft() - getLeft() + imageView.getPaddingLeft(), imageView.getTop() - getTop() + imageView.getPaddingTop());
        return rect;
    }

    /** crops the listener's current picture to the frame and hands the result back to it */
    public void crop() {
        if (listener == null || imageView == null || imageView.getDrawable() == null) {
            return;
        }
        Bitmap source = listener.getCurrentImage();
        if (source == null) {
            return;
        }
        RectF shown = getFrameBounds();
        RectF frame = new RectF(getCropViewRect());
        Matrix toPicture = new Matrix();
        toPicture.setRectToRect(shown, new RectF(0, 0, source.getWidth(), source.getHeight()), Matrix.ScaleToFit.FILL);
        toPicture.mapRect(frame);
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.min(source.getWidth() - left, Math.round(frame.width()));
        int height = Math.min(source.getHeight() - top, Math.round(frame.height()));
        if (width <= 0 || height <= 0) {
            return;
        }
        listener.updateImage(Bitmap.createBitmap(source, left, top, width, height), null);
    }
}
