/*
 * Sends tracked-view state to matching sessions only when it differs from the last state sent.
 * doInBackground compares with the payload kept by the DataSource2, records the new one and
 * returns its text; onDone, on the main thread, publishes that text to every registered AdSession2
 * whose id is among the task's keys. A null result, meaning no change, publishes nothing but still
 * completes so the queue moves on.
 */
package quanodor;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class DedupSendTask extends TrackingTask {
    @Override
    protected final Object doInBackground(Object[] objArr) {
        // Skip sending when the state equals the last one sent.
        if (ViewJsonUtils2.areViewJsonEqual(this.payload, this.dataSource.getPayload())) {
            return null;
        }
        // Stored before returning so the next send compares against this state; the queue runs one
        // task at a time, so no other task reads it meanwhile.
        this.dataSource.setPayload(this.payload);
        return this.payload.toString();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        onDone((String) obj);
    }

    public DedupSendTask(CallbackTask.DataSource2 dataSource, HashSet<String> keySet, JSONObject payload, double timestamp) {
        super(dataSource, keySet, payload, timestamp);
    }

    @Override
    protected final void onDone(String str) {
        if (!TextUtils.isEmpty(str)) {
            AdRegistry registry = AdRegistry.getInstance();
            if (registry != null) {
                Iterator<AdSession2> it = registry.getRegistered().iterator();
                while (it.hasNext()) {
                    AdSession2 session = it.next();
                    if (this.keys.contains(session.getSessionId())) {
                        session.getImpl().publishState(str, this.timestamp);
                    }
                }
            }
        }
        super.onDone(str);
    }
}
