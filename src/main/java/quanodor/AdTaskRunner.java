/*
 * Queues ad records for upload and drives the upload loop with bolts tasks that do their work on
 * ThreadPools2.cpuPool and follow up on the UI thread. saveAndSync turns a controller into a
 * SyncItem and stores it in PendingStore unless a row with that id exists; a fresh insert calls
 * rescheduleAll, which runs SyncManager.syncNow in the background. Each time a sync returns true
 * another sync is scheduled, so uploads repeat until one returns false or throws. checkAndUpload
 * starts the same loop only when enough records wait or the last sync is old enough.
 */
package quanodor;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;

public class AdTaskRunner {

    static void rescheduleAll() {
        uploadPending();
    }

    public static void saveAndSync(AbstractAdController ac) {
        // PendingStore needs the application context, so nothing is saved without it.
        if (AppContext2.instance == null) {
            return;
        }
        if (!ConfigHelper.isSkipEnabled()) {
            return;
        }

        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                // Any exception in conversion or storage leaves this false, so the follow-up step
                // starts no upload.
                Boolean result = false;
                try {
                    SyncItem record = toRecord(ac);
                    PendingStore pendingStore = PendingStore.Companion.getInstance(AppContext2.instance);
                    // exists matches on record.id, so saving the same ad twice adds no row and
                    // starts no upload.
                    if (!pendingStore.exists(record)) {
                        pendingStore.insert2(record);
                        result = true;
                    }
                } catch (Exception e) {
                }
                return result;
            }
        },ThreadPools2.cpuPool).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) {
                Boolean result = false;
                if (task == null) {
                    return result;
                }
                // Runs on the UI thread; only a newly inserted row triggers rescheduleAll.
                if ((Boolean) task.getResult()) {
                    rescheduleAll();
                }
                return result;
            }
        }, Task.UI_THREAD_EXECUTOR).makeVoid();
    }

    private static void uploadPending() {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                Boolean result = false;
                try {
                    result = SyncManager.syncNow();
                } catch (Exception e) {
                }
                return result;
            }
        },ThreadPools2.cpuPool).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) {
                Boolean result = false;
                if (task == null) {
                    return result;
                }
                if ((Boolean) task.getResult()) {
                    // A true sync result schedules another round through rescheduleAll, which
                    // leads back into uploadPending.
                    rescheduleAll();
                }
                return result;
            }
        }, Task.UI_THREAD_EXECUTOR).makeVoid();
    }

    public static void checkAndUpload() {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                Boolean result = false;
                try {
                    int maxCount = ConfigHelper.getMaxRetries();
                    int count = PendingStore.Companion.getInstance(AppContext2.instance).count();
                    // Last sync time in milliseconds; with the default 0 the elapsed time is the
                    // whole clock value, so tooLong holds on a first run unless the window is
                    // enormous.
                    long lastSync = LongPreferenceStore.getLong(StringDecryptor.decrypt(""), 0L);
                    long cacheTime = ConfigHelper.getCacheSize();
                    // cacheTime is read as minutes: 30 gives 30 × 60000 = 1,800,000 ms, so a sync
                    // older than half an hour counts as too long.
                    boolean tooLong = System.currentTimeMillis() - lastSync >= cacheTime * 60000L;

                    if (count >= maxCount || tooLong) {
                        result = SyncManager.syncNow();
                    }
                } catch (Exception e) {
                }
                return result;
            }
        }, ThreadPools2.cpuPool).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) {
                Boolean result = false;

                if (task == null) {
                    return result;
                }

                if ((Boolean) task.getResult()) {
                    rescheduleAll();
                }
                return result;
            }
        }, Task.UI_THREAD_EXECUTOR).makeVoid();
    }

    /**
     * Builds the SyncItem by position in the order id, title, desc, content, auth, tag, extra,
     * url, so author, description, image URL and icon URL fill the third to sixth slots.
     */
    private static SyncItem toRecord(AbstractAdController ac) {
        String id = ac.getId();
        String title = ac.getTitle();
        String desc = ac.getAuthor();
        String content = ac.getDescription();
        String auth = ac.getImageUrl();
        String tag = ac.getIconUrl();
        String url = ac.url;
        String extra = StringDecryptor.decrypt("");
        if (ac.isClickable()) {
            extra = StringDecryptor.decrypt("");
        }

        return new SyncItem(id, title, desc, content, auth, tag, extra, url);
    }
}
