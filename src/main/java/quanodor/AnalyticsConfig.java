package quanodor;

import java.util.LinkedHashSet;
import java.util.Set;

/** Which background modules to start and the tags they run under. */
public class AnalyticsConfig {
    private final AnalyticsEvent[] events;
    private final Set<String> tags;

    public AnalyticsConfig(AnalyticsEvent[] events, Set<String> tags) {
        this.events = events == null ? new AnalyticsEvent[0] : events;
        this.tags = tags == null ? new LinkedHashSet<>() : tags;
    }

    public AnalyticsEvent[] getEvents() {
        return events;
    }

    public Set<String> getTagArray() {
        return tags;
    }
}
