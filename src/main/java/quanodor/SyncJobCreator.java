/*
 * JobCreator that returns a new SyncJob for one fixed tag and null for every other tag.
 * android-job reads null as meaning this creator does not handle that tag.
 */
package quanodor;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class SyncJobCreator implements JobCreator {
    @Override
    public Job create(String tag) {
        int i;
        // The hashCode match is only a quick pre-check. A different tag with the same hash fails
        // the equals test and falls through to default, giving null.
        switch (tag.hashCode()) {
            case 52746383:
                if (tag.equals(StringDecryptor.decrypt(""))) {
                    i = 0;
                    break;
                }
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                return new SyncJob();
            default:
                return null;
        }
    }
}
