// Replacement for the analytics library's entry point: loggers of the app's own analytics engine (quanodor).
package org.alex.analytics;

import org.alex.analytics.params.ParamProvider;

import quanodor.AnalyticsManager;
import quanodor.AppUtils;
import quanodor.ChannelInfo;
import quanodor.EventTracker3;

public final class Analytics {
    /** Adds parameters to every event bundle. */
    public interface Listener extends ParamProvider {
    }

    /** How an event is sent: with the regular queue, or the secondary (timed) one. */
    public enum EventType { DEFAULT, SECONDARY }

    private static final Analytics INSTANCE = new Analytics();

    private volatile ChannelInfo channelInfo;

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** Loggers' names are hidden strings, "" at run time: EventTracker3 takes no empty name, so those share this one. */
    static final String UNNAMED = "unnamed";

    static String nameOf(String tag) {
        return tag == null || tag.isEmpty() ? UNNAMED : tag;
    }

    public static EventTracker3 getLogger(String tag) {
        return EventTracker3.create(nameOf(tag));
    }

    public static EventTracker3 getDefaultLogger() {
        return getLogger(null);
    }

    /** Sends the queued events again, as when the app comes back. */
    public void refresh() {
        AnalyticsManager.getInstance().onResume();
    }

    public ChannelInfo getChannelInfo() {
        if (channelInfo == null) {
            channelInfo = new ChannelInfo(AppUtils.getContext());
        }
        return channelInfo;
    }
}
