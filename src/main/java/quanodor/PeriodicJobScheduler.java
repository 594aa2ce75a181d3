/*
 * Registers a periodic background job with the Evernote android-job library; the job reports an
 * event and asks CloudBridge for a periodic sync. init must run first, because it registers
 * SyncJobCreator and sets the initialized flag. schedule returns at once while that flag is false.
 * Otherwise schedule reads an interval from preferences, clamps it, cancels any job with the same
 * tag and submits a new periodic request. When the job runs, SyncJob sends a bundle through
 * EventReporter6.sendToService and dispatches TaskParams2.PERIODIC.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import kotlin.jvm.internal.Intrinsics;

public final class PeriodicJobScheduler {

    /**
     * Becomes true only after JobManager.create and addJobCreator both return without an
     * exception.
     */
    private static boolean initialized;
    public static final PeriodicJobScheduler INSTANCE = new PeriodicJobScheduler();

    private PeriodicJobScheduler() {}

    public static final class SyncJob extends Job {
        @Override
        protected Result onRunJob(Params params) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            EventReporter6.sendToService(bundle);
            CloudBridge instance = CloudBridge.instance;
            CloudBridge.dispatchEvent(TaskParams2.PERIODIC);
            return Result.SUCCESS;
        }
    }

    public static final class SyncJobCreator implements JobCreator {
        @Override
        public Job create(String tag) {
            String target = StringDecryptor.decrypt("");
            // Returning null for any other tag tells JobManager that this creator does not handle
            // it.
            if (Intrinsics.areEqual(tag, target)) {
                return new SyncJob();
            }
            return null;
        }
    }


    public static void init() {
        try {
            // Any failure is swallowed and leaves initialized false, which turns every later
            // schedule call into a no-op.
            JobManager.create(DeviceIds.getContext()).addJobCreator(new SyncJobCreator());
            initialized = true;
        } catch (Exception ignored) {
        }
    }


    public static void schedule() {
        if (!initialized) {
            return;
        }

        final long DEFAULT_INTERVAL_MS = 10 * 60 * 1000L;
        final long MIN_INTERVAL_MS = 5 * 60 * 1000L;
        final long MAX_INTERVAL_MS = 24 * 60 * 60 * 1000L;
        final long MIN_PERIOD_MS = 15 * 60 * 1000L;

        Context context = DeviceIds.getContext();
        PrefsHelper4 prefs = PrefsHelper4.INSTANCE;
        String key1 = StringDecryptor.decrypt("");
        String key2 = StringDecryptor.decrypt("");

        // getMinLong gives the smaller of the two stored values, and a missing key counts as 0, so
        // a single absent key yields 0 and the 10-minute default.
        long serverInterval = PrefsHelper4.getMinLong(context, key1, key2);
        if (serverInterval == 0L) {
            serverInterval = DEFAULT_INTERVAL_MS;
        }

        // Clamp to 5 minutes through 24 hours: a stored 2 minutes becomes 5 minutes, and a stored
        // 2 days becomes 24 hours.
        if (serverInterval < MIN_INTERVAL_MS) {
            serverInterval = MIN_INTERVAL_MS;
        } else if (serverInterval > MAX_INTERVAL_MS) {
            serverInterval = MAX_INTERVAL_MS;
        }

        long periodMs = serverInterval;
        // Periods are raised to at least 15 minutes, so the 10-minute default and anything up to
        // 15 minutes run every 15 minutes.
        if (periodMs < MIN_PERIOD_MS) {
            periodMs = MIN_PERIOD_MS;
        }

        String syncTag = StringDecryptor.decrypt("");
        // Cancelling existing jobs for the tag first keeps a single periodic job registered, even
        // across repeated schedule calls.
        JobManager.instance().cancelAllForTag(syncTag);

        JobRequest request = (new JobRequest.Builder(syncTag))
                .setRequiredNetworkType(JobRequest.NetworkType.ANY)
                .setPeriodic(periodMs)
                .setUpdateCurrent(true)
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                .build();

        try {
            // A rejected request is ignored, leaving no job scheduled until the next successful
            // schedule call.
            request.schedule();
        } catch (Exception ignored) {
        }
    }
}
