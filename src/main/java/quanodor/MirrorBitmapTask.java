/*
 * Registers a decoder that processes every capture: it scales or square-crops the bytes, mirrors
 * the image horizontally when the mirror setting is on, then applies the task's filter. process()
 * computes the target size, installs the decoder on the session and reports the size to the
 * callback when one is set; decoding happens only when the session later calls decode.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.CameraApp;

public class MirrorBitmapTask extends ImageTask {
    Bitmap bitmap;

    @Override
    public TaskContext process(final TaskContext task) {
        byte[] data = task.getData();
        targetWidth = task.getRequest().getRotation();
        targetHeight = task.getRequest().getHeight();
        // SQUARE makes both sides the smaller value, e.g. 1440 and 1080 become 1080 and 1080.
        if (task.getRequest().getScaleType() == ColorItem.SQUARE) {
            if (targetWidth > targetHeight) {
                targetWidth = targetHeight;
            } else {
                targetHeight = targetWidth;
            }
        }

        task.setData(data);

        task.getSession().setDecoder(new ImageDecoder() {

            @Override
            public boolean shouldFilter() {
                // Always true, so every capture goes through decode().
                return true;
            }

            @Override
            public Bitmap decode(byte[] data) {
                Point p = ScreenUtils.getScreenSize();
                int maxWidth = p.x;
                int maxHeight = p.y;
                try {
                    Bitmap bitmap;
                    if (targetWidth == targetHeight) {
                        // Clamped to the smaller screen side before Glide's blocking center-crop,
                        // which has to run off the main thread.
                        targetHeight = targetWidth = Math.min(Math.min(maxHeight, maxWidth), targetWidth);
                        bitmap = Glide.with(CameraApp.getAppContext()).asBitmap().load(data).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(targetWidth, targetHeight).get();
                    } else {
                        bitmap = BitmapUtils.decodeByteArrayScaled(data, maxWidth, maxHeight, false);
                    }
                    Matrix matrix = new Matrix();
                    // preScale(-1, 1) flips along the x axis, giving a left-right mirror image.
                    matrix.preScale(-1, 1);
                    if (AppSettings.getInstance().isMirrorEnabled()) {
                        try {
                            // The source is recycled only after the copy succeeds; on
                            // OutOfMemoryError the unmirrored bitmap is kept and processing goes
                            // on.
                            Bitmap myBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                            bitmap.recycle();
                            bitmap = myBitmap;
                        } catch (OutOfMemoryError ignored) {
                        }
                    }
                    if (hasFilter()) {
                        FilterConfig config = new FilterConfig();
                        config.setFilter(task.getFilter());
                        bitmap = applyFilter(config, bitmap);
                    }
                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public GlFilter getTransformation() {
                return task.hasOpacity() ? new OpacityFilter(CameraApp.getAppContext()) : null;
            }

            @Override
            public GlFilter getFallbackTransformation() {
                return null;
            }
        });

        // A missing callback is tolerated here; the paths sent are empty.
        if (task.getRequest().getCallback() != null) {
            task.getRequest().getCallback().onImageReady("", "", task.getCaptureId(), task.getRequest().getQuality(), targetWidth, targetHeight);
        }

        return null;
    }

    @Override
    public void release() {
        super.release();
        // The bitmap moves to the context, and the field is cleared so it is handed over once.
        if (bitmap != null) {
            getContext().setBitmap(bitmap);
            bitmap = null;
        }
    }
}
