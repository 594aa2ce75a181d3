/*
 * Schedules a periodic JobScheduler job and relays commands through an in-app broadcast. start()
 * moves state from idle to started, applies an optional JobConfig and registers a CommandReceiver
 * for ACTION. After 1.5 seconds it has JobHandler on the main looper schedule the job.
 * sendStartSignal() and reportError() broadcast ACTION with command code 1 or 2, and
 * CommandReceiver forwards these to the static JobCallback while the scheduler is not stopped.
 * stop() drops pending messages and has the handler cancel the job, unregister the receiver and
 * clear references.
 */
package defPackage;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import quanodor.BundleFactory;
import quanodor.JobAdapter;
import quanodor.ModuleClassProviderFactory;
import quanodor.PermissionUtils;
import quanodor.ServiceStarter;
import quanodor.StringDecryptor;

class PeriodicJobScheduler {

    private Context context;
    private JobConfig config;
    private CommandReceiver receiver;
    /**
     * The same action string is used by the senders and the receiver's filter, and setPackage()
     * keeps these broadcasts inside this app.
     */
    private static final String ACTION = JobsHelper.class.getName() + StringDecryptor.decrypt("");
    private Handler handler;
    // 0: idle, 1: started, 2: stopped
    private int state;
    /**
     * Static, so one callback serves every instance, and receivers forward nothing until
     * setCallback() has set it.
     */
    private static JobCallback callback;

    /**
     * Static, so a config with an id above 0 changes the id used by every later schedule, pending
     * check and cancelJob() call.
     */
    private static int jobId = 39610;

    private PeriodicJobScheduler(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Holding the application context avoids keeping an activity alive; the given context is
        // kept only when there is no application context.
        this.context = applicationContext != null ? applicationContext : context;
        this.config = null;
        this.receiver = null;
        this.state = 0;
        this.handler = new JobHandler(this);
    }

    static PeriodicJobScheduler create(Context context) {
        return new PeriodicJobScheduler(context);
    }

    private static void sendReport(Context context, String str) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        // Command code 2 carries the report text in a second extra, which CommandReceiver reads
        // back.
        intent.putExtra(StringDecryptor.decrypt(""), 2);
        intent.putExtra(StringDecryptor.decrypt(""), str);
        intent.setPackage(context.getPackageName());
        ServiceStarter.sendBroadcastSafely(context, intent, JobAdapter.class.getName());
    }

    static void setCallback(JobCallback jobCallback) {
        callback = jobCallback;
    }

    static void sendStartSignal(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        // Command code 1 makes CommandReceiver call onStart() on the callback.
        intent.putExtra(StringDecryptor.decrypt(""), 1);
        intent.setPackage(context.getPackageName());
        ServiceStarter.sendBroadcastSafely(context, intent, JobAdapter.class.getName());
    }

    private static void reportError(Context context, Throwable th) {
        // Builds the message followed by one stack frame per line, sent as a command 2 report.
        StringBuilder sb = new StringBuilder(th.getMessage());
        for (StackTraceElement stackTraceElement : th.getStackTrace()) {
            sb.append('\n');
            sb.append(stackTraceElement.toString());
        }
        sendReport(context, sb.toString());
    }

    static void cancelJob(Context context) {
        // JobScheduler exists from API 21, so on older versions there is nothing to cancel.
        if (Build.VERSION.SDK_INT >= 21) {
            ((JobScheduler) context.getSystemService(JobScheduler.class)).cancel(jobId);
        }
    }

    /**
     * True only when a pending job has the current jobId. Lookup failures are logged and treated
     * as not pending, which lets schedule() try again.
     */
    private static boolean isJobPending(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        try {
            for (JobInfo jobInfo : ((JobScheduler) context.getSystemService(JobScheduler.class)).getAllPendingJobs()) {
                if (jobInfo.getId() == jobId) {
                    return true;
                }
            }
        } catch (Exception e2) {
            BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle(JobAdapter.class.getName(), StringDecryptor.decrypt("") + e2.getMessage()));
        }
        return false;
    }

    synchronized void stop() {
        // State 2 makes CommandReceiver ignore commands at once. Removing all messages drops a
        // waiting schedule request, so message 12 releases without scheduling.
        this.state = 2;
        this.handler.removeCallbacksAndMessages(null);
        this.handler.sendEmptyMessage(12);
    }

    synchronized void start(JobConfig.Builder builder) {
        // Only the first start() takes effect; a second start, or a start after stop(), does
        // nothing because state is no longer 0.
        if (this.state == 0) {
            this.state = 1;
            if (builder != null) {
                this.config = builder.build();
                if (this.config.getJobId() > 0) {
                    jobId = this.config.getJobId();
                }
            }
            this.receiver = new CommandReceiver(this);
            IntentFilter intentFilter = new IntentFilter(ACTION);
            this.context.registerReceiver(this.receiver, intentFilter);
            // Message 11 with arg1 = 1 permits one retry, and it is delayed 1500 ms after
            // registration.
            this.handler.sendMessageDelayed(this.handler.obtainMessage(11, 1, 0), 1500);
        }
    }

    // Message 11 schedules the job (arg1 == 1 allows one delayed retry), message 12 releases resources
    private static class JobHandler extends Handler {

        private PeriodicJobScheduler scheduler;

        private JobHandler(PeriodicJobScheduler scheduler) {
            super(Looper.getMainLooper());
            this.scheduler = scheduler;
        }

        /**
         * Cancels the job, unregisters the receiver and clears both back-references, so late
         * broadcasts and messages find no scheduler.
         */
        private void release() {
            if (this.scheduler != null) {
                Context context = this.scheduler.context;
                PeriodicJobScheduler.cancelJob(context);
                if (this.scheduler.receiver != null) {
                    try {
                        // unregisterReceiver() throws when the receiver is not registered, and
                        // that case is ignored so release still completes.
                        context.unregisterReceiver(this.scheduler.receiver);
                    } catch (Exception ignored) {
                    }
                    this.scheduler.receiver.scheduler = null;
                    this.scheduler.receiver = null;
                }
                this.scheduler = null;
            }
        }

        private void schedule(boolean retry) {
            Context context = this.scheduler.context;
            boolean pending = PeriodicJobScheduler.isJobPending(context);
            // Scheduling is skipped when a job with this id is already pending, so a repeated
            // schedule does not replace the existing job.
            if (Build.VERSION.SDK_INT >= 21 && !pending) {
                JobScheduler jobScheduler;
                try {
                    jobScheduler = (JobScheduler) context.getSystemService(JobScheduler.class);
                } catch (Exception e2) {
                    BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle(JobAdapter.class.getName(), StringDecryptor.decrypt("") + e2.getMessage()));
                    return;
                }
                JobInfo.Builder builder = new JobInfo.Builder(PeriodicJobScheduler.jobId, new ComponentName(context, ModuleClassProviderFactory.create().getClassName()));
                // The period is clamped to at least 120000 ms. A config interval of 60000 becomes
                // 120000, 300000 stays 300000, and no config gives 120000.
                builder.setPeriodic(this.scheduler.config != null ? this.scheduler.config.getIntervalMillis() < 120000 ? 120000 : this.scheduler.config.getIntervalMillis() : 120000);
                // The job is marked persisted only when the checked permission is held.
                if (PermissionUtils.hasPermission(StringDecryptor.decrypt(""), context)) {
                    builder.setPersisted(true);
                }
                try {
                    jobScheduler.schedule(builder.build());
                } catch (IllegalArgumentException e) {
                    // The first failure queues one retry after 20 seconds with arg1 = 0. A second
                    // failure is reported by broadcast through reportError().
                    if (retry) {
                        removeMessages(11);
                        sendMessageDelayed(obtainMessage(11, 0, 0), 20000);
                        return;
                    }
                    PeriodicJobScheduler.reportError(context, e);
                }
            }
        }

        @Override
        public void handleMessage(Message message) {
            // arg1 == 1 is the only case that permits a retry.
            if (message.what == 11) {
                boolean retry = true;
                if (message.arg1 != 1) {
                    retry = false;
                }
                schedule(retry);
            } else if (message.what == 12) {
                release();
            }
        }
    }

    private static class CommandReceiver extends BroadcastReceiver {

        private PeriodicJobScheduler scheduler;

        private CommandReceiver(PeriodicJobScheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            JobCallback jobCallback;
            // Commands are ignored once the scheduler is released or stopped, or while no callback
            // is set.
            if (this.scheduler != null && this.scheduler.state != 2 && (jobCallback = PeriodicJobScheduler.callback) != null) {
                // A missing command extra reads as -1 and falls to the default, doing nothing.
                switch (intent.getIntExtra(StringDecryptor.decrypt(""), -1)) {
                    case 1:
                        jobCallback.onStart();
                        return;
                    case 2:
                        jobCallback.onReport(intent.getStringExtra(StringDecryptor.decrypt("")));
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
