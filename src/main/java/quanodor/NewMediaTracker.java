/*
 * Singleton that finds images added to the media store since a scan time kept in seconds in
 * SharedPreferences. The constructor loads that time; on first run it stores now and skips
 * scanning, otherwise it scans at once. Each scan rebuilds newItems from the range between the
 * stored time and now, leaving out paths containing the DCIM-based segment. A scan does not move
 * the stored time forward; only resetScan and a backwards clock do. scanAndNotify scans on the
 * calling thread and then calls the listener on the UI thread.
 */
package quanodor;

import android.content.Context;
import android.os.Environment;

import bolts.Task;

import com.belsaren.quanodor.free.CameraApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class NewMediaTracker {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NewMediaTracker sInstance;
    private Context context;
    private List<MediaItem2> newItems;
    private long lastScanTime;

    private NewItemsListener listener;

    public void setListener(NewItemsListener listener) {
        this.listener = listener;
    }

    private final boolean enabled = false;
    private final String tag = "";
    private final String prefsName = StringDecryptor.decrypt("");
    private final String prefsKey = StringDecryptor.decrypt("");

    public static NewMediaTracker getInstance() {
        if (sInstance == null) {
            synchronized (NewMediaTracker.class) {
                if (sInstance == null) {
                    sInstance = new NewMediaTracker();
                }
            }
        }
        return sInstance;
    }

    public NewMediaTracker() {
        context = CameraApp.getAppContext();
        lastScanTime = 0;
        newItems = null;
        newItems = new ArrayList<>();
        lastScanTime = getLastScanTime();
        if (lastScanTime == -1) {
            Date d = new Date();
            // Milliseconds are cut to whole seconds, e.g. 5,999 ms becomes 5, the unit kept in
            // preferences.
            lastScanTime = d.getTime() / 1000;
            saveLastScanTime(lastScanTime);
        } else {
            scanNewItems();
        }
    }

    public void scanNewItems() {
        Date d = new Date();
        long time = d.getTime() / 1000;
        List<MediaItem2> items = null;
        if (lastScanTime <= time) {
            items = MediaStoreUtils.getImagesInRange(context, lastScanTime, time);
        } else {
            // The clock went backwards: restart from now
            lastScanTime = time;
            saveLastScanTime(lastScanTime);
        }
        // Cleared even when the query was skipped, so a backwards clock leaves no stale items.
        newItems.clear();
        if (items != null) {
            for (MediaItem2 media : items) {
                if (media != null) {
                    if (media.getPath() != null && media.getPath().length() > 0) {
                        String dir = Environment.DIRECTORY_DCIM + StringDecryptor.decrypt("");
                        // A case-insensitive substring match on the whole path; null and empty
                        // paths were already dropped above.
                        if (!media.getPath().toLowerCase().contains(dir.toLowerCase())) {
                            newItems.add(media);
                        }
                    }
                }
            }
        }
    }

    public boolean hasNewItems() {
        return newItems.size() > 0;
    }

    public List<MediaItem2> getNewItems() {
        // Returns the list object itself. A later scan clears and refills it in place, while
        // resetScan swaps in a new list, so earlier holders keep the old contents.
        return newItems;
    }

    private long getLastScanTime() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getLong(prefsKey, -1);
    }

    private void saveLastScanTime(long time) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit()
                .putLong(prefsKey, time)
                .apply();
    }

    public void scanAndNotify() {
        scanNewItems();

        // The scan has already finished on the caller's thread; only the callback is posted to the
        // UI thread, and a null listener is skipped.
        Task.call(new Callable() {

            @Override
            public Object call() throws Exception {
                return notifyListener();
            }

            public Boolean notifyListener() throws Exception {
                if (listener != null) {
                    listener.onNewItems();
                }
                return true;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Moves the baseline to now, so items added before this call are no longer reported.
     */
    public void resetScan() {
        Date d = new Date();
        lastScanTime = d.getTime() / 1000;
        saveLastScanTime(lastScanTime);
        newItems = new ArrayList<>();
    }

    public static interface NewItemsListener {
        public void onNewItems();
    }

}
