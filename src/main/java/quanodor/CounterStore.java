/*
 * Keeps named event counters in a Properties file and sends them as events, doing the work on a
 * Handler bound to the caller's looper. start loads the file, creates the handler and queues a
 * merge of counters held in preferences. increment and scheduleFlush post messages that
 * handleMessage serves one at a time, so after start the counters are touched only on that looper.
 * Saves are delayed 3 seconds, or moved to the front of the queue after 10 unsaved increments. A
 * send empties the counters and then saves the empty set.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;

public class CounterStore implements Handler.Callback {
    private static final int MSG_ADD_TO_COUNTER = 0x1;
    private static final int MSG_SAVE_COUNTER = 0x2;
    private static final int MSG_SEND_COUNTER = 0x3;
    private static final int MSG_RESTORE_COUNTER = 0x4;

    private final Context context;
    private static Handler handler;
    /**
     * Makes start a one-time call; later calls with another looper are ignored.
     */
    private static boolean started;

    /**
     * Increments since the last successful save; it is reset only when store completes.
     */
    private int pendingCount;
    /**
     * Static, so it outlives the instance; counter keys carry a decoded prefix that the send step
     * filters on.
     */
    private static java.util.Properties counters = new java.util.Properties();

    private CounterStore(Context context) {
        this.context = context;
    }

    public static void start(Context context, Looper looper) {
        if (started) {
            return;
        }

        started = true;
        handler = new Handler(looper, new CounterStore(context));

        FileInputStream stream = null;
        try {
            // On first run the file does not exist; the resulting FileNotFoundException is an
            // IOException, is swallowed, and leaves the counters empty.
            stream = context.openFileInput(StringDecryptor.decrypt(""));
            if (stream != null) {
                counters.load(stream);
            } else {
                EventReporter5.reportEvent(22);
            }
        }
        catch (IOException e) {
        }
        catch (IllegalArgumentException e) {
            // Properties.load throws IllegalArgumentException on a malformed escape. When the
            // message matches, the file is deleted and event 21 is reported, so the next start
            // begins with no file.
            String message = e.getMessage();
            if (message != null && message.contains(StringDecryptor.decrypt(""))) {
                context.deleteFile(StringDecryptor.decrypt(""));
                EventReporter5.reportEvent(21);
            }
        }
        finally {
            if (stream != null) {
                StreamUtils2.closeQuietly(stream);
            }
        }

        // Posted only after the load, so the merge adds to counters already read from the file.
        handler.sendEmptyMessage(MSG_RESTORE_COUNTER);
    }

    public static void scheduleFlush() {
        // Calls made before start are dropped.
        if (handler == null) {
            return;
        }

        // Removing first makes repeated calls within 3 seconds produce one send, 3 seconds after
        // the last call.
        handler.removeMessages(MSG_SEND_COUNTER);
        handler.sendEmptyMessageDelayed(MSG_SEND_COUNTER, 3000L);
    }

    public static void increment(String key) {
        if (handler == null) {
            return;
        }

        handler.sendMessage(handler.obtainMessage(MSG_ADD_TO_COUNTER, key));
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_ADD_TO_COUNTER:
                String key = (String)message.obj;
                key = StringDecryptor.decrypt("") + key;

                // A missing key starts from a decoded default value.
                int count = Integer.parseInt(counters.getProperty(key, StringDecryptor.decrypt("")));
                counters.setProperty(key, String.valueOf(count + 1));

                pendingCount++;
                // Each increment replaces the pending save. Below 10 unsaved changes it waits 3
                // seconds; at 10 or more it jumps ahead of queued messages, so the tenth quick
                // increment saves at once.
                handler.removeMessages(MSG_SAVE_COUNTER);
                if (pendingCount < 10) {
                    handler.sendEmptyMessageDelayed(MSG_SAVE_COUNTER, 3000L);
                } else {
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_SAVE_COUNTER));
                }
                break;
            case MSG_SAVE_COUNTER:
                FileOutputStream stream = null;
                try {
                    stream = context.openFileOutput(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
                    counters.store(stream, null);

                    // Reached only after store returns; an exception keeps pendingCount growing
                    // toward the forced save.
                    pendingCount = 0;
                } catch (Exception e) {
                } finally {
                    if (stream != null) {
                        StreamUtils2.closeQuietly(stream);
                    }
                }
                break;
            case MSG_SEND_COUNTER:
                String name;
                Bundle bundle;

                Enumeration<Object> pairs = counters.keys();
                while (pairs.hasMoreElements()) {
                    String key2 = (String)pairs.nextElement();
                    // Only prefixed keys are sent, and the prefix is stripped to form the event
                    // name.
                    if (key2.startsWith(StringDecryptor.decrypt(""))) {
                        name = key2.substring(StringDecryptor.decrypt("").length());

                        String property;
                        property = counters.getProperty(key2, StringDecryptor.decrypt(""));

                        // Unparseable values stay 0 and, like other non-positive counts, are not
                        // sent.
                        int counts = 0;
                        try {
                            counts = Integer.parseInt(property);
                        }
                        catch (NumberFormatException e) {
                        }

                        if (counts > 0) {
                            bundle = new Bundle();
                            bundle.putString(StringDecryptor.decrypt(""), name);
                            bundle.putInt(StringDecryptor.decrypt(""), counts);
                            try {
                                // A 1 ms pause keeps the timestamps EventBase takes for
                                // consecutive events at least a millisecond apart.
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                            }
                            EventReporter5.getAnalytics().trackEventWithBundle(67297397, bundle);
                        }
                    }
                }

                // The send time is recorded, then every counter, prefixed or not, is dropped, and
                // the empty set is saved over the file.
                StatsPrefs.setEnabledCounter(System.currentTimeMillis());
                counters.clear();
                handler.sendEmptyMessage(MSG_SAVE_COUNTER);
                break;
            case MSG_RESTORE_COUNTER:
                // Merge counters kept in preferences into the file-backed counters
                Set<String> allKeys = PrefsHelper3.getStringSet3(StringDecryptor.decrypt(""), null);
                if (allKeys != null) {
                    boolean updated = false;
                    for (String key3 : allKeys) {
                        int count2 = PrefsHelper3.getInt4(StringDecryptor.decrypt("") + key3, 0);
                        if (count2 > 0) {
                            key3 = StringDecryptor.decrypt("") + key3;
                            int stored = Integer.parseInt(counters.getProperty(key3, StringDecryptor.decrypt("")));
                            counters.setProperty(key3, String.valueOf(count2 + stored));

                            updated = true;
                        }
                    }

                    // A decoded preference key is removed whether or not anything merged; a save
                    // is scheduled only when at least one count was added.
                    PrefsHelper3.removeKey(StringDecryptor.decrypt(""));
                    if (updated) {
                        handler.sendEmptyMessageDelayed(MSG_SAVE_COUNTER, 3000L);
                    }
                }
                break;
            default:
                break;
        }

        // Returning false lets the Handler also run its own handleMessage, which a plain Handler
        // leaves empty.
        return false;
    }
}
