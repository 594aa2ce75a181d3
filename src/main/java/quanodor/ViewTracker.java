/*
 * Samples the on-screen state of tracked views every 200 ms on the main thread and hands it to a
 * TaskScheduler2. startPolling runs flushRunnable at once, then pollRunnable keeps re-posting it;
 * each run refreshes visibility, serializes the view tree into JSON through ViewTraverser2 and
 * onVisit, and schedules a flush for invisible names, a send for visible names, or an empty task
 * when none are visible. stop and reset end polling by clearing pollHandler; reset also schedules
 * an empty task so the next send is not dropped as a duplicate.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.sdk.adsbase.cache.DiskAdCacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ViewTracker implements ViewTraverser2.Callback2 {
    private int eventCount;
    private double lastTime;
    private List<Object> pending = new ArrayList<>();
    private com.startapp.sdk.adsbase.util.JsonReaderUtils visibilityChecker = new com.startapp.sdk.adsbase.util.JsonReaderUtils();
    private DiskAdCacheManager diskCache = new DiskAdCacheManager();
    /**
     * One scheduler and one queue for the singleton, so every state task it creates runs in order.
     */
    private TaskScheduler2 taskScheduler = new TaskScheduler2(new TaskQueue());
    private static ViewTracker instance = new ViewTracker();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while polling is active; pollRunnable checks it before re-posting.
     */
    private static Handler pollHandler = null;
    // Walks the tracked views once and hands the resulting state to the task scheduler.
    private static final Runnable flushRunnable = new Runnable() {
        @Override
        public final void run() {
            ViewTracker tracker = ViewTracker.getInstance();
            tracker.eventCount = 0;
            tracker.lastTime = AdHelper.nowMillis();
            tracker.visibilityChecker.updateVisibility();
            double now = AdHelper.nowMillis();
            ViewTraverser2 traverser = tracker.diskCache.c();
            // The tasks copy these name sets when constructed, so the visibilityChecker.reset call
            // below does not change them.
            if (tracker.visibilityChecker.getInvisibleNames().size() > 0) {
                JSONObject object = traverser.toJson(null);
                tracker.taskScheduler.scheduleFlush(object, tracker.visibilityChecker.getInvisibleNames(), now);
            }
            if (tracker.visibilityChecker.getVisibleNames().size() > 0) {
                JSONObject object = traverser.toJson(null);
                // With a null view the traversal starts from the root, and passing VISIBLE makes
                // processView hand true to traverse.
                tracker.processView(null, traverser, object, ViewState.VISIBLE);
                ViewJsonUtils2.putScreenSize(object);
                tracker.taskScheduler.scheduleSend(object, tracker.visibilityChecker.getVisibleNames(), now);
            } else {
                // Clearing the last-sent payload means that when views become visible again, their
                // state is sent even if it equals what was sent before they disappeared.
                tracker.taskScheduler.scheduleEmpty();
            }
            tracker.visibilityChecker.reset();
            AdHelper.nowMillis();
            if (tracker.pending.size() > 0) {
                Iterator<Object> it = tracker.pending.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                }
            }
        }
    };
    // Re-posts the walk every 200 ms while polling is active.
    private static final Runnable pollRunnable = new Runnable() {
        @Override
        public final void run() {
            if (pollHandler != null) {
                pollHandler.post(flushRunnable);
                pollHandler.postDelayed(pollRunnable, 200L);
            }
        }
    };

    public static void startPolling() {
        // Calling again while polling does nothing, so repeated starts do not create parallel
        // loops.
        if (pollHandler == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            pollHandler = handler;
            handler.post(flushRunnable);
            pollHandler.postDelayed(pollRunnable, 200L);
        }
    }

    public final void reset() {
        stopPolling();
        pending.clear();
        // Posted to the main looper so the unsynchronized TaskQueue is touched only from the main
        // thread, whichever thread calls reset.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                taskScheduler.scheduleEmpty();
            }
        });
    }
    
    /**
     * Called by the traverser for each child view; appends the view's JSON to the parent object
     * and decides whether to descend into it.
     */
    @Override
    public final void onVisit(View view, ViewTraverser2 traverser, JSONObject object) {
        boolean textFound = false;
        if (SensorHub.isVisible(view)) {
            ViewState state = visibilityChecker.getViewState(view);
            if (state != ViewState.HIDDEN) {
                JSONObject object1 = traverser.toJson(view);
                ViewJsonUtils2.appendToArray(object, object1);
                String tag = visibilityChecker.getAdName(view);
                // A view with an ad name becomes a leaf: the name is stored, the checker is paused
                // and its children are not visited.
                if (tag != null) {
                    ViewJsonUtils2.putStringSafe(object1, tag);
                    visibilityChecker.pause();
                    textFound = true;
                }
                if (!textFound) {
                    ArrayList<String> names = visibilityChecker.takeAdNames(view);
                    if (names != null) {
                        ViewJsonUtils2.putStringList(object1, names);
                    }
                    // Recursion passes this view's state on, so only VISIBLE subtrees are
                    // traversed with true.
                    processView(view, traverser, object1, state);
                }
                // Counts every appended view, leaf or not; flushRunnable sets it back to 0 at each
                // sample.
                eventCount++;
            }
        }
    }

    ViewTracker() {
    }

    public static ViewTracker getInstance() {
        return instance;
    }

    private void processView(View view, ViewTraverser2 traverser, JSONObject object, ViewState state) {
        traverser.traverse(view, object, this, state == ViewState.VISIBLE);
    }

    public static void stop() {
        stopPolling();
    }

    private static void stopPolling() {
        Handler handler = pollHandler;
        if (handler != null) {
            // Drops only pending pollRunnable posts; a flushRunnable already queued still runs
            // once.
            handler.removeCallbacks(pollRunnable);
            pollHandler = null;
        }
    }
}
