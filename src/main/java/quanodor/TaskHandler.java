/*
 * Serialises background work on a single looper. On creation it posts message 0, which registers
 * the three cache tasks, schedules periodic jobs, runs upgrade and once-a-day housekeeping, then
 * dispatches READY. Later messages dispatch other task events, save tag or file counts, start a
 * one-off config sync whose result is broadcast, or pass a name to CloudDatabase.deleteApp.
 * dispatchEvent runs each ready task that is due, or every ready task when the event is forced.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import defPackage.AppBroadcastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import kotlin.TypeCastException;

public final class TaskHandler extends Handler {
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Read once, when the handler is built; every task and preference call here uses this context.
     */
    private final Context context = DeviceIds.getContext();
    final ArrayList<BaseCacheTask> tasks = new ArrayList<>();

    private TaskHandler(Looper looper) {
        super(looper);
        // Queued in the constructor, so setup runs on the handler's looper before any message
        // posted after construction.
        sendEmptyMessage(0);
    }

    /**
     * Calls clearTimestamp on every registered task. It is used after an upgrade and for events
     * flagged clearAll.
     */
    private void finishAll() {
        Iterator it = this.tasks.iterator();
        while (it.hasNext()) {
            ((BaseCacheTask) it.next()).clearTimestamp();
        }
    }

    /**
     * Lets the anonymous callback in message 4 reach the private context.
     */
    public static final Context access$getContext$p(TaskHandler taskHandler) {
        return taskHandler.context;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Registration order is the order in which dispatchEvent visits the tasks.
                this.tasks.add(new ConfigUpdateTask(this.context));
                this.tasks.add(new ConfigSyncTask2(this.context));
                this.tasks.add(new CacheCleanupTask(this.context));
                PeriodicJobScheduler periodicJobScheduler = PeriodicJobScheduler.INSTANCE;
                PeriodicJobScheduler.schedule();
                int i = DeviceIds.getVersionCode();
                PrefsHelper4 prefsHelper4 = PrefsHelper4.INSTANCE;
                int intPref = PrefsHelper4.getIntPref(this.context, StringDecryptor.decrypt(""));
                // A stored version below 0 skips this step, and a newer version is recorded. Only
                // an upgrade from a positive version also resets sync flags and task timestamps.
                // For example, stored 5 and current 7 records 7 and resets; stored 0 and current 7
                // only records 7.
                if (intPref >= 0 && i > intPref) {
                    PrefsHelper4 prefsHelper42 = PrefsHelper4.INSTANCE;
                    PrefsHelper4.putIntPref(this.context, StringDecryptor.decrypt(""), i);
                    if (intPref > 0) {
                        CloudDatabase.resetSyncFlags();
                        finishAll();
                        PrefsHelper4 prefsHelper43 = PrefsHelper4.INSTANCE;
                        PrefsHelper4.putBoolPref(this.context, StringDecryptor.decrypt(""), true);
                    }
                }
                PrefsHelper4 prefsHelper44 = PrefsHelper4.INSTANCE;
                long longPref = PrefsHelper4.getLongPref(this.context, StringDecryptor.decrypt(""), 0);
                long currentTimeMillis = System.currentTimeMillis();
                // Housekeeping is due when more than 24 hours have passed since the stored time,
                // or when the clock reads earlier than that time. A missing time reads as 0, so
                // housekeeping is due.
                boolean z = currentTimeMillis < longPref || currentTimeMillis - longPref > TimeUnit.HOURS.toMillis(24);
                if (z) {
                    PrefsHelper4 prefsHelper45 = PrefsHelper4.INSTANCE;
                    PrefsHelper4.putLongPref(this.context, StringDecryptor.decrypt(""), currentTimeMillis);
                    CloudBridge cloudBridge = CloudBridge.instance;
                    // Pending records are cleared when the database count exceeds the limit from
                    // CloudBridge, which defaults to 4000.
                    if (CloudDatabase.getCount() > CloudBridge.getInt(StringDecryptor.decrypt(""), 4000)) {
                        CloudDatabase.clearPending();
                    }
                    File file = new File(this.context.getFilesDir(), StringDecryptor.decrypt(""));
                    if (file.exists()) {
                        FileUtil2.delete(file);
                    }
                }
                // READY is dispatched on every start, whether or not housekeeping ran.
                dispatchEvent(TaskParams2.READY);
                return;
            case 1:
                // Messages 1, 2, 3 and 5 need a non-null obj; a null one throws a
                // TypeCastException.
                Object obj = message.obj;
                if (obj == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                dispatchEvent((TaskParams2) obj);
                return;
            case 2:
                Object obj2 = message.obj;
                if (obj2 == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                CloudDatabase.saveTagCounts((HashMap) obj2);
                return;
            case 3:
                Object obj3 = message.obj;
                if (obj3 == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                CloudDatabase.saveFileCounts((HashMap) obj3);
                return;
            case 4:
                ConfigSyncTask2.Companion companion = ConfigSyncTask2.Companion;
                Context context2 = this.context;
                // Both outcomes broadcast a result and report it under INIT. A success with null
                // data is reported as 0. An error is reported as -1 and broadcast as -2.
                FetchCallback<Integer> callback = new FetchCallback<Integer>() {
                    @Override
                    public final void onResult(FetchResult<Integer> result) {
                        AppBroadcastHelper.sendResult(TaskHandler.access$getContext$p(TaskHandler.this), result);
                        EventReporter6 eventReporter6 = EventReporter6.INSTANCE;
                        EventReporter6.reportTaskResult(new BaseCacheTask.TaskResult(TaskParams2.INIT), result.data != null ? (Integer) result.data : 0);
                    }

                    @Override
                    public final void onError(Exception e) {
                        AppBroadcastHelper.sendResult(TaskHandler.access$getContext$p(TaskHandler.this), new FetchResult<Integer>(-2));
                        EventReporter6 eventReporter6 = EventReporter6.INSTANCE;
                        EventReporter6.reportTaskResult(new BaseCacheTask.TaskResult(TaskParams2.INIT), -1);
                    }
                };
                BaseCacheTask.TaskResult taskResult = new BaseCacheTask.TaskResult(TaskParams2.INIT);
                // Uses a fresh ConfigSyncTask2 for this one-off request rather than the registered
                // one.
                new RequestExecutor(context2, new AppInfoRequest(context2, (BaseCacheTask) new ConfigSyncTask2(context2), taskResult), new ConfigResponseHandler(context2, taskResult)).execute(callback);
                return;
            case 5:
                Object obj4 = message.obj;
                if (obj4 == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                CloudDatabase.deleteApp((String) obj4);
                return;
            default:
                return;
        }
    }

    private void dispatchEvent(TaskParams2 taskParams2) {
        EventReporter6 eventReporter6 = EventReporter6.INSTANCE;
        Bundle bundle = new Bundle();
        // Every event is reported to the service before any task runs.
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), taskParams2.toString());
        EventReporter6.sendToService(bundle);
        // clearAll events clear task timestamps first, so the due check below sees the cleared
        // state.
        if (taskParams2.clearAll) {
            finishAll();
        }
        Iterator it = this.tasks.iterator();
        while (it.hasNext()) {
            BaseCacheTask baseCacheTask = (BaseCacheTask) it.next();
            // Tasks that are not ready are skipped, even for forced events.
            if (baseCacheTask.isReady()) {
                boolean z = taskParams2.forced;
                if (!z) {
                    boolean z2 = false;
                    // An unforced event runs a task only if it has not started, has a non-empty
                    // key and has a non-negative interval. Its last run time, stored under that
                    // key, must also be more than interval ago or in the future. For example, with
                    // interval 3600000, a run 2 hours ago makes the task due, while one 30 minutes
                    // ago skips it.
                    if (!baseCacheTask.started) {
                        String key = baseCacheTask.getKey();
                        if (!TextUtils.isEmpty(key)) {
                            long interval = baseCacheTask.getInterval();
                            if (interval >= 0) {
                                PrefsHelper4 prefsHelper4 = PrefsHelper4.INSTANCE;
                                long longPref = PrefsHelper4.getLongPref(baseCacheTask.context, key, 0);
                                long currentTimeMillis = System.currentTimeMillis();
                                z2 = currentTimeMillis < longPref || currentTimeMillis - longPref > interval;
                            }
                        }
                    }
                    if (!z2) {
                        continue;
                    }
                }
                // Each run gets its own TaskResult built from the event.
                baseCacheTask.execute(new BaseCacheTask.TaskResult(taskParams2));
            }
        }
    }

    public TaskHandler(Looper looper, byte b) {
        this(looper);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

    }
}
