/*
 * Keeps a FilterGroup chain made of one swappable filter created by FilterRepository, plus an
 * opacity filter and a progress filter that are appended the first time they are requested and
 * updated in place afterwards. Each append is followed by updateMergedFilters, and setFilter also
 * calls onFiltersChanged. pause and resume only flip a flag that callers read back.
 */
package quanodor;

import android.content.Context;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;

public class CameraFilterGroup extends FilterGroup {
    private static final String TAG = StringDecryptor.decrypt("");

    private GlFilter currentFilter = null;
    private FilterConfig progressFilter = null;
    private OpacityFilter contextFilter = null;
    private FloatFilter floatFilter = null;
    private ParamFilter paramFilter = null;
    private PointPairFilter pointFilter = null;
    private boolean paused = false;
    private boolean active = false;
    private boolean ready = false;

    public CameraFilterGroup() {
        super(null);
    }

    public void setFilter(Context context, Filter filter) {
        if (currentFilter != null) {
            if (!getFilters().isEmpty() && getFilters().size() > 0) {
                // The old filter is removed from the chain before it is destroyed, so the group
                // never holds a destroyed filter.
                getFilters().remove(currentFilter);
            }
            currentFilter.destroy();
        }
        currentFilter = null;
        currentFilter = FilterRepository.instance.createLoader(context, filter);
        // If the repository returns null, the group runs with no current filter, and
        // onFiltersChanged is still called.
        if (currentFilter != null) {
            addFilter(currentFilter);
            updateMergedFilters();
        }
        onFiltersChanged();
    }

    public void setIntensity(Context context, int intensity) {
        if (contextFilter == null) {
            // The first call appends the opacity filter at the chain's end. Later calls only
            // change its level, so its position never moves.
            contextFilter = new OpacityFilter(context);
            contextFilter.setOpacityLevel(intensity);
            addFilter(contextFilter);
            updateMergedFilters();
        } else {
            contextFilter.setOpacityLevel(intensity);
        }
    }

    public void setLevel(int level) {
    }

    public void ensureProgressFilter() {
        if (progressFilter == null) {
            progressFilter = new FilterConfig();
            addFilter(progressFilter);
        }
        // Runs on every call, even when the progress filter already exists.
        updateMergedFilters();
    }

    public void setProgress(float progress) {
        // Does nothing until ensureProgressFilter has created the filter.
        if (progressFilter != null) {
            progressFilter.setProgress(progress);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        int i = 0;
        while (true) {
            int index = i;
            if (index < getFilters().size()) {
                // Forwards the size to each filter in chain order; with an empty chain it returns
                // at once.
                getFilters().get(index).onOutputSizeChanged(width, height);
                i = index + 1;
            } else {
                return;
            }
        }
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isActive() {
        return this.active;
    }

}
