/*
 * Base for the queued event tasks: it keeps the JSON payload, the tick timestamp and a private
 * copy of the target session ids that subclasses use to pick which sessions to notify.
 */
package quanodor;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseEventTask extends JsonAsyncTask {
    protected final JSONObject payload;
    protected final long timestamp;
    protected final HashSet<String> targetIds;

    public BaseEventTask(JsonAsyncTask.TaskDataSource data, HashSet<String> context, JSONObject payload, long nanos) {
        super(data);
        // The ids are copied, so the caller can clear its set, as ViewabilityTracker3 does after
        // each tick, without changing this task's targets.
        this.targetIds = new HashSet<String>(context);
        this.payload = payload;
        // The name says nanos; the value is passed unchanged to the sessions' send calls.
        this.timestamp = nanos;
    }
}
