package quanodor;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class ImpressionSendTask extends BaseEventTask {
    public ImpressionSendTask(TaskDataSource data, HashSet<String> context, JSONObject root, long nanos) {
        super(data, context, root, nanos);
    }

    private void notifyImpressionViews(String response) {
        AvatarImageView scanner = AvatarImageView.getInstance();
        if (scanner != null) {
            for (TrackedSession item : scanner.getSessions()) {
                if (targetIds.contains(item.getId())) {
                    item.getPublisher().sendImpression(response, timestamp);
                }
            }
        }
    }

    protected String buildImpressionPayload(Object... params) {
        if (JsonHelper.areEqual(payload, dataSource.getData())) {
            return null;
        }

        dataSource.setData(payload);
        return payload.toString();
    }

    @Override
    protected void notifyCallback(String result) {
        if (!TextUtils.isEmpty(result)) {
            notifyImpressionViews(result);
        }
        super.notifyCallback(result);
    }

    @Override
    protected String doInBackground(Object... params) {
        String ret = buildImpressionPayload(params);
        return ret;
    }
}
