/*
 * Polls the on-screen area of tracked views against percentage thresholds. Each pre-draw of the
 * root's view tree schedules at most one check, 100 ms later. The check sorts tracked views into
 * those meeting their full threshold and those below their partial threshold, and passes both
 * lists to the listener. Views are held weakly. Every 50th track call evicts entries that were not
 * re-tracked within the last 50 calls. The no-argument Handler binds this object to the
 * constructing thread's Looper.
 */
package quanodor;

import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewVisibilityTracker {

    /**
     * Generation stamp copied into each TrackedView on every track call; evictStale uses it.
     */
    private long counter = 0;

    /**
     * A WeakHashMap, so views that are garbage collected drop out without an untrack call.
     */
    private final Map<View, TrackedView> trackedViews;

    private VisibilityListener listener;
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    WeakReference<View> rootRef;

    private final Handler handler;
    private final CheckTask checkTask;
    private boolean checkScheduled;

    private final VisibilityChecker checker;
    /**
     * Reused buffer; keys are collected first and removed afterwards, because removing during
     * entrySet iteration would throw ConcurrentModificationException.
     */
    private final ArrayList<View> expiredViews;

    public ViewVisibilityTracker(View v) {
        trackedViews = new WeakHashMap<>(10);
        checker = new VisibilityChecker();
        handler = new Handler();
        checkTask = new CheckTask();
        expiredViews = new ArrayList<>(50);

        // If this fails, or the observer is not alive, there is no pre-draw hook, and checks are
        // scheduled only when a new view is tracked.
        try {
            rootRef = new WeakReference<>(v);
            ViewTreeObserver vto = v.getViewTreeObserver();
            if (vto.isAlive()) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        scheduleCheck();
                        // Returning true lets the draw continue.
                        return true;
                    }
                };
                vto.addOnPreDrawListener(preDrawListener);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public interface VisibilityListener {

        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }

    public void setListener(VisibilityListener ls) {
        listener = ls;
    }


    public void track(final View mView, final int minimumVisibleHeightPercent) {
        trackInRoot(mView, mView, minimumVisibleHeightPercent);
    }

    public void trackInRoot(final View root, final View parent, final int minimumVisiblePercent) {
        trackWithBounds(root, parent, minimumVisiblePercent, minimumVisiblePercent);
    }

    /**
     * Re-tracking a known view updates its thresholds and stamp but does not schedule a check;
     * only a new entry does.
     */
    public void trackWithBounds(final View root, final View parent, final int visibilityUpper, final int visibilityLower) {

        TrackedView tv = trackedViews.get(parent);
        if (tv == null) {
            tv = new TrackedView();
            trackedViews.put(parent, tv);
            scheduleCheck();
        }

        // The partial threshold is clamped to the full one. For example, upper 50 and lower 70
        // give a partial of 50, so both thresholds are 50.
        final int lower = Math.min(visibilityLower, visibilityUpper);

        tv.parentView = root;
        tv.fullThreshold = visibilityUpper;
        tv.partialThreshold = lower;
        tv.trackedAt = counter;

        counter++;
        // For example, the 100th call leaves counter at 100 and evicts every entry stamped below
        // 50.
        if (counter % 50 == 0) {
            evictStale(counter - 50);
        }
    }


    private void evictStale(final long threshold) {
        for (Map.Entry<View, TrackedView> entry : trackedViews.entrySet()) {
            if (entry.getValue().trackedAt < threshold) {
                expiredViews.add(entry.getKey());
            }
        }
        for (View v : expiredViews) {
            untrack(v);
        }
        expiredViews.clear();
    }

    void untrack(final View mView) {
        trackedViews.remove(mView);
    }

    void clear() {
        trackedViews.clear();
        // Runnables posted with postDelayed carry message code 0, so this drops a pending check;
        // the flag is reset so the next pre-draw can schedule again.
        handler.removeMessages(0);
        checkScheduled = false;
    }

    void scheduleCheck() {
        if (checkScheduled) {
            return;
        }
        checkScheduled = true;
        handler.postDelayed(checkTask, 100);
    }

    static class TrackedView {
        View parentView;
        int fullThreshold;
        int partialThreshold;
        long trackedAt;
    }

    static class VisibilityChecker {

        private final Rect visibleRect = new Rect();

        /**
         * Measured on the uptime clock, so wall-clock changes do not affect it.
         */
        boolean hasElapsed(final long viewableTimestamp, final int requiredMs) {
            return (SystemClock.uptimeMillis() - viewableTimestamp >= requiredMs);
        }

        boolean isVisibleEnough(final View parent, final View view,
                              final int minimumPercent) {
            // A parent that is detached, with no parent of its own, makes the view count as not
            // visible.
            if (view == null || view.getVisibility() != View.VISIBLE || parent.getParent() == null) {
                return false;
            }

            if (!view.getGlobalVisibleRect(visibleRect)) {
                return false;
            }

            // The area is computed in longs so large width-by-height products cannot overflow. For
            // example, 100x50 visible of a 100x100 view gives 5000*100/10000 = 50, and the integer
            // division truncates 49.9 to 49.
            final long height = visibleRect.height();
            final long width = visibleRect.width();
            final long area = height * width;
            final long totalHeight = view.getHeight();
            final long totalWidth = view.getWidth();
            final long totalArea = totalHeight * totalWidth;

            // Zero-size views never qualify, which also rules out division by zero.
            if (totalArea <= 0) {
                return false;
            }

            final long visiblePercentage = area * 100 / totalArea;
            return visiblePercentage >= minimumPercent;
        }
    }

    class CheckTask implements Runnable {
        private final ArrayList<View> pendingVisible = new ArrayList<>();
        private final ArrayList<View> pendingHidden = new ArrayList<>();

        @Override
        public void run() {
            // The flag is cleared before the scan so that pre-draws during or after this run can
            // schedule the next check.
            checkScheduled = false;

            for (final Map.Entry<View, TrackedView> entry :
                    trackedViews.entrySet()) {
                final View v = entry.getKey();
                final int fullThreshold = entry.getValue().fullThreshold;
                final int partialThreshold = entry.getValue().partialThreshold;
                final View rootView = entry.getValue().parentView;

                // The first list passed to the listener holds views meeting fullThreshold, and the
                // second holds views below partialThreshold; views between the two thresholds
                // appear in neither list.
                if (checker.isVisibleEnough(rootView, v, fullThreshold)) {
                    pendingHidden.add(v);
                } else if (!checker.isVisibleEnough(rootView, v, partialThreshold)) {
                    pendingVisible.add(v);
                }
            }

            if (listener != null) {
                listener.onVisibilityChanged(pendingHidden, pendingVisible);
            }

            // Both lists are reused on the next run, so a listener must copy them if it keeps
            // them.
            pendingHidden.clear();
            pendingVisible.clear();
        }
    }
}
