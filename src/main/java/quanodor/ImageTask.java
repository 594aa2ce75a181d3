package quanodor;

import android.graphics.Bitmap;

import com.camera.lite.business.filter.Filter;

/** A step of the capture pipeline, run on a background thread on one TaskContext. */
public abstract class ImageTask {
    protected int targetWidth;
    protected int targetHeight;
    private TaskContext context;

    public abstract TaskContext process(TaskContext task);

    public ImageTask setContext(TaskContext context) {
        this.context = context;
        return this;
    }

    public TaskContext getContext() {
        return context;
    }

    public void execute() {
        if (context != null) {
            process(context);
        }
    }

    /** Whether the picture was taken with a downloaded camera filter. */
    public boolean hasFilter() {
        Filter filter = context == null ? null : context.getFilter();
        return filter != null && filter.thumbUrl != null && !filter.thumbUrl.isEmpty();
    }

    /** Draws the bitmap through the filter off screen; the bitmap is returned unchanged on failure. */
    public Bitmap applyFilter(GlFilter filter, Bitmap bitmap) {
        if (filter == null || bitmap == null) {
            return bitmap;
        }
        FilterRenderer renderer = null;
        FrameBuffer buffer = null;
        try {
            renderer = new FilterRenderer(filter);
            buffer = new FrameBuffer(bitmap.getWidth(), bitmap.getHeight());
            buffer.setRenderer(renderer);
            renderer.setInputBitmap(bitmap, false);
            Bitmap result = buffer.getBitmap();
            return result != null ? result : bitmap;
        } catch (RuntimeException | OutOfMemoryError e) {
            return bitmap;
        } finally {
            filter.destroy();
            if (renderer != null) {
                renderer.release();
            }
            if (buffer != null) {
                buffer.release();
            }
        }
    }

    public void release() {
    }
}
