/*
 * Queued task that sends an impression payload only when it differs from the last one stored in
 * the shared data source. The comparison and the store happen off the main thread; when the result
 * is non-empty, notifyCallback hands it to every session whose id is a target and then lets the
 * queue move on.
 */
package quanodor;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class ImpressionSendTask extends BaseEventTask {
    public ImpressionSendTask(TaskDataSource data, HashSet<String> context, JSONObject root, long nanos) {
        super(data, context, root, nanos);
    }

    private void notifyImpressionViews(String response) {
        SessionRegistry scanner = SessionRegistry.getInstance();
        // When no SessionRegistry instance exists, nobody is notified, but the queue still
        // advances through super.notifyCallback.
        if (scanner != null) {
            for (AdSession item : scanner.getAllSessions()) {
                if (targetIds.contains(item.getSessionId())) {
                    item.getSessionDriver().sendImpression(response, timestamp);
                }
            }
        }
    }

    protected String buildImpressionPayload(Object... params) {
        // An unchanged payload returns null, which notifyCallback treats as nothing to send.
        if (JsonHelper.areEqual(payload, dataSource.getData())) {
            return null;
        }

        // Storing the payload makes it the reference for the next impression's comparison.
        dataSource.setData(payload);
        return payload.toString();
    }

    @Override
    protected void notifyCallback(String result) {
        // Skips notification for a null result, such as a duplicate payload.
        if (!TextUtils.isEmpty(result)) {
            notifyImpressionViews(result);
        }
        // Must still run so the queue's callback starts the next task.
        super.notifyCallback(result);
    }

    @Override
    protected String doInBackground(Object... params) {
        String ret = buildImpressionPayload(params);
        return ret;
    }
}
