/*
 * android-job Job that forwards its extras to SyncManager.dispatch and returns SUCCESS whatever
 * the dispatch does.
 */
package quanodor;

import com.evernote.android.job.Job;

public class SyncJob extends Job {

    @Override
    protected Result onRunJob(Params params) {
        SyncManager.getInstance().dispatch(StringDecryptor.decrypt(""), params.getExtras());
        return Result.SUCCESS;
    }
}
