package quanodor;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter made of a graph of filters: the input goes to the first filters (addFilter), the output
 * filter (setOutput) hands its texture back to the group, which passes it to its own targets.
 */
public class FilterGroup2 extends GlProgram {
    private final List<GlProgram> firstFilters = new ArrayList<>();
    private final List<GlProgram> outputFilters = new ArrayList<>();
    private final List<FramebufferFilter> nodes = new ArrayList<>();

    public void addFilter(GlProgram filter) {
        firstFilters.add(filter);
        addNode(filter);
    }

    public void addNode(FramebufferFilter filter) {
        if (!nodes.contains(filter)) {
            nodes.add(filter);
        }
    }

    public void setOutput(GlProgram filter) {
        outputFilters.add(filter);
        addNode(filter);
    }

    @Override
    public void setInputTexture(int texture, FramebufferFilter source, boolean newData) {
        if (outputFilters.contains(source)) {
            setOutputSize(source.getOutputWidth(), source.getOutputHeight());
            synchronized (getLock()) {
                for (TextureInput target : getTargets()) {
                    target.setInputTexture(texture, this, newData);
                }
            }
        } else {
            for (GlProgram filter : firstFilters) {
                filter.setInputTexture(texture, source, newData);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        for (FramebufferFilter filter : nodes) {
            filter.release();
        }
    }
}
