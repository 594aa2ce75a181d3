/*
 * Call order is init, then output size, then draw; the size step creates the framebuffers, one for
 * each drawn filter except the last. Nested groups are flattened, so their filters share this
 * group's framebuffer chain. Filters added after setup are readied through onFiltersChanged on the
 * GL thread.
 */
package quanodor;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs several filters one after another: each filter but the last draws into a framebuffer whose
 * texture the next one takes; the last one draws into the framebuffer bound by the caller.
 */
public class FilterGroup extends GlFilter {
    /**
     * The direct children, which may include groups; mergedFilters is the flattened order that
     * draw actually uses.
     */
    protected List<GlFilter> filters;
    protected List<GlFilter> mergedFilters = new ArrayList<>();
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    /**
     * A full-screen quad and texture coordinates used by every pass after the first, which reads a
     * framebuffer texture instead of the caller's input.
     */
    private final FloatBuffer cubeBuffer = BaseFilter.asBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private final FloatBuffer flipTextureBuffer = BaseFilter.asBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public FilterGroup() {
        this(null);
    }

    public FilterGroup(List<GlFilter> filters) {
        // A list passed in is kept as it is, not copied, so later changes to it show up in drawing
        // only after updateMergedFilters.
        this.filters = filters == null ? new ArrayList<>() : filters;
        updateMergedFilters();
    }

    public List<GlFilter> getFilters() {
        return filters;
    }

    public List<GlFilter> getMergedFilters() {
        return mergedFilters;
    }

    public void addFilter(GlFilter filter) {
        if (filter == null) {
            return;
        }
        filters.add(filter);
        // Only the draw list is updated here; GL resources for the new filter come from
        // onFiltersChanged.
        updateMergedFilters();
    }

    /** Flattens nested groups into the list of filters that are drawn. */
    public void updateMergedFilters() {
        mergedFilters.clear();
        for (GlFilter filter : filters) {
            if (filter instanceof FilterGroup) {
                FilterGroup group = (FilterGroup) filter;
                // Refreshes the nested group first, so [A, group[B, C], D] flattens to [A, B, C,
                // D].
                group.updateMergedFilters();
                mergedFilters.addAll(group.getMergedFilters());
            } else {
                mergedFilters.add(filter);
            }
        }
    }

    /** Readies filters added after the group was set up, on the GL thread. */
    public void onFiltersChanged() {
        // Before init there is nothing to do, because onInit will initialize every child.
        if (!isInitialized()) {
            return;
        }
        for (GlFilter filter : filters) {
            filter.ensureInitialized();
        }
        if (outputWidth > 0 && outputHeight > 0) {
            // Resending the size rebuilds the framebuffers to match the new count of drawn
            // filters.
            onOutputSizeChanged(outputWidth, outputHeight);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GlFilter filter : filters) {
            // Initializes the direct children; a nested group initializes its own children in its
            // onInit.
            filter.init();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the group's own framebuffers before the children release theirs.
        destroyFrameBuffers();
        for (GlFilter filter : filters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (GlFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
        // Framebuffers are rebuilt on every size change, and the old ones are deleted first.
        initFrameBuffers(width, height);
    }

    public void initFrameBuffers(int width, int height) {
        destroyFrameBuffers();
        // With 4 drawn filters, 3 framebuffers are made; with 0 or 1 filters none are, and a
        // single filter draws directly.
        int count = mergedFilters.size() - 1;
        if (count <= 0) {
            return;
        }
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        for (int i = 0; i < count; i++) {
            GLES20.glGenFramebuffers(1, frameBuffers, i);
            GLES20.glGenTextures(1, frameBufferTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            // Passing null data allocates an empty RGBA texture at the output size.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
            // Unbinds the new texture and framebuffer so the GL state is not left pointing at
            // them.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    public void destroyFrameBuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        ensureInitialized();
        // With several filters but no framebuffers yet, that is before any size was set, the frame
        // is skipped.
        if (frameBuffers == null && mergedFilters.size() > 1) {
            return;
        }
        int previousTexture = textureId;
        // With no filters, last is -1 and nothing is drawn.
        int last = mergedFilters.size() - 1;
        for (int i = 0; i <= last; i++) {
            GlFilter filter = mergedFilters.get(i);
            if (i < last) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
                GLES20.glClearColor(0f, 0f, 0f, 0f);
                // The first pass uses the caller's geometry; later passes read the previous
                // framebuffer texture as a full-screen quad.
                filter.draw(previousTexture, i == 0 ? cubeBuffer : this.cubeBuffer, i == 0 ? textureBuffer : flipTextureBuffer);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // This pass's output texture becomes the input of the next pass.
                previousTexture = frameBufferTextures[i];
            } else {
                // The last pass keeps the caller's cube buffer; it takes the caller's texture
                // coordinates only if it is also the first pass.
                filter.draw(previousTexture, cubeBuffer, i == 0 ? textureBuffer : flipTextureBuffer);
            }
        }
    }
}
