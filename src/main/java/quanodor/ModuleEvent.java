package quanodor;

/** Tells the listeners of {@link AdModuleManager} that the ad modules are set up. */
public class ModuleEvent {
    public final long time;

    public ModuleEvent(long time) {
        this.time = time;
    }
}
