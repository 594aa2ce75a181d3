/*
 * Queued task that always sends its payload to each session whose id is a target, with no
 * comparison against the stored payload and no emptiness check.
 */
package quanodor;

import java.util.HashSet;

import org.json.JSONObject;

public class UpdateViewsTask extends BaseEventTask {

    public UpdateViewsTask(JsonAsyncTask.TaskDataSource data, HashSet<String> context, JSONObject payload, long nanos) {
        super(data, context, payload, nanos);
    }

    private void notifyUpdateViews(String response) {
        SessionRegistry scanner = SessionRegistry.getInstance();
        if (scanner != null) {
            for (AdSession item : scanner.getAllSessions()) {
                if (targetIds.contains(item.getSessionId())) {
                    item.getSessionDriver().sendUpdate(response, timestamp);
                }
            }
        }
    }

    protected String buildPayload(Object... params) {
        // A JSONObject always prints at least its braces, so the result is never empty.
        return payload.toString();
    }

    @Override
    protected void notifyCallback(String result) {
        // Unlike impressions, updates are sent on every tick.
        notifyUpdateViews(result);
        super.notifyCallback(result);
    }

    @Override
    protected String doInBackground(Object... params) {
        return buildPayload(params);
    }
}
