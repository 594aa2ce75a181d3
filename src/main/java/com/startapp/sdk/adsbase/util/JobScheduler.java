/*
 * Sets up the job runner once and schedules two configuration jobs, a refresh job and an update
 * job, each under a fixed numeric id. Deadlines are absolute SystemClock.elapsedRealtime values
 * built from MetaData intervals. Scheduling turns them back into a relative delay and, on success,
 * stores the absolute deadline in preferences. init registers JobFactory with the runner, and the
 * ids used when scheduling must match the cases in createJob.
 */
package com.startapp.sdk.adsbase.util;

import android.content.Context;
import android.os.SystemClock;

import com.startapp.common.jobrunner.JobRunner;
import com.startapp.common.jobrunner.RunnerRequest;
import com.startapp.common.jobrunner.interfaces.RunnerJob;
import com.startapp.common.jobrunner.interfaces.RunnerJobFactory;
import com.startapp.sdk.adsbase.PreferenceHelper;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;
import com.startapp.sdk.adsbase.remoteconfig.ConfigRefreshJob;
import com.startapp.sdk.adsbase.remoteconfig.ConfigUpdateJob;
import com.startapp.sdk.adsbase.remoteconfig.MetaData;

import quanodor.StringDecryptor;

public final class JobScheduler {

    /**
     * Volatile so that a flag set on one thread is seen by the others.
     */
    private static volatile boolean initialized = false;

    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            JobRunner.init(context);
            JobRunner.addJobFactory(new JobFactory());
        }
    }

    public static long getDefaultDeadline() {
        // The 60000L multiplier keeps the product in long arithmetic; a 30-minute interval adds
        // 1,800,000 ms to the current elapsed time.
        return SystemClock.elapsedRealtime() + (MetaData.getInstance().getRefreshIntervalMinutes() * 60000L);
    }

    public static long getConfiguredDeadline(Context context) {
        return SystemClock.elapsedRealtime() + (MetaData.getInstance().getUpdateIntervalMinutes(context) * 60000L);
    }

    public static void scheduleDefault(Context context) {
        scheduleRefresh(context, getDefaultDeadline());
    }

    public static void scheduleRefresh(Context context, Long deadline) {
        // Scheduling is skipped when a stored boolean preference is true; when the preference is
        // absent it defaults to false and scheduling goes ahead.
        if (!PreferenceHelper.getBoolean(context, StringDecryptor.decrypt(""), Boolean.FALSE)) {
            if (MetaData.getInstance().isRefreshJobEnabled()) {
                // Converts the absolute deadline back into a delay from now; id 586482792 is the
                // one createJob maps to ConfigRefreshJob.
                scheduleJob(context, 586482792, deadline - SystemClock.elapsedRealtime(), StringDecryptor.decrypt(""));
            }
        }
    }

    public static void scheduleConfigured(Context context) {
        scheduleUpdate(context, getConfiguredDeadline(context));
    }

    public static void scheduleUpdate(Context context, long deadline) {
        if (!PreferenceHelper.getBoolean(context, StringDecryptor.decrypt(""), Boolean.FALSE)) {
            if (MetaData.getInstance().isUpdateJobEnabled()) {
                long delay = deadline - SystemClock.elapsedRealtime();
                // Uses id 786564404, which createJob maps to ConfigUpdateJob.
                scheduleJob(context, 786564404, delay, StringDecryptor.decrypt(""));
            }
        }
    }

    public static void cancel(int id) {
        JobRunner.cancel(id);
    }

    private static void scheduleJob(Context context, int id, long delay, String storeId) {
        long toDelay = delay;
        RunnerRequest r = new RunnerRequest.Builder(id).setDelay(toDelay).build();
        // Stores a freshly recomputed deadline: a 1,800,000 ms delay scheduled at elapsed time
        // 5,000,000 stores 6,800,000 under storeId.
        if (JobRunner.schedule(r)) {
            PreferenceHelper.putLong(context, storeId, toDelay + SystemClock.elapsedRealtime());
        } else {
            // A rejected request stores nothing and sends an error event whose details end with
            // the job id.
            new InfoEvent(InfoEventCategory.ERROR).setDetails(StringDecryptor.decrypt("").concat(String.valueOf(id))).send(context);
        }
    }

    public static final class JobFactory implements RunnerJobFactory {

        @Override
        public final RunnerJob createJob(int jobId) {

            // Any id other than the two scheduled above yields null.
            switch (jobId) {

                case 586482792:
                    return new ConfigRefreshJob();

                case 786564404:
                    return new ConfigUpdateJob();

                default:
                    return null;
            }
        }

    }

}
