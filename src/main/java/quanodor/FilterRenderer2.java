package quanodor;

import android.graphics.Bitmap;

import com.belsaren.quanodor.free.CameraApp;
import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.TextureOverlayFilter;
import com.camera.lite.business.filter.FilterRepository;

import bolts.Task;
import defPackage.PhotoEditView;

/**
 * The photo editor's filter tool: shows the photo with a filter of the given strength (rendered off the main
 * thread from the photo as it was when the tool opened), goes back to it, or keeps the filtered photo as a step of
 * the history.
 */
public class FilterRenderer2 {
    private Bitmap original;
    private int request;

    public void apply(PhotoEditView view, Filter filter, float strength) {
        if (original == null) {
            original = view.getBackgroundBitmap();
        }
        Bitmap source = original;
        if (source == null) {
            return;
        }
        final int mine = ++request;
        if (filter == null || filter == FilterRepository.instance.getDefaultFilter()) {
            view.setBitmap(source);
            return;
        }
        Task.callInBackground(() -> render(source, filter, strength)).continueWith(task -> {
            Bitmap result = (Bitmap) task.getResult();
            if (mine == request && original != null) {
                view.setBitmap(result != null ? result : source);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** back to the photo as it was when the tool opened */
    public void clear(PhotoEditView view) {
        request++;
        if (original != null) {
            view.setBitmap(original);
        }
        original = null;
    }

    /** the filtered photo stays and becomes a step of the session's history */
    public void commit(EditHistory2 session, PhotoEditView view, FilterState state) {
        request++;
        original = null;
        view.resetCanvas();
        BackgroundConfig config = view.buildBackgroundConfig("");
        config.premium = state.enabled;
        if (state.filterInfo != null) {
            config.filterParam = state.filterInfo.copy();
        }
        session.push(EditAction.createBitmapAction(session, config));
    }

    private static Bitmap render(Bitmap source, Filter filter, float strength) {
        TextureOverlayFilter glFilter = FilterRepository.instance.createLoader(CameraApp.getAppContext(), filter);
        if (glFilter == null) {
            return null;
        }
        glFilter.setStrength(strength);
        FilterRenderer renderer = null;
        FrameBuffer buffer = null;
        try {
            renderer = new FilterRenderer(glFilter);
            renderer.setMode(FilterRenderer.Mode.DEFAULT);
            buffer = new FrameBuffer(source.getWidth(), source.getHeight());
            buffer.setInput(renderer);
            renderer.render(source.copy(Bitmap.Config.ARGB_8888, true), false);
            return buffer.readBitmap();
        } finally {
            glFilter.release();
            if (renderer != null) {
                renderer.release();
            }
            if (buffer != null) {
                buffer.release();
            }
        }
    }
}
