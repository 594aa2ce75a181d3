package quanodor;

/** Pass-through stage of a GlFilterGroup that hands its output back to the group. */
public class FilterStage extends GlProgram {
    public void setGroup(GlFilterGroup group) {
        addTarget(group);
    }
}
