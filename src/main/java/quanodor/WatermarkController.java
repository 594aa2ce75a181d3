package quanodor;

/**
 * The watermark's state on the after-save page: {@code enabled} when the user holds the paid pro right
 * (the billing state that CachedFlagHolder keeps), so the shared picture goes without the watermark.
 */
public final class WatermarkController {
    public final boolean enabled;

    public WatermarkController(boolean enabled) {
        this.enabled = enabled;
    }
}
