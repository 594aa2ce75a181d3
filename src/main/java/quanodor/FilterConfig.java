/*
 * Wraps an optional look-up filter and applies the current strength to it. setFilter can be called
 * from any thread: the old filter is destroyed and the new one is set up inside runOnDraw, so that
 * GL work runs on the GL thread at the next draw.
 */
package quanodor;

import com.belsaren.quanodor.free.CameraApp;
import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.camera.lite.business.filter.TextureOverlayFilter;

import java.nio.FloatBuffer;

/** Draws through the look-up filter of a chosen Filter at the set strength, or unchanged without one. */
public class FilterConfig extends GlFilter {
    private TextureOverlayFilter lookup;
    private float progress = 1f;

    public void setFilter(final Filter filter) {
        // Keeps the old filter so it can still be destroyed on the GL thread after the field
        // points to the new one.
        final TextureOverlayFilter old = lookup;
        // The loader may return null; in that case draw falls back to the plain pass-through.
        lookup = FilterRepository.instance.createLoader(CameraApp.getAppContext(), filter);
        if (lookup != null) {
            lookup.setStrength(progress);
        }
        final TextureOverlayFilter created = lookup;
        runOnDraw(() -> {
            if (old != null) {
                old.destroy();
            }
            // If this filter is not yet initialized, onInit will set up the new filter later.
            if (created != null && isInitialized()) {
                created.ensureInitialized();
                created.onOutputSizeChanged(outputWidth, outputHeight);
            }
        });
    }

    /**
     * The strength is stored so that a filter chosen later starts with it.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (lookup != null) {
            lookup.setStrength(progress);
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        if (lookup != null) {
            lookup.ensureInitialized();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (lookup != null) {
            lookup.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Runs pending tasks first, so a filter swapped in by setFilter is initialized and sized
        // before it is used.
        runPendingOnDrawTasks();
        // Until the look-up filter is initialized, frames are drawn unchanged.
        if (lookup != null && lookup.isInitialized()) {
            lookup.draw(textureId, cubeBuffer, textureBuffer);
        } else {
            super.draw(textureId, cubeBuffer, textureBuffer);
        }
    }

    @Override
    public void onDestroy() {
        if (lookup != null) {
            lookup.destroy();
        }
    }
}
