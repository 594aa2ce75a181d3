/*
 * Runs one Bluetooth scan from a worker thread and stores the result in the info event. doWork
 * schedules a stop after the configured timeout, decides from a stored timestamp whether a full
 * update is due, and starts the scanner with that flag. Because the task itself is the scanner's
 * callback, the scanner can also report early through onResult. onResult saves the result text and
 * then lets TimedTask cancel the pending timeout and run the completion callback.
 */
package com.startapp.sdk.adsbase.tasks;

import android.content.Context;

import com.startapp.sdk.adsbase.PreferenceHelper;
import com.startapp.sdk.adsbase.bluetooth.BluetoothScanner;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEventListener;
import com.startapp.sdk.adsbase.remoteconfig.MetaData;

import java.util.concurrent.TimeUnit;

import quanodor.StringDecryptor;

/**
 * A timed task that collects Bluetooth info.
 */
public class PeriodicInfoTask extends TimedTask {

    /**
     * Constructor for PeriodicInfoTask.
     *
     * @param context            - App context, cannot be null.
     * @param completionCallback - Runnable to be executed when task completed
     * @param infoEvent          - InfoEventListener that receives the collected info
     */
    public PeriodicInfoTask(Context context, Runnable completionCallback, InfoEventListener infoEvent) {
        super(context, completionCallback, infoEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doWork() {
        try {
            // Converts the configured seconds to milliseconds; for example, 30 gives 30000.
            long timeout = TimeUnit.SECONDS.toMillis(MetaData.getInstance().getBluetoothConfig().getTimeoutSeconds());
            final BluetoothScanner scanner = new BluetoothScanner(this.context, this);
            // On timeout the scan is stopped and whatever Bluetooth info was gathered so far is
            // delivered.
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    scanner.stopScan();
                    onResult(scanner.getBluetoothInfo());
                }
            }, timeout);
            long now = System.currentTimeMillis();
            // Elapsed time since the stored timestamp (default 0) is compared with the update
            // interval in milliseconds, for example 60 minutes gives 3600000; with no stored
            // timestamp the first run always counts as an update.
            boolean needUpdate = now - PreferenceHelper.getLong(this.context, StringDecryptor.decrypt(""), (Long) 0L) >= MetaData.getInstance().getBluetoothConfig().getUpdateIntervalMinutes() * 60000L;
            if (needUpdate) {
                // The timestamp is written before scanning starts, so a scan that later fails
                // still delays the next update.
                PreferenceHelper.putLong(this.context, StringDecryptor.decrypt(""), Long.valueOf(now));
            }
            scanner.startScan(needUpdate);
        } catch (Throwable th) {
            // Any failure is reported and the task completes with null, so the completion callback
            // still runs.
            new InfoEvent(th).report(this.context);
            onResult((Object) null);
        }
    }

    /**
     * 处理Bluetooth信息
     * @param result 执行任务的结果
     */
    @Override
    public final void onResult(Object result) {
        // A null result leaves the Bluetooth data unset.
        if (result != null) {
            infoEvent.setBluetoothData(result.toString());
        }
        super.onResult(result);
    }
}
