/*
 * Routes callbacks from CacheUtils and a boolean listener. A boolean result applies a notification
 * with a fixed id, but only when DeviceIds reports enabled. A keyed event map can destroy
 * AdManager and refresh the CameraApp config. Each string event may first schedule an AccountSdk
 * reinit, and is then handed to AppConfig3 and a StatusListener.
 */
package quanodor;

import android.text.TextUtils;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.StatusListener;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.CacheUtils;

import java.util.Map;

public class AnalyticsHandler implements CacheUtils.MapCallback, CacheUtils.StringCallback, BooleanListener {
    private final StatusListener app = new StatusListener();

    @Override
    public void onResult(boolean enable) {
        if (DeviceIds.isEnabled()) {
            // The provider forwards every long lookup to CacheUtils.companion with the caller's
            // default, so the notification reads its settings from that cache.
            NotificationDisplay.getInstance().setId(31692).setIconOverride(R.mipmap.ic_launcher).setConfigProvider(new LongValueProvider() {
                @Override
                public long getLong(String key, long defaultValue) {
                    return CacheUtils.companion.getLong(key, defaultValue);
                }
            }).apply(DeviceIds.getContext(), enable);
        }
    }

    @Override
    public void onEvent(String event, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        // An exception from one entry is swallowed, so the remaining entries are still checked.
        // Map keys are unique and a match needs one exact key, so at most one entry can trigger
        // the destroy and refresh per call.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                // The event name is compared without regard to case by lowercasing both sides,
                // while the key must match exactly.
                if (DeviceIds.isEnabled() && event.toLowerCase().equals(StringDecryptor.decrypt("").toLowerCase()) && !TextUtils.isEmpty(entry.getKey()) && TextUtils.equals(entry.getKey(), StringDecryptor.decrypt(""))) {
                    AdManager.destroy(DeviceIds.getContext());
                    CameraApp.refreshConfig();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private static final String tag = StringDecryptor.decrypt("");

    @Override
    public void onEvent(String event) {
        if (event.equals(StringDecryptor.decrypt(""))) {
            // The reinit runs on BackgroundExecutor, and the forwarding below does not wait for
            // it.
            BackgroundExecutor.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    AccountSdk.reinit(DeviceIds.getContext());
                }
            });
        }

        // Every event reaches both receivers, whether or not it matched above.
        AppConfig3.getInstance().onEvent(event);
        app.onEvent(event);
    }
}
