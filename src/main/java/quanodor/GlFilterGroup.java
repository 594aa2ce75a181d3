package quanodor;

/** A render-graph group built from stages: the first takes the input, the last hands the output back. */
public class GlFilterGroup extends FilterGroup2 {
    public final int inputCount;

    public GlFilterGroup(int inputCount) {
        this.inputCount = inputCount;
    }

    public void setFirstStage(GlProgram stage) {
        addFilter(stage);
    }

    public void setLastStage(GlProgram stage) {
        setOutput(stage);
    }

    public void addStage(FramebufferFilter stage) {
        addNode(stage);
    }
}
