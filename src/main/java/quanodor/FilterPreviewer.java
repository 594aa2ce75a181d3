/*
 * Previews a Filter on the current image layer of a StoryEditCanvasView. apply() captures the
 * layer bitmap once as sourceBitmap. For the repository's default filter it shows that source
 * unchanged; otherwise it renders the filter off-screen on ExecutorHolder2's executor and shows
 * the result on the UI thread. restore() puts the source back and recycles the filtered bitmap.
 * Both restore() and reset() drop the captured source, so the next apply() captures the layer
 * again.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;

import bolts.Continuation;
import bolts.Task;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.camera.lite.business.filter.TextureOverlayFilter;
import com.ellevan.edit.ui.StoryEditCanvasView;

import java.util.concurrent.Callable;

public class FilterPreviewer {

    private final String tag = "";
    Context context;
    public Bitmap sourceBitmap;

    public Bitmap filteredBitmap;
    private final boolean enabled;

    private interface ApplyCallback {
        void onApply(Bitmap bitmap);
    }

    public FilterPreviewer(Context cxt) {
        this.context = cxt;
        enabled = false;
    }

    /**
     * The source is shown again only if one was captured. The filtered bitmap is recycled
     * afterwards.
     */
    public void restore(StoryEditCanvasView editCanvasView) {
        if (sourceBitmap != null) {
            editCanvasView.setCurrentBitmap(sourceBitmap, true);
        }
        releaseFiltered();
    }

    /**
     * filteredBitmap is cleared before releaseFiltered runs, so that bitmap is dropped without
     * being recycled. Only sourceBitmap is reset.
     */
    public void reset() {
        filteredBitmap = null;
        releaseFiltered();
    }

    /**
     * Later calls reuse the first captured source, so filters are applied to the original image
     * and do not stack. Without a layer bitmap nothing happens.
     */
    public void apply(final StoryEditCanvasView editCanvasView, final Filter filter, float strength) {
        if (sourceBitmap == null) {
            sourceBitmap = editCanvasView.getCurrentImageLayerBitmap();
        }
        if (sourceBitmap == null) {
            return;
        }
        Filter none = FilterRepository.instance.getDefaultFilter();
        // This compares by identity, so only the repository's own default instance counts as no
        // filter.
        if (filter == none) {
            filteredBitmap = null;
            editCanvasView.setCurrentBitmap(sourceBitmap, true);
        } else {
            applyFilterAsync(filter, strength, sourceBitmap, new FilterPreviewer.ApplyCallback() {

                @Override
                public void onApply(Bitmap bitmap) {
                    FilterPreviewer.this.setFiltered(editCanvasView, bitmap);
                }
            });
        }
    }

    /**
     * A null render result falls back to showing the unfiltered source.
     */
    private void setFiltered(StoryEditCanvasView editCanvasView, Bitmap bitmap) {
        filteredBitmap = bitmap;
        editCanvasView.setCurrentBitmap(bitmap != null ? bitmap : sourceBitmap, true);
    }

    private void releaseFiltered() {
        // The isRecycled check keeps an already recycled bitmap from being recycled twice.
        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }
        sourceBitmap = null;
    }


    private void applyFilterAsync(final Filter filter, final float strength, final Bitmap bitmap,
                                  final ApplyCallback applyCallback) {
        // Width and height are read on the calling thread, and the frame buffer is sized to match
        // the source exactly.
        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        Task.call(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return renderFiltered(filter, strength, width, height, bitmap);
            }
        }, ExecutorHolder2.getExecutor()).onSuccess(new Continuation<Bitmap, Object>() {
            @Override
            public Object then(Task<Bitmap> task) throws Exception {
                // Only a successful, uncancelled render reaches the callback. A failed task leaves
                // the canvas as it was.
                if (!task.isCancelled() && !task.isFaulted()) {
                    applyCallback.onApply(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Runs on a worker thread. A loader, renderer and frame buffer are built for each call, and
     * any exception turns into a null result.
     */
    private Bitmap renderFiltered(Filter filter, float strength,
                                  int width, int height, Bitmap bitmap) throws Exception {

        TextureOverlayFilter loader = null;
        FilterRenderer renderer = null;
        FrameBuffer frameBuffer = null;
        try {
            // A filter with no loader yields null, which setFiltered shows as the source image.
            loader = FilterRepository.instance.createLoader(context, filter);
            if (loader == null) {
                return null;
            }
            loader.setStrength(strength);
            renderer = new FilterRenderer(loader);
            renderer.setMode(FilterRenderer.Mode.DEFAULT);
            frameBuffer = new FrameBuffer(width, height);
            frameBuffer.attach(renderer);
            renderer.render(bitmap, false);
            Bitmap renderResult = frameBuffer.getBitmap();
            return renderResult;
        } catch (Exception e) {
        } finally {
            if (loader != null) {
                loader.dispose();
            }
            if (renderer != null) {
                renderer.dispose();
            }
            if (frameBuffer != null) {
                frameBuffer.release();
            }
        }
        return null;
    }
}
