/*
 * Holds one lazily created PeriodicJobScheduler shared by static calls. addCallback creates it on
 * first use and starts it with the builder. release cancels the job, stops the instance and
 * discards it, so the next addCallback creates a new one. schedule sets the callback on
 * PeriodicJobScheduler without touching the instance.
 */
package defPackage;

import android.content.Context;

public class JobsHelper {
    private static PeriodicJobScheduler scheduler;
    public static  void release(Context context){
        PeriodicJobScheduler.cancelJob(context);
        synchronized (JobsHelper.class){
            if(scheduler != null){
                scheduler.stop();
            }
            scheduler = null;
        }
    }

    public static void addCallback(Context context, JobConfig.Builder callback){
        PeriodicJobScheduler scheduler = getInstance(context);
        scheduler.start(callback);
    }

    public static void schedule(JobCallback callback) {
        PeriodicJobScheduler.setCallback(callback);
    }

    private static PeriodicJobScheduler getInstance(Context context){
        if(scheduler == null){
            synchronized (JobsHelper.class){
                if(scheduler == null){
                    scheduler = PeriodicJobScheduler.create(context);
                }
            }
        }
        return scheduler;
    }
}
