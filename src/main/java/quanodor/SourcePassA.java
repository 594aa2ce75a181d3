package quanodor;

/** Two-input pass that mixes the processed image (location 0) with a second pass (location 1). */
public class SourcePassA extends RenderNode {
    public SourcePassA() {
        super(2);
    }

    /** The group this pass is the output of: the result goes back to it. */
    public void setSource(FilterGroup2 group) {
        addTarget(group);
    }

    @Override
    public String describe() {
        return StringDecryptor.decrypt("");
    }
}
