/*
 * Builds analytics Bundles about task results and passes them to DeviceIds.logEvent under fixed
 * numeric event ids. The three result methods fill their keys from StringDecryptor and take the
 * event name from getEventName. Each then calls sendBundle with the gate on, so nothing is logged
 * unless RolloutGate.isInPercentRange accepts the bounds 20 and 30 for this device. sendToService
 * uses a different id and is gated instead by the CloudBridge config being present and enabled.
 */
package quanodor;

import android.os.Bundle;

import appconfig.CloudConfig;

public final class EventReporter6 {

    private EventReporter6() {
    }

    public static final EventReporter6 INSTANCE = new EventReporter6();


    public static final boolean isAvailable() {
        // The answer comes entirely from RolloutGate for the app context held by DeviceIds.
        return RolloutGate.isInPercentRange(DeviceIds.getContext(), 20, 30);
    }

    public static final void sendBundle(Bundle bundle, boolean checkGate) {
        // With checkGate false the rollout check is skipped and the bundle is always logged under
        // id 84045941.
        if (checkGate && !isAvailable()) {
            return;
        }
        String additional = StringDecryptor.decrypt("");
        int eventId = 84045941;
        DeviceIds.logEvent(additional, eventId, bundle);
    }

    public static final void sendToService(Bundle bundle) {
        CloudBridge instance = CloudBridge.instance;
        CloudConfig config = CloudBridge.getConfig();
        // A null config drops the bundle as well, so only an existing, enabled config sends it
        // under id 67247477.
        if (config != null) {
            if (!config.isEnabled()) {
                return;
            }
            int eventId = 67247477;
            DeviceIds.logEvent(StringDecryptor.decrypt(""), eventId, bundle);
        }
    }

    public static final void sendStatusEvent(BaseCacheTask.TaskResult result, int status) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), getEventName(result));
        bundle.putInt(StringDecryptor.decrypt(""), status);
        sendBundle(bundle, true);
    }

    /** the result of a sync that a caller asked for: the number of records, or a negative code */
    public static final void reportTaskResult(BaseCacheTask.TaskResult result, int status) {
        // Only delegates, so it shares sendStatusEvent's keys, event name and rollout gate.
        sendStatusEvent(result, status);
    }

    public static final String getEventName(BaseCacheTask.TaskResult result) {
        // result.config.enabled picks which encoded name is decoded; result and its config must be
        // non-null.
        String encoded = result.config.enabled ? "" : "";
        String decrypt = StringDecryptor.decrypt(encoded);
        return decrypt;
    }

    public static final void sendDetailedEvent(BaseCacheTask.TaskResult result, String unload, int status, int field) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), getEventName(result));
        // A null unload value leaves its key out of the bundle instead of storing null.
        if (unload != null) {
            bundle.putString(StringDecryptor.decrypt(""), unload);
        }
        bundle.putInt(StringDecryptor.decrypt(""), status);
        bundle.putInt(StringDecryptor.decrypt(""), field);
        sendBundle(bundle, true);
    }

    public static final void sendBaseEvent(BaseCacheTask.TaskResult result, int status) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), getEventName(result));
        bundle.putInt(StringDecryptor.decrypt(""), status);
        sendBundle(bundle, true);
    }
}
