package quanodor;

/** The GPU renderer name, read by ActivityLifecycleTracker from a 1x1 GL view or by GlInfoCollector off screen. */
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
