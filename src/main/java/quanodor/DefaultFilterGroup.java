/*
 * Builds a filter group with a single FilterStage that serves as both its first and last stage and
 * is added once through addStage.
 */
package quanodor;

public class DefaultFilterGroup extends GlFilterGroup {
    public DefaultFilterGroup() {
        super(1);
        FilterStage filterStage = new FilterStage();
        filterStage.setGroup(this);
        setFirstStage(filterStage);
        setLastStage(filterStage);
        addStage((FramebufferFilter) filterStage);
    }
}
