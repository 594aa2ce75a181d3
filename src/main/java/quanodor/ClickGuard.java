package quanodor;

/** {@link ClickThrottle} under the name its other callers use. */
public final class ClickGuard extends ClickThrottle {
}
