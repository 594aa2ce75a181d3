package quanodor;

/** A web-page plugin as registered: its id and class; it is created on its first call. */
public class PluginInfo {
    private final String id;
    private final String className;

    public PluginInfo(String id, String className) {
        this.id = id;
        this.className = className;
    }

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    /** Registered plugins are created on their first call, not when the page opens. */
    public boolean isPreload() {
        return false;
    }
}
