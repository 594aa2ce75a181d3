/*
 * Adds the target session keys, the state payload and a timestamp to CallbackTask for the
 * publishing tasks.
 */
package quanodor;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class TrackingTask extends CallbackTask {
    protected final HashSet<String> keys;
    protected final JSONObject payload;
    protected final double timestamp;
    
    public TrackingTask(CallbackTask.DataSource2 dataSource, HashSet<String> keySet, JSONObject payload, double timestamp) {
        super(dataSource);
        // Copied so later changes to the caller's set do not alter which sessions this task
        // publishes to; the payload is kept as given.
        this.keys = new HashSet<>(keySet);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
