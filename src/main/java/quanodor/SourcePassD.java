package quanodor;

/** Two-input pass that blends the processed image (location 0) over the original (location 1). */
public class SourcePassD extends RenderNode {
    public SourcePassD() {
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
