package quanodor;

/** What started a round of the cloud sync tasks; handed to TaskHandler and on to each task. */
public enum TaskParams2 {
    /** a sync that a caller asked for: reported as such and run whatever the intervals say */
    INIT(true, false, true),
    /** the handler has started */
    READY(false, false, false),
    /** the periodic job ran */
    PERIODIC(false, false, false),
    /** the remote settings changed: all timestamps are cleared and every task runs */
    UPDATE(false, true, true),
    /** a run whose results are not reported */
    SILENT(false, false, true);

    public final String name;
    public final boolean enabled;
    public final boolean clearAll;
    public final boolean forced;

    TaskParams2(boolean enabled, boolean clearAll, boolean forced) {
        this.name = name().toLowerCase(java.util.Locale.US);
        this.enabled = enabled;
        this.clearAll = clearAll;
        this.forced = forced;
    }

    @Override
    public String toString() {
        return name;
    }
}
