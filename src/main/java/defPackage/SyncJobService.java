/*
 * JobService that hands each started job to JobScheduler2.getInstance(this).runJob and reports the
 * job as still running; onStopJob returns false, so the system is not asked to reschedule it.
 */
package defPackage;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class SyncJobService extends JobService {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        JobScheduler2.getInstance(this).runJob();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
