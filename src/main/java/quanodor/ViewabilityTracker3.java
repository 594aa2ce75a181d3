/*
 * Runs a 200 ms main-thread timer that, on each tick, scans the running sessions, walks the view
 * tree into JSON, and queues one update per hidden session plus one impression for all visible
 * sessions, or an empty task when none is visible. The walk calls back into onViewVisited, which
 * records visible views the ViewIdRegistry does not ignore, tags tracked ad views and does not
 * descend into them. After each tick the registry is cleared and the listeners get the number of
 * views recorded and the elapsed time.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ViewabilityTracker3 implements ViewTraverser.ViewVisitor {
    /**
     * One shared tracker; its constructor is package-private, so outside code uses getInstance.
     */
    private static ViewabilityTracker3 instance = new ViewabilityTracker3();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while the timer runs; timerRunnable checks it, so clearing it stops the loop.
     */
    private static Handler timerHandler = null;
    private List<IntervalListener> listeners = new ArrayList<IntervalListener>();
    /**
     * Number of views recorded in the current tick, reset by resetTick.
     */
    private int count;
    private long startNanos;
    private ViewIdRegistry viewIdMap;
    private TraverserFactory nodeFactory;
    private TaskScheduler scheduler;


    private static final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run posts one tick and schedules itself again in 200 ms.
            if (timerHandler != null) {
                timerHandler.post(tickRunnable);
                timerHandler.postDelayed(timerRunnable, 200L);
            }
        }
    };

    private static final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            ViewabilityTracker3.getInstance().tick();
        }
    };

    public static ViewabilityTracker3 getInstance() {
        return instance;
    }

    ViewabilityTracker3() {
        viewIdMap = new ViewIdRegistry();
        nodeFactory = new TraverserFactory();
        scheduler = new TaskScheduler(new SerialTaskQueue());
    }

    public interface IntervalListener {
        void onInterval(int tick, long totalMs);
    }

    public interface TimedListener extends IntervalListener {
        void onTimedTick(int tick, long totalNanos);
    }

    private void dispatchTick(long elapsed) {
        if (listeners.size() > 0) {
            for (IntervalListener listener : listeners) {
                // The total is given in milliseconds; for example, 3,500,000 ns becomes 3 ms,
                // while TimedListener also gets the exact nanoseconds.
                listener.onInterval(count, TimeUnit.NANOSECONDS.toMillis(elapsed));
                if (listener instanceof TimedListener) {
                    ((TimedListener) listener).onTimedTick(count, elapsed);
                }
            }
        }
    }

    private void processView(View view, ViewTraverser traverser, JSONObject data, ViewRole flags) {
        // The last argument tells the traverser whether the view is on the path to a tracked ad
        // view.
        traverser.traverse(view, data, this, flags == ViewRole.ANCESTOR);
    }

    private void addNodeInfo(String id, View view, JSONObject result) {
        ViewTraverser traverser = nodeFactory.getTreeTraverser();
        String lookedUp = viewIdMap.lookupId(id);
        // Hidden sessions without a recorded reason get no node entry.
        if (lookedUp == null) {
            return;
        }
        JSONObject nodeInfo = traverser.getViewBounds(view);
        JsonHelper.putString(nodeInfo, id);
        JsonHelper.putStringValue(nodeInfo, lookedUp);
        JsonHelper.appendToArray(result, nodeInfo);
    }

    private boolean addIfChanged(View view, JSONObject result) {
        String id = viewIdMap.takeId(view);
        if (id != null) {
            JsonHelper.putString(result, id);
            // Reaching a tracked ad view turns later non-ancestor views into overlays.
            viewIdMap.markFullyVisible();
            return true;
        }
        return false;
    }

    private void addClickable(View view, JSONObject result) {
        ArrayList<String> contents = viewIdMap.takeTexts(view);
        if (contents != null) {
            JsonHelper.putStringList(result, contents);
        }
    }

    private void tick() {
        resetTick();
        processTree();
        notifyTick();
    }

    private void resetTick() {
        count = 0;
        startNanos = Clock.nanoTime();
    }

    private void notifyTick() {
        dispatchTick(Clock.nanoTime() - startNanos);
    }

    @Override
    public void onViewVisited(View view, ViewTraverser traverser, JSONObject root) {
        // Views that are not visible are dropped, together with their subtrees.
        if (!ViewVisibility.isVisible(view)) return;
        ViewRole flags = viewIdMap.getState(view);
        if (flags == ViewRole.IGNORED) return;

        JSONObject result = traverser.getViewBounds(view);
        JsonHelper.appendToArray(root, result);
        // A tracked ad view is recorded with its session id but not descended into; any other view
        // gets its obstruction ids and its children walked.
        if (!addIfChanged(view, result)) {
            addClickable(view, result);
            processView(view, traverser, result, flags);
        }

        count++;
    }

    private void startTimer() {
        if (timerHandler == null) {
            timerHandler = new Handler(Looper.getMainLooper());
            // The first tick runs at once; timerRunnable then repeats every 200 ms.
            timerHandler.post(tickRunnable);
            timerHandler.postDelayed(timerRunnable, 200L);
        }
    }

    private void cancelTimer() {
        if (timerHandler != null) {
            // Only timerRunnable is removed, so a tickRunnable already posted still runs once.
            timerHandler.removeCallbacks(timerRunnable);
            timerHandler = null;
        }
    }

    public void start() {
        startTimer();
    }

    public void reset() {
        stop();
        listeners.clear();
        // The empty task is queued from the main thread; it clears the stored payload so the first
        // impression after a reset is sent.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                scheduler.enqueueEmpty();
            }
        });
    }

    public void stop() {
        cancelTimer();
    }

    void processTree() {
        viewIdMap.scan();
        long tickTime = Clock.nanoTime();
        ViewTraverser traverser = nodeFactory.getRootTraverser();

        if (viewIdMap.getHiddenIds().size() > 0) {
            // Each hidden session gets its own update payload, sent only to that id.
            for (String id : viewIdMap.getHiddenIds()) {
                JSONObject result = traverser.getViewBounds(null);
                addNodeInfo(id, viewIdMap.getViewById(id), result);
                JsonHelper.putViewportSize(result);
                HashSet<String> updateContext = new HashSet<String>();
                updateContext.add(id);
                scheduler.enqueueUpdate(result, updateContext, tickTime);
            }
        }

        if (viewIdMap.getVisibleIds().size() > 0) {
            JSONObject result = traverser.getViewBounds(null);
            // The walk starts at the root with the ancestor flag set, so everything from the top
            // down is considered.
            processView(null, traverser, result, ViewRole.ANCESTOR);
            JsonHelper.putViewportSize(result);
            // The task copies the visible ids, so clearing the registry below does not empty its
            // targets.
            scheduler.enqueueImpression(result, viewIdMap.getVisibleIds(), tickTime);
        } else {
            // With no visible session an empty task clears the stored payload, so a later
            // impression equal to the last one is sent again.
            scheduler.enqueueEmpty();
        }

        viewIdMap.clear();
    }
}
