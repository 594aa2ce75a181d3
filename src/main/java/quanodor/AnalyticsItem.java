package quanodor;

import android.content.Context;

/** A background module that AdManager starts and stops by class name (service, job, wrapper, interstitial). */
public abstract class AnalyticsItem {
    private String name;

    /** Starts the module; false when it could not run (the reason is then in {@link #getName()}). */
    public abstract boolean onStart(Context context, AnalyticsParams params);

    public abstract boolean onEnd(Context context, AnalyticsParams params);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
