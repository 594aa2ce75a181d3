/*
 * Process-wide singleton that owns a HandlerThread. Each trigger() posts a message; handling it
 * merges the entries persisted in SyncStore into RetryStore's map and prefetches each url
 * synchronously on this thread.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RetryScheduler {
    private static RetryScheduler instance;

    private Context context;

    private HandlerThread thread;

    private Handler handler;

    public static RetryScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabaseHelper2.class) {
                if (instance == null) {
                    // Keeps the application context of the first caller; contexts passed later are
                    // ignored.
                    instance = new RetryScheduler(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private RetryScheduler(Context context) {
        this.context = context;
        thread = new HandlerThread(StringDecryptor.decrypt(""));
        this.thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dispatchRetries();
            }
        };
    }

    private void dispatchRetries() {
        SyncStore syncStore = SyncStore.Companion.getInstance(context);
        HashMap<String, RetryEntry> loadAll = syncStore.loadAll();

        RetryStore instance = RetryStore.Companion.get(context);
        ConcurrentHashMap<String, RetryEntry> entries = instance.getEntries();

        // Loaded entries replace in-memory ones that share a url key.
        entries.putAll(loadAll);
        if (entries.isEmpty()) {
            return;
        }

        for (Map.Entry<String, RetryEntry> map : entries.entrySet()) {
            RetryEntry entry = map.getValue();

            ArrayList<String> list = new ArrayList<>();
            list.add(entry.getKey());

            // The count is incremented before the delay is chosen: after the increment, 3 gives
            // 300000, 2 gives 60000, and any other value, such as 1 or 4, gives 10000.
            entry.setRetryCount(entry.getRetryCount()+1);
            int timeout;
            switch (entry.getRetryCount()) {
                case 3:
                    timeout = 300000;
                    break;
                case 2:
                    timeout = 60000;
                    break;
                default:
                    timeout = 10000;
            }

            // The delay is appended to the url as ttl. On failure, handleResult finds this same
            // entry in the map, so this increment counts toward its limit of 3, and scheduleRetry
            // adds another.
            PrefetchManager.INSTANCE.prefetch(list, context, null, entry.getValue(), timeout);
        }
    }

    public void trigger() {
        this.handler.sendEmptyMessage(0);
    }
}
