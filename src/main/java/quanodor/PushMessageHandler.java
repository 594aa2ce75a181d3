/*
 * Handles push messages. dispatchMessage routes each notification id to handlePayload, gated by a
 * FeatureFlags check for its group of ids. handlePayload parses the template data as JSON and
 * shows a notification through NotificationHelper3. After dispatch the message is marked read
 * whenever a context is given.
 */
package quanodor;

import android.content.Context;

import com.peltevio.sdk.push.model.PushMessage;

import org.json.JSONObject;

public final class PushMessageHandler extends PushHandler {
    @Override
    public void handle(PushMessage message, com.peltevio.sdk.push.model.NSNotification extras, Context context) {
        if (message == null || extras == null) {
            return;
        }
        // Marking as read follows dispatch even when the id matched no case or the payload was not
        // shown.
        dispatchMessage(message, extras);
        if (context != null) {
            PushMessageStore.markMessageRead(context, message);
        }
    }

    @Override
    public int[] getTypes() {
        return new int[]{};
    }

    private final void dispatchMessage(PushMessage message, com.peltevio.sdk.push.model.NSNotification extras) {
        int type = extras.getId();
        String payload = extras.getTemplateData();
        // Null template data ends dispatch without a notification.
        if (payload == null) return;
        // Example: 3100 is shown only when isFlagC is true; 5300, 7200, 7300 and 7400 skip the
        // flag check; unknown ids are ignored.
        switch (type) {
            case 1100:
            case 1200:
            case 2100:
                if (FeatureFlags.isFlagB()) handlePayload(payload, type);
                break;
            case 3100:
                if (FeatureFlags.isFlagC()) handlePayload(payload, type);
                break;
            case 5100:
            case 3200:
                if (FeatureFlags.isFlagF()) handlePayload(payload, type);
                break;
            case 4100:
                if (FeatureFlags.isFlagE()) handlePayload(payload, type);
                break;
            case 5200:
            case 5400:
            case 6100:
            case 6200:
                if (FeatureFlags.isFlagD()) handlePayload(payload, type);
                break;
            case 5300:
            case 7200:
            case 7300:
            case 7400:
                handlePayload(payload, type);
                break;
            default:
                break;
        }
    }

    private final void handlePayload(String payload, int type) {
        // This gate applies to every id, including those dispatched without a flag check.
        if (!ConfigManager5.isEnabled()) {
            return;
        }
        try {
            JSONObject config = new JSONObject(payload);
            NotificationHelper3.showFromJson(type, config);
            // Every shown id except 5100, 3200 and 7400 also enables flag G: 3100 does, 3200 does
            // not. It is reached only when parsing and showing did not throw.
            if (type != 5100 && type != 3200 && type != 7400) {
                FeatureFlags.enableFlagG();
            }
        } catch (Exception ignored) {

        }
    }
}
