package defPackage;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** The periodic analytics job: each run tells the scheduler's callback that the job started. */
public class PeriodicJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        PeriodicJobScheduler.sendStartSignal(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
