package quanodor;

/** The app's own registered analytics keys (none beyond those the analytics library declares). */
public final class StatKeys {
    private StatKeys() {
    }
}
