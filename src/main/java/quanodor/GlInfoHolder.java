package quanodor;

/** The GPU renderer name that ActivityLifecycleTracker reads from a 1x1 GL view. */
public final class GlInfoHolder {
    private static volatile String renderer;

    private GlInfoHolder() {
    }

    public static void setRenderer(String name) {
        renderer = name;
    }

    public static String getRenderer() {
        return renderer;
    }
}
