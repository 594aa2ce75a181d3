/*
 * Runs a periodic task that picks the config records due for a refresh and sends them to the
 * server in a single request. onExecute keeps stored records whose key is in the bridge's key set
 * and whose refresh window has passed. It adds a fresh record for each key that has no stored
 * record, then hands the list to DeviceInfoRequest2, with ResponseParser3 decoding the reply. The
 * started flag is cleared on each exit path shown: both early returns and both callbacks. A
 * successful reply also updates the task timestamp and stamps the sent records before
 * CloudDatabase.removeDevices is called with them.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import defPackage.ConfigSource;

import org.cloud.library.storage.ConfigRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

public final class ConfigUpdateTask extends BaseCacheTask {

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    private String configUrl = StringDecryptor.decrypt("");

    public static final Companion Companion = new Companion((byte) 0);

    @Override
    public boolean isReady() {
        return CloudBridge.Companion.isFlagOne();
    }

    /**
     * Falls back in a fixed order: first a remote config string, then the config source value,
     * then a built-in key that depends on whether the build is a debug build.
     */
    @Override
    public String getCacheKey() {
        String string = RemoteConfig2.INSTANCE.getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        ConfigSource config = CloudBridge.Companion.getConfig();
        if (config != null) {
            String value = config.getValue();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        if (DeviceIds.isDebug()) {
            return ConfigHolder.StringKeys.INSTANCE.getKeyOne();
        }
        return ConfigHolder.StringKeys.INSTANCE.getKeyThree();
    }

    @Override
    public String getKey() {
        return this.configUrl;
    }

    public static void notifyUpdated(ConfigUpdateTask task) {
        task.updateTimestamp();
    }

    public static void markFinished(ConfigUpdateTask task) {
        task.started = false;
    }

    @Override
    public void onExecute(final BaseCacheTask.TaskResult taskOptions) {
        if (!CloudBridge.Companion.isFlagOne()) {
            this.started = false;
            return;
        }
        Context context = this.context;
        final ArrayList<ConfigRecord> records = new ArrayList<>();
        // Matched keys are removed from this set during the loop. Afterwards it holds only keys
        // with no stored record, and a second stored record with an already matched key is
        // ignored.
        HashSet<String> lowercaseKeys = CloudBridge.Companion.getLowercaseKeys();
        List<ConfigRecord> devices = CloudDatabase.INSTANCE.getDevices();
        if (devices != null) {
            long currentTimeMillis = System.currentTimeMillis();
            for (ConfigRecord configRecord : devices) {
                if (lowercaseKeys.contains(configRecord.key)) {
                    lowercaseKeys.remove(configRecord.key);
                    // The flags field is read as minutes. For example, flags 10 gives 10 × 60 ×
                    // 1000 = 600000 ms.
                    long intervalMillis = configRecord.flags * 60L * 1000L;
                    // expiresAt is set to the send time after each successful refresh. A record
                    // stamped 5 minutes ago with flags 10 has elapsed 300000 ≤ 600000, so it is
                    // skipped. A negative elapsed, which happens if the clock moved back, makes
                    // the record due again.
                    long elapsed = currentTimeMillis - configRecord.expiresAt;
                    // still within its refresh interval
                    if (elapsed >= 0L && elapsed <= intervalMillis) {
                        continue;
                    }
                    records.add(configRecord);
                }
            }
        }
        // Each remaining key has never been stored, so it is sent as a new ConfigRecord.
        for (String key : lowercaseKeys) {
            records.add(new ConfigRecord(key));
        }
        // If there is nothing to send, no request is made and the task is marked finished at once.
        if (records.isEmpty()) {
            this.started = false;
            return;
        }
        final DeviceInfoRequest2 deviceInfoRequest2 = new DeviceInfoRequest2(context, this, taskOptions, records);
        new RequestExecutor<Boolean>(context, deviceInfoRequest2, new ResponseParser3(context, taskOptions)).execute(new FetchCallback<Boolean>() {
            @Override
            public void onError(Exception e) {
                String message;
                boolean isFetchException = false;
                // An error whose message contains the FetchException class name is not reported.
                // Any other error, including a null exception or message, is reported with codes
                // -1.
                if (e != null && (message = e.getMessage()) != null && StringsKt.contains(message, FetchException.class.getName(), false)) {
                    isFetchException = true;
                }
                if (!isFetchException) {
                    EventReporter6.INSTANCE.sendDetailedEvent(taskOptions, null, -1, -1);
                }
                ConfigUpdateTask.markFinished(ConfigUpdateTask.this);
            }

            @Override
            public void onResult(FetchResult<Boolean> fetchResult) {
                // Only status 0 together with a true decoded value counts as success. Anything
                // else is reported with codes -2.
                if (fetchResult.status == 0 && fetchResult.value.booleanValue()) {
                    ConfigUpdateTask.notifyUpdated(ConfigUpdateTask.this);
                    long now = System.currentTimeMillis();
                    Iterator<ConfigRecord> it = records.iterator();
                    while (it.hasNext()) {
                        ((ConfigRecord) it.next()).expiresAt = now;
                    }
                    CloudDatabase.INSTANCE.removeDevices(records);
                } else {
                    EventReporter6.INSTANCE.sendDetailedEvent(taskOptions, null, -2, -2);
                }
                ConfigUpdateTask.markFinished(ConfigUpdateTask.this);
            }
        });
    }

    /**
     * Besides resetting the base timestamp, this also resets the database dirty flags.
     */
    @Override
    public void clearTimestamp() {
        super.clearTimestamp();
        CloudDatabase.INSTANCE.resetDirtyFlags();
    }

    @Override
    public long getInterval() {
        // When the preference is unset, the interval defaults to 600000 ms (10 minutes).
        return PrefsHelper4.INSTANCE.getLongPref(this.context, StringDecryptor.decrypt(""), 600000L);
    }

    public ConfigUpdateTask(Context context) {
        super(context);
    }
}
