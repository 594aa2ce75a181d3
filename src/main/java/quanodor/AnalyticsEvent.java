package quanodor;

/** Describes one background module to start: the class named by {@link #getKey()}. */
public abstract class AnalyticsEvent {
    public static final String KEY_CLASS = StringDecryptor.decrypt("");

    protected abstract String getKey();

    public AnalyticsParams toParams() {
        return new AnalyticsParams().put(KEY_CLASS, getKey());
    }
}
