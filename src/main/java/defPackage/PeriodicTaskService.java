/*
 * Gives the interstitial module a periodic JobService, whose jobs do no work and finish at once.
 * Scheduler registers the job under a fixed id with an interval of at least periodSeconds, and
 * cancelPeriodicTask removes it by the same id. Both report false when the system JobScheduler is
 * unavailable.
 */
package defPackage;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/** The periodic job the interstitial background module schedules with JobScheduler; each run wakes the process. */
public class PeriodicTaskService extends JobService {
    /** Default and shortest period in seconds (JobScheduler runs periodic jobs at most every 15 minutes). */
    public static long periodSeconds = 15 * 60;

    /**
     * One fixed id, so scheduling again replaces the job and cancelling finds it.
     */
    private static final int JOB_ID = 0x9ABB;

    /**
     * True once cancel is issued, even if no job was scheduled.
     */
    public static boolean cancelPeriodicTask(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return false;
        }
        scheduler.cancel(JOB_ID);
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // False tells the system the run is complete and no work continues in the background.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public static class Scheduler {
        private final Context context;
        private int retryTimes;

        public Scheduler(Context context) {
            // Keeps the application context so this holder does not keep a caller's activity
            // alive.
            this.context = context.getApplicationContext();
        }

        /** How often a failed run is retried. */
        public void setTag2(int retryTimes) {
            this.retryTimes = retryTimes;
        }

        /**
         * Interval in seconds, raised to periodSeconds if shorter, e.g. 60 becomes 900 s, or
         * 900000 ms; true only when the system accepts the job.
         */
        public boolean schedule(Context context, long intervalSeconds) {
            JobScheduler scheduler = (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null) {
                return false;
            }
            JobInfo info = new JobInfo.Builder(JOB_ID, new ComponentName(this.context, PeriodicTaskService.class))
                    .setPeriodic(Math.max(intervalSeconds, periodSeconds) * 1000L)
                    .build();
            return scheduler.schedule(info) == JobScheduler.RESULT_SUCCESS;
        }
    }
}
