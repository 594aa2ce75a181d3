/*
 * Holds app events and an optional Bundle of extras as one media item, with a kind of 0 when both
 * are empty, 1 when there are events and 2 when there are only extras. getRequests builds and
 * caches its children on first use: one AppEventBatch2 per module name, then one BundleSerializer
 * for the extras. isActive reads those children and is true only when the analytics switch is on
 * and at least one child's content type flag is set.
 */
package quanodor;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alex.analytics.biz.core.domain.AppEvent;

public class AppEventBatch implements MediaItem {
    private final List<AppEvent> events;
    private Bundle extras;
    private String tag;
    private int priority;
    private ArrayList<Request2> batches;
    /**
     * Stays 0 when both events and extras are null or empty, because the constructor only changes
     * it when one of them has content.
     */
    private byte kind = 0;

    public AppEventBatch(List<AppEvent> events, Bundle extras, String tag, int priority) {
        this.events = events;
        this.extras = extras;
        this.tag = tag;
        this.priority = priority;

        boolean hasEvents = (events != null && !events.isEmpty());
        boolean hasExtras = (extras != null && !extras.isEmpty());
        if (hasEvents || hasExtras) {
            if (hasEvents) {
                // Events win over extras: a batch with both has kind 1.
                kind = 1;
            } else {
                kind = 2;
            }
        }
    }

    @Override
    public boolean isActive() {
        List<Request2> children = getRequests();
        int size = children.size();
        // With the analytics switch off this returns false without checking any flags; with no
        // children it also returns false.
        if (org.alex.analytics.AnalyticsSwitches.sdkEnabled.isEnabled()) {
            boolean anyEnabled = false;
            for (int i = 0; i < size; i++) {
                // OR-ing over every child means one set flag is enough; a content type with no
                // stored flag counts as set.
                anyEnabled |= StatsPrefs.isFlagSetDefaultTrue(children.get(i).getContentType());
            }
            return anyEnabled;
        }
        return false;
    }

    @Override
    public String getTitle() {
        return tag;
    }

    @Override
    public int getIndex() {
        return priority;
    }

    @Override
    public byte getKind() {
        return kind;
    }

    @Override
    public List<Request2> getRequests() {
        // Built once and reused; the events list is read but never copied, so later changes to it
        // are not reflected after the first call.
        if (batches == null) {
            batches = new ArrayList<>();

            if (events != null && !events.isEmpty()) {
                HashMap<String, List<AppEvent>> list = new HashMap<String, List<AppEvent>>();
                // Events are grouped by module name; for example, events from modules A, B, A give
                // two children, one holding both A events in their original order.
                for (AppEvent event : events) {
                    String moduleName = event.getModuleName();
                    List<AppEvent> categories = list.get(moduleName);
                    if (categories == null) {
                        categories = new ArrayList();
                        list.put(moduleName, categories);
                    }
                    categories.add(event);
                }
                // Children come out in HashMap order, so the order of module batches is not fixed.
                for (Map.Entry<String, List<AppEvent>> entry : list.entrySet()) {
                    batches.add(new AppEventBatch2(entry.getKey(), entry.getValue()));
                }
            }

            if (extras != null && !extras.isEmpty()) {
                // The extras child is always added after every event child.
                batches.add(new BundleSerializer(extras));
            }
        }
        return batches;
    }

    /**
     * Does nothing.
     */
    @Override
    public void perform() {

    }
}
