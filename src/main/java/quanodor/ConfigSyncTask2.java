package quanodor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import defPackage.AppBroadcastHelper;
import defPackage.CloudConfig;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigSyncTask2 extends BaseCacheTask {
    public static final Companion Companion = new Companion((byte) 0);
    private final String tag = StringDecryptor.decrypt("");
    private final String key = StringDecryptor.decrypt("");

    public ConfigSyncTask2(Context context) {
        super(context);
    }

    public static final void finishRefresh(ConfigSyncTask2 task) {
        task.updateTimestamp();
    }

    @Override
    public final String getKey() {
        return this.tag;
    }

    @Override
    public final long getInterval() {
        PrefsHelper4 prefs = PrefsHelper4.INSTANCE;
        return PrefsHelper4.getLongPref(context, StringDecryptor.decrypt(""), 600000L);
    }

    @Override
    public final boolean isReady() {
        CloudBridge bridge = CloudBridge.instance;
        return CloudBridge.isFlagTwo();
    }

    @Override
    public final String getCacheKey() {
        RemoteConfig2 remoteConfig = RemoteConfig2.INSTANCE;
        String cached;
        String checksum = cached = RemoteConfig2.getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty((CharSequence) cached)) {
            return checksum;
        }

        CloudBridge bridge1 = CloudBridge.instance;
        CloudConfig config1 = CloudBridge.getConfig();
        if (config1 != null) {
            String checksum2;
            String checksum1 = checksum2 = config1.getCacheKey();
            if (!TextUtils.isEmpty((CharSequence) checksum2)) {
                return checksum1;
            }
        }

        boolean condition = DeviceIds.isDebug();
        if (condition) {
            ConfigHolder.StringKeys keys = ConfigHolder.StringKeys.INSTANCE;
            return ConfigHolder.StringKeys.getKeyTwo();
        }

        ConfigHolder.StringKeys keys1 = ConfigHolder.StringKeys.INSTANCE;
        return ConfigHolder.StringKeys.getKeyFour();
    }

    @Override
    public final void onExecute(BaseCacheTask.TaskResult cb) {
        CloudBridge bridge = CloudBridge.instance;
        if (!CloudBridge.isFlagTwo()) {
            started = false;
            return;
        }

        Context appContext = context;
        AppInfoRequest request = new AppInfoRequest(appContext, this, cb);
        ConfigResponseHandler handler = new ConfigResponseHandler(appContext, cb);
        RequestExecutor<Integer> executor = new RequestExecutor<>(appContext, request, handler);
        long startTime = SystemClock.elapsedRealtime();
        executor.execute(new FetchCallback<Integer>() {
            @Override
            public final void onResult(FetchResult<Integer> fetchResult) {
                if (fetchResult.code == 0 && Intrinsics.compare(fetchResult.data.intValue(), 0) >= 0) {
                    EventReporter6 reporter = EventReporter6.INSTANCE;
                    EventReporter6.sendStatusEvent(cb, fetchResult.data.intValue());
                    ConfigSyncTask2.finishRefresh(ConfigSyncTask2.this);
                } else {
                    reportFailure(fetchResult);
                }
                ConfigSyncTask2.clearRunning(ConfigSyncTask2.this);
            }

            private final void reportFailure(FetchResult<Integer> value) {
                long endTime = SystemClock.elapsedRealtime();
                ConfigSyncTask2.reportResult(ConfigSyncTask2.this, cb, value.code, endTime - startTime);
                EventReporter6 reporter = EventReporter6.INSTANCE;
                EventReporter6.sendStatusEvent(cb, -1);
            }

            @Override
            public final void onError(Exception exception) {
                reportFailure(new FetchResult<>(-1));
                ConfigSyncTask2.clearRunning(ConfigSyncTask2.this);
            }
        });
    }

    public static final void clearRunning(ConfigSyncTask2 task) {
        task.started = false;
    }

    public static final void reportResult(ConfigSyncTask2 task, BaseCacheTask.TaskResult cb, int errorCode, long duration) {
        AppBroadcastHelper.sendReport(task.context, cb, 0, false, errorCode, duration);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

}
