package quanodor;

/** Largest bitmap side the editors may allocate: an ARGB picture of that side takes at most a quarter of the heap. */
public final class SizeLimits {
    private SizeLimits() {
    }

    public static int getMaxSize() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        if (maxMemory <= 0 || maxMemory == Long.MAX_VALUE) {
            return 0;
        }
        return (int) Math.sqrt(maxMemory / 4.0 / 4.0);
    }
}
