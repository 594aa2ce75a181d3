/*
 * Publishes the given state text through publishFlushedState to every registered session whose id
 * is in its keys, without comparing against earlier state or changing the shared payload. It still
 * ends with super.onDone so the TaskQueue starts the next task.
 */
package quanodor;

import java.util.HashSet;

import org.json.JSONObject;

public final class FlushTask extends TrackingTask {
    @Override
    protected final Object doInBackground(Object[] objArr) {
        return this.payload.toString();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        onDone((String) obj);
    }

    public FlushTask(CallbackTask.DataSource2 dataSource, HashSet<String> keySet, JSONObject payload, double timestamp) {
        super(dataSource, keySet, payload, timestamp);
    }

    @Override
    protected final void onDone(String str) {
        AdRegistry registry = AdRegistry.getInstance();
        if (registry != null) {
            for (AdSession2 session : registry.getRegistered()) {
                if (this.keys.contains(session.getSessionId())) {
                    session.getImpl().publishFlushedState(str, this.timestamp);
                }
            }
        }
        super.onDone(str);
    }
}
