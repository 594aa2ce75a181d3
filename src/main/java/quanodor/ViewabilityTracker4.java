/*
 * Turns visibility reports into one-time impression callbacks. Views are registered with an
 * ImpressionTarget and handed to a ViewVisibilityTracker at the target's viewable percent. A view
 * in the tracker's first list gets a TimedEntry stamping when it started counting, and a view in
 * the second list loses that entry. A check on the main thread, 250 ms after a report, fires
 * onImpression2 and onViewable once an entry has lasted the target's duration, then untracks the
 * view. Each registration therefore fires at most once.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewabilityTracker4 {

    private final Map<View, ImpressionTarget> trackedViews;
    private final Map<View, TimedEntry<ImpressionTarget>> pendingEntries;
    private final ViewVisibilityTracker visibilityTracker;
    private final Handler handler;
    private final ViewVisibilityTracker.VisibilityChecker visibilityChecker;

    private ViewVisibilityTracker.VisibilityListener listener;
    private final CheckTask checkTask;

    public ViewabilityTracker4(View v) {
        this(new WeakHashMap<View, ImpressionTarget>(),
                new WeakHashMap<View, TimedEntry<ImpressionTarget>>(),
                new ViewVisibilityTracker.VisibilityChecker(),
                new ViewVisibilityTracker(v),
                new Handler(Looper.getMainLooper()));

    }

    /**
     * Takes all collaborators as arguments; the public constructor supplies the defaults.
     */
    ViewabilityTracker4(final Map<View, ImpressionTarget> trackedViews,
                        final Map<View, TimedEntry<ImpressionTarget>> pendingEntries,
                        final ViewVisibilityTracker.VisibilityChecker visibilityChecker,
                        final ViewVisibilityTracker visibilityTracker,
                        final Handler handler) {
        this.trackedViews = trackedViews;
        this.pendingEntries = pendingEntries;
        this.visibilityChecker = visibilityChecker;
        this.visibilityTracker = visibilityTracker;
        this.listener = new ViewVisibilityTracker.VisibilityListener() {
            @Override
            public void onVisibilityChanged(final List<View> visibleViews,
                                            final List<View> invisibleViews) {
                // Visible
                for (final View visible : visibleViews) {
                    final ImpressionTarget impressionTarget = ViewabilityTracker4.this.trackedViews.get(visible);
                    // A reported view with no registered target is dropped from visibility
                    // tracking as well.
                    if (impressionTarget == null) {
                        untrack(visible);
                        continue;
                    }

                    final TimedEntry<ImpressionTarget> entry = ViewabilityTracker4.this.pendingEntries.get(visible);
                    // An entry for the same target keeps its timestamp, so repeated reports do not
                    // restart the clock; a different target starts a new one.
                    if (entry == null || !impressionTarget.equals(entry.value)) {
                        ViewabilityTracker4.this.pendingEntries.put(visible, new TimedEntry<>(impressionTarget));
                    }
                }

                // Invisible
                for (final View invisible : invisibleViews) {
                    ViewabilityTracker4.this.pendingEntries.remove(invisible);
                }

                scheduleCheck();
            }
        };
        visibilityTracker.setListener(this.listener);

        this.handler = handler;
        this.checkTask = new CheckTask();
    }

    public void track(final View view, final ImpressionTarget impressionTarget) {
        // An identity check: registering the same target again changes nothing and keeps any
        // timing already in progress.
        if (trackedViews.get(view) == impressionTarget) {
            return;
        }

        // The view is untracked first so that a pending entry from an earlier target does not
        // carry over; a disabled target leaves the view untracked.
        untrack(view);
        if (impressionTarget.isDisabled()) {
            return;
        }
        trackedViews.put(view, impressionTarget);
        visibilityTracker.track(view, impressionTarget.getViewablePercent());
    }

    public void untrack(final View mView) {
        trackedViews.remove(mView);
        removePending(mView);
        visibilityTracker.untrack(mView);
    }

    public void clear() {
        trackedViews.clear();
        pendingEntries.clear();
        visibilityTracker.clear();
        handler.removeMessages(0);
    }

    void scheduleCheck() {
        // The handler is private to this object, so any pending message code 0 means a check is
        // already queued.
        if (handler.hasMessages(0)) {
            return;
        }
        handler.postDelayed(checkTask, 250);
    }

    private void removePending(final View view) {
        pendingEntries.remove(view);
    }

    class CheckTask implements Runnable {
        private final ArrayList<View> expiredViews = new ArrayList<>();

        @Override
        public void run() {
            for (final Map.Entry<View, TimedEntry<ImpressionTarget>> entry :
                    pendingEntries.entrySet()) {
                final View view = entry.getKey();
                final TimedEntry<ImpressionTarget> timedEntry = entry.getValue();

                // For example, an entry stamped at uptime 10000 with a 1000 ms duration fires on
                // the first check at or after 11000.
                if (!visibilityChecker.hasElapsed(timedEntry.timestamp,
                        timedEntry.value.getViewDurationMs())) {
                    continue;
                }
                timedEntry.value.onImpression2(view);
                timedEntry.value.onViewable();

                // Fired views are collected here and untracked after the loop, which avoids
                // modifying pendingEntries while iterating over it.
                expiredViews.add(view);
            }

            for (final View expired : expiredViews) {
                untrack(expired);
            }
            expiredViews.clear();

            // Polling continues only while some view is still waiting out its duration.
            if (!pendingEntries.isEmpty()) {
                scheduleCheck();
            }
        }
    }
}
