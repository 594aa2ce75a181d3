/*
 * Process-wide holder for the single current Placement. Builder.build sets it; EventReporter2 and
 * Builder.commit read it.
 */
package quanodor;

public class PlacementHolder {
    static PlacementHolder INSTANCE = new PlacementHolder();
    /**
     * Stays null until Builder.build runs. Access is not synchronized.
     */
    Placement placement = null;

    public static PlacementHolder getInstance() {
        return INSTANCE;
    }

    public void setPlacement(Placement placement) {
        this.placement = placement;
    }

    public Placement getPlacement() {
        return this.placement;
    }

    public boolean hasPlacement() {
        return this.placement != null;
    }
}
