/*
 * Records the outcome of network requests and sends their stored aggregates as one chained batch
 * of info events. report classifies each request, records it on the executor when the remote
 * config allows, and after a success queues flushIfDue. Once the configured interval since the
 * last saved run has passed, a flush sends the stored rows. The busy flag then blocks more flushes
 * until the send callback runs persistBatch, which deletes the delivered rows and saves the run
 * time. The config's exception mask decides which internal failures are themselves reported.
 */
package com.startapp.sdk.adsbase.diagnostics;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.startapp.common.SDKException;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEventCallback;
import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;
import com.startapp.sdk.adsbase.remoteconfig.NetworkDiagnosticConfig;
import com.startapp.sdk.adsbase.util.ConfigProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

import quanodor.StringDecryptor;

public class DiagnosticReporter {

    private static final String TAG = DiagnosticReporter.class.getSimpleName();

    private Context context;
    private final SharedPreferences prefs;
    private DiagnosticDatabase database;
    protected final Executor executor;
    private final ConfigProvider<NetworkDiagnosticConfig> configSource;
    /**
     * True while a sent batch awaits its callback; set from sendStored's result and cleared only
     * in persistBatch.
     */
    private boolean busy;

    public DiagnosticReporter(Context context, SharedPreferences prefs,
                              DiagnosticDatabase database, Executor executor,
                              ConfigProvider<NetworkDiagnosticConfig> configSource) {
        this.context = context;
        this.prefs = prefs;
        this.database = database;
        this.executor = executor;
        this.configSource = configSource;
    }

    /**
     * Null when there is no config or it is disabled, which makes every reporting path a no-op.
     */
    private NetworkDiagnosticConfig getConfig() {
        NetworkDiagnosticConfig config = configSource.get();
        return (config != null && config.isEnabled()) ? config : null;
    }

    /**
     * True only if every bit of flag is set in the exception mask; bits 1, 2, 4 and 8 gate reports
     * of failures in recording, sending, deleting and saving the run time.
     */
    private boolean hasFlag(int flag) {
        NetworkDiagnosticConfig config = getConfig();
        return (config != null && ((config.getExceptionMask() & flag) == flag));
    }

    public final TrackingSession createListener() {
        return new TrackingSession(this);
    }

    public final void report(final String name, String url, SDKException sdkException,
                             final long duration) {
        NetworkDiagnosticConfig config = getConfig();
        if (config == null) {
            return;
        }
        final String errorType;
        // Result bit: 1 failed without cause, 2 failed with cause, 4 succeeded
        int eventFlag;
        if (sdkException != null) {
            if (sdkException.getCause() != null) {
                eventFlag = 2;
                errorType = StringDecryptor.decrypt("") + sdkException.getCause()
                        .getClass().getName();
            } else {
                eventFlag = 1;
                errorType = StringDecryptor.decrypt("") + sdkException.getErrorCode();
            }
        } else {
            eventFlag = 4;
            errorType = StringDecryptor.decrypt("");
        }

        Uri uri;
        // Only outcomes whose bit is in the result mask are recorded. A mask of 3, for example,
        // keeps both failure kinds and drops successes, yet a success still queues a flush below.
        if ((config.getResultMask() & eventFlag) != 0) {
            // The exception's own Uri is used if present; otherwise the query string is stripped
            // from url, so calls to one endpoint share a name row.
            uri = sdkException != null ? sdkException.getUri() : null;
            if (uri == null) {
                uri = Uri.parse(url)
                        .buildUpon()
                        .query(null)
                        .build();
            }
            final String key = name + " " + uri;
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    saveRecord(key, errorType, duration);
                }
            });
        }
        // The flush is queued after the record task on the same executor, so with an in-order
        // executor the new record is stored first.
        if (eventFlag == 4) {
            executor.execute(flushTask);
        }
    }

    /**
     * Any failure, including a database that cannot be opened, is swallowed and reported only
     * under exception bit 1.
     */
    protected final void saveRecord(String key, String errorType, long duration) {
        try {
            database.insertEvent(key, errorType, System.currentTimeMillis(), duration);
        } catch (Throwable th) {
            if (hasFlag(1)) {
                new InfoEvent(th).send(context);
            }
        }
    }

    private final Runnable flushTask = new Runnable() {
        @Override
        public final void run() {
            flushIfDue();
        }
    };

    protected final void flushIfDue() {
        NetworkDiagnosticConfig config = getConfig();
        if (config == null) {
            return;
        }
        if (busy) {
            return;
        }
        // The stored run time defaults to 0, so the first flush is due at once.
        long lastRun = prefs.getLong(StringDecryptor.decrypt(""), 0);
        // For example, 60 minutes gives 3,600,000 ms, so after a run saved at T the next send
        // happens at T + 3,600,000 or later.
        long interval = config.getIntervalMinutes() * 60000;
        long now = System.currentTimeMillis();
        if (lastRun + interval <= now) {
            busy = sendStored(config, now);
        }
    }

    /**
     * Returns true only when a batch was handed to send, and persistBatch will follow from the
     * callback. With nothing to send it saves the run time and returns false. On failure the run
     * time is not saved, so the next due check retries.
     */
    private boolean sendStored(NetworkDiagnosticConfig config, final long lastFetchTime) {
        InfoEvent head = null;
        Cursor cursor = null;
        try {
            cursor = database.queryByTime(lastFetchTime);
            if (cursor != null && cursor.moveToFirst()) {
                InfoEvent previous = null;
                do {
                    long rowId = cursor.getLong(0);
                    long typeId = cursor.getLong(1);
                    String key = cursor.getString(2);
                    String errType = cursor.getString(3);
                    long counter = cursor.getLong(4);
                    // Rows below the minimum count are skipped but stay stored for later batches.
                    if (counter < config.getMinCount()) {
                        continue;
                    }
                    long min = cursor.getLong(5);
                    long max = cursor.getLong(6);
                    long total = cursor.getLong(7);
                    long avg = cursor.getLong(8);
                    String stats = counter + StringDecryptor.decrypt("")
                            + min + StringDecryptor.decrypt("")
                            + max + StringDecryptor.decrypt("")
                            + total + StringDecryptor.decrypt("")
                            + avg + StringDecryptor.decrypt("") + lastFetchTime;
                    InfoEvent event = new InfoEvent(InfoEventCategory.NETWORK_DIAGNOSTIC);
                    // The tag carries both ids so the callback can delete exactly the delivered
                    // rows.
                    event.setTag(new EventRef(rowId, typeId));
                    event.setValue(key);
                    event.setDetails(errType);
                    event.setExtra(stats);
                    if (head == null) {
                        head = event;
                    }
                    // Chain events so they are sent as one batch
                    if (previous != null) {
                        previous.setNext(event);
                    }
                    previous = event;
                } while (cursor.moveToNext());
            }
            if (head != null) {
                head.send(context, new InfoEventCallback() {
                    // Only successful sends are collected; failed rows remain stored and are
                    // offered again next time.
                    List<EventRef> refs = new LinkedList<>();

                    @Override
                    public final void onResult(InfoEvent event, boolean success) {
                        if (success && event.getTag() instanceof EventRef) {
                            refs.add((EventRef) event.getTag());
                        }
                    }

                    @Override
                    public final void onFinished() {
                        executor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                persistBatch(lastFetchTime, refs);
                            }
                        });
                    }
                });
                return true;
            }
            saveLastRun(lastFetchTime);
            return false;
        } catch (Throwable th) {
            if (hasFlag(2)) {
                new InfoEvent(th).send(context);
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * busy is cleared first so a failure below cannot block later flushes. Each row is deleted
     * with the same time bound the query used. The run time is saved even if deletion fails, and
     * each failure has its own exception bit.
     */
    protected final void persistBatch(long lastRun, List<EventRef> payload) {
        busy = false;
        try {
            for (EventRef ref : payload) {
                database.deleteEvents(ref.rowId, ref.typeId, lastRun);
            }
        } catch (Throwable th) {
            if (hasFlag(4)) {
                new InfoEvent(th).send(context);
            }
        }
        try {
            saveLastRun(lastRun);
        } catch (Throwable th) {
            if (hasFlag(8)) {
                new InfoEvent(th).send(context);
            }
        }
    }

    private void saveLastRun(long lastRun) {
        prefs.edit().putLong(StringDecryptor.decrypt(""), lastRun).commit();
    }

    /**
     * Identifies a stored aggregate for deleteEvents by the first two cursor columns.
     */
    static final class EventRef {
        final long rowId;
        final long typeId;

        EventRef(long rowId, long typeId) {
            this.rowId = rowId;
            this.typeId = typeId;
        }
    }
}
