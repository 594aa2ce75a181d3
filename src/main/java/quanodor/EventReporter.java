/*
 * Queues analytics reports on the primary TaskExecutor. init stores the context that the network
 * check needs and compares the current version name with the one saved in preferences, queuing a
 * report with the previous version when they differ. reportThrottled drops reports that arrive
 * within 30 seconds of the last accepted one. enqueueReport can drop a report when the config flag
 * for its app and stage is set and the network type does not match an expected value.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventReporter {

    private static EventReporter instance;
    private static Map<String, Long> lastEventTimes = new HashMap<String, Long>();
    /**
     * Time of the last report accepted by reportThrottled; it is one field for all app ids and
     * stages.
     */
    private long lastReportTime = 0;
    private Context appContext;

    public static EventReporter getInstance() {
        return ensureInstance();
    }

    private static synchronized EventReporter ensureInstance() {
        if(instance == null) instance = new EventReporter();
        return instance;
    }

    private void syncChannelInfo(Context context) {
        String curVersion = AppInfoUtils.getVersionName(context);
        AppHelper.setVersionName(curVersion);

        // When isUserUnlocked is false, the saved version is neither read nor overwritten.
        if(UserUnlockChecker.getInstance().isUserUnlocked()) {
            String previousVersion = PrefsUtil.getString(context, StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), "");
            // The current version is saved before the comparison, so a version change is reported
            // once; on the next init both values match.
            PrefsUtil.putString(context, StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), curVersion);
            AppHelper.setPreviousVersion(previousVersion);
            // An empty previous version, as when nothing was saved yet, only logs and queues
            // nothing.
            if(!TextUtils.isEmpty(previousVersion)) {
                if(!previousVersion.equals(curVersion)) {
                    Logger2.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                    EventReporter.getInstance().enqueueReport("",
                        StringDecryptor.decrypt(""),
                        previousVersion);
                }
            } else Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        } else Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
    }

    public void init(Context context) {
        this.appContext = context;

        syncChannelInfo(context);

        ConfigManager.getInstance().getAppInfo().setChannel(AppInfoUtils.getChannel());
    }

    public void reportEvent(String appId, int stage) {
        // Without init there is no context for the network check in enqueueReport, so the call
        // returns early.
        if(null == appContext) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return;
        }

        Logger2.info(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        enqueueReport(appId, StringHelper.indexToLabel(stage),
                AppHelper.getUserId());
    }

    public void enqueueEvent(String stageDesc, int index, String userId, JSONObject extra) {
        long ts = System.currentTimeMillis();
        // Only index 2 has its timestamp passed through StringHelper.normalizeTime; other indexes
        // keep the raw current time.
        ts = (2 == index) ? StringHelper.normalizeTime(StringDecryptor.decrypt(""), ts) : ts;

        EventCacheTask taskEvent = new EventCacheTask(userId,
            extra,
            stageDesc,
            StringHelper.indexToLabel(index),
            ts);
        TaskExecutor.getPrimary().execute(taskEvent);
    }

    public void reportThrottled(String appId, String stage) {
        if(ConfigLookup.getFlagTrue(appId, stage)) {
            long current = System.currentTimeMillis();
            // For example, with lastReportTime 0 the first call passes; a second call 10,000 ms
            // later is dropped because 10,000 is not over 30,000.
            if (current - lastReportTime > 30 * 1000) {
                Logger2.debug(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
                lastReportTime = current;
                enqueueReport(appId, stage, AppHelper.getUserId());
            } else Logger2.warn(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
        } else Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + appId);
    }

    public void enqueueReport(String appId, String stage, String userId) {
        // The network check applies only when this flag is set; otherwise the report is always
        // queued.
        if(ConfigLookup.getFlagFalse(appId, stage)) {
            String networkType = NetworkTypeUtils.getNetworkType(appContext);
            if(!StringDecryptor.decrypt("").equals(networkType)) {
                Logger2.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + networkType);
                return;
            }
        }

        PendingFlushTask task = new PendingFlushTask(appId, stage, userId);
        TaskExecutor.getPrimary().execute(task);
    }
}
