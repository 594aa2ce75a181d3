/*
 * Turns app events into compressed records and routes them to upload queues, a data logger and a
 * bundle dispatcher, all held by one lazily created singleton. init checks the SDK switch, builds
 * the config, then posts a startup task on the event queue; that task registers a broadcast
 * receiver, gathers key names, sets install and version flags and starts the first uploads.
 * logEvent builds an AppEvent whose value is the Base64 of deflated JSON made from a Bundle, and
 * sends it to the session queue or the general queue depending on its category. The receiver
 * reacts to several broadcast actions by uploading or flushing queues, dispatching bundles and
 * measuring the time between two of those actions.
 */
package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseIntArray;
import android.view.Display;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.alex.analytics.AnalyticsKeys;
import org.alex.analytics.AnalyticsSwitches;
import org.alex.analytics.SwitchChecker;
import org.alex.analytics.biz.core.domain.AppEvent;
import org.alex.analytics.biz.core.domain.LogData;
import org.alex.analytics.params.ParamProvider;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要数据处理引擎，对所有的事件进行处理和转发
 */
public class AnalyticsManager {

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, with no explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    }

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Assigned only by init; buildEvent and the receiver read it, so both expect init to have run
     * first.
     */
    private ReflectiveAnalyticsWrapper config;

    /**
     * Callbacks whose bundles collectBundle merges in registration order; the list has no
     * synchronization in this class.
     */
    private List<ParamProvider> listeners = new ArrayList<ParamProvider>();

    /**
     * Holds the latest count for each event id: recordCount replaces earlier values rather than
     * adding to them, and totalCount sums them.
     */
    private SparseIntArray eventCounts = new SparseIntArray();

    /**
     * Volatile so the posted task and later callers of init see the same flag. It is set inside
     * the task, so several init calls made before the task runs can each post one, and the check
     * inside the task keeps startup to a single run.
     */
    private volatile boolean started;

    // 保存已经注册的 key，不保存值
    private Set<String> registeredNames = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 存储 session 开始时间
     */
    private AtomicLong sessionStartTime = new AtomicLong(0);

    /**
     * 存储计时起点
     */
    private AtomicLong foregroundStartTime = new AtomicLong(0);

    /**
     * General event queue; its post method also runs the startup task, and the receiver uploads,
     * refreshes and flushes it.
     */
    private DefaultShareInfo eventQueue = DefaultShareInfo.create();

    private SessionEventQueue sessionQueue = SessionEventQueue.getInstance();

    private NotificationConfig2 logger = NotificationConfig2.getInstance();

    private ServiceProvider sessionCounter = ServiceProvider.getInstance();

    /**
     * Receives timing bundles from the receiver as well as the bundles passed to addBundle and
     * logState.
     */
    private BundleDispatcher bundleCollector = new BundleDispatcher();

    /**
     * Returns at once when the SDK switch is off or startup has already finished. A failure while
     * building the config is rethrown unchecked, before any task is posted.
     */
    public void init(String category) {

        if (!AnalyticsSwitches.sdkEnabled.isEnabled()) {
            return;
        }

        if (started) {
            return;
        }

        try {
            config = new ReflectiveAnalyticsWrapper(category);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Startup runs as a task posted through the event queue rather than directly on the
        // caller's thread, and started is checked again because more than one init call may have
        // posted a task.
        eventQueue.post(new Runnable() {
            public void run() {

                if (started) {
                    return;
                }

                // started becomes true only after registerStartup returns, so if registration
                // throws, the flag stays false and a later init can retry.
                registerStartup();

                started = true;

                // First uploads of all three queues; the session counter is triggered with 0 here,
                // with 1 after the receiver's first action and with 3 when a network becomes
                // available.
                eventQueue.upload(StringDecryptor.decrypt(""));
                sessionQueue.upload(StringDecryptor.decrypt(""));
                logger.upload(StringDecryptor.decrypt(""));
                sessionCounter.trigger(0);

                // 记录初始化的次数
                PrefsHelper3.putInt(
                        StringDecryptor.decrypt(""),
                        PrefsHelper3.getInt4(StringDecryptor.decrypt(""), 0) + 1
                );
            }

            private void registerStartup() {

                // Switches are initialized before anything reads them, including the extraReceiver
                // check further down.
                AnalyticsSwitches.init();

                Context context = AppUtils.getContext();

                // One receiver instance serves every registered filter; onReceive tells them apart
                // by the action string.
                SystemEventReceiver sessionListener = new SystemEventReceiver();

                context.registerReceiver(sessionListener,
                        new IntentFilter(StringDecryptor.decrypt("")));
                context.registerReceiver(sessionListener,
                        new IntentFilter(StringDecryptor.decrypt("")));

                // This registration and the optional one below swallow any exception so that
                // startup continues if the platform refuses the filter; the two registrations
                // above are not guarded.
                try {
                    context.registerReceiver(
                            sessionListener,
                            new IntentFilter(StringDecryptor.decrypt(""))
                    );
                } catch (Exception e) {
                }

                // The extra action is registered only when its switch is on, and onReceive checks
                // the same switch again before acting on it.
                if (AnalyticsSwitches.extraReceiver.isEnabled()) {
                    try {
                        context.registerReceiver(
                                sessionListener,
                                new IntentFilter(
                                        StringDecryptor.decrypt("")
                                )
                        );
                    } catch (Exception e) {
                    }
                }

                // Fills registeredNames from the public String constants of two key classes before
                // any flags are written.
                collectKeys();

                // 根据安装后是否更新过设置标记
                PackageManager manager = context.getPackageManager();
                // firstInstallTime equal to lastUpdateTime means the package has not been updated
                // since install, so the flag is set to false; any later update makes it true. If
                // the package cannot be found, the stored flag is left unchanged.
                try {
                    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                    long firstInstalled = info.firstInstallTime;
                    long updated = info.lastUpdateTime;
                    final boolean firstLaunch = (firstInstalled == updated);
                    if (firstLaunch) {
                        StatsPrefs.setEnabledFlag(false);
                    } else {
                        StatsPrefs.setEnabledFlag(true);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // ignore
                }

                // 版本号升高之后，需要清除所有计数
                int lastVersionCode = config.getVersionCode();
                // Example: stored value 10 and config version 12 stores 12 and clears the
                // counters; an equal or higher stored value keeps them.
                if (StatsPrefs.getIntCounter() < lastVersionCode) {
                    StatsPrefs.setIntCounter(lastVersionCode);
                    StatsPrefs.clearCounters();
                }

                // sessionStartTime is seeded only when a display is on at startup; the receiver
                // uses it as the start of a span when no foregroundStartTime was recorded.
                boolean screenOn = isScreenOn2(context);
                if (screenOn) {
                    sessionStartTime.set(SystemClock.elapsedRealtime());
                }

                EventReporter5.getInstance().report(StringDecryptor.decrypt(""));
            }

            private void collectKeys() {
                collectStringFields(AnalyticsKeys.class);
                collectStringFields(StatKeys.class);
            }

            // getFields returns public fields, inherited ones included. Each value is read with
            // get(null), as a static field, and the value, not the field name, is registered when
            // the field's name starts with the given prefix; fields of other types are skipped.
            private void collectStringFields(Class<?> clz) {
                Field[] fields = clz.getFields();
                for (Field field : fields) {
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        try {
                            String key = (String) field.get(null);
                            if (field.getName().startsWith(StringDecryptor.decrypt(""))) {
                                registeredNames.add(key);
                            }
                        } catch (IllegalAccessException e) {
                            // ignore
                        }
                    }
                }
            }
        });

    }

    /**
     * Builds the event first, then routes it by category: the two matching categories go to
     * sessionQueue and every other category goes to eventQueue, each together with the caller's
     * sampleRate.
     */
    public void logEvent(
            String category,
            int event,
            Bundle bundle,
            int idx,
            int sampleRate,
            long time,
            boolean airplaneMode,
            boolean backgroundDataEnabled
    ) {
        AppEvent appEvent =
                buildEvent(event, category, bundle, idx, sampleRate, time, airplaneMode, backgroundDataEnabled);

        if (
                StringDecryptor.decrypt("").equals(category)
                        || StringDecryptor.decrypt("").equals(category)
        ) {
            sessionQueue.add(appEvent, sampleRate);
        } else {
            eventQueue.add(appEvent, sampleRate);
        }
    }

    /**
     * Does nothing while the SDK switch is off; otherwise wraps the event and the preferences name
     * into a LogData and hands it to the logger.
     */
    public void logData(String event, String sharedPrefsName) {
        if (!AnalyticsSwitches.sdkEnabled.isEnabled()) {
            return;
        }

        LogData data = new LogData(event, sharedPrefsName);
        logger.add(data);
    }

    public void removeEvent(String name) {
        eventQueue.remove(name);
    }

    /**
     * Null listeners are dropped, so collectBundle can call every entry without checking it.
     */
    public void addListener(ParamProvider listener) {
        if (!AnalyticsSwitches.sdkEnabled.isEnabled()) {
            return;
        }

        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Returns the sum of the latest counts. Example: recordCount(1, 3) returns 3, recordCount(2,
     * 4) returns 7, and a later recordCount(1, 5) returns 9 because 5 replaces 3. While the SDK is
     * off it stores nothing and returns 0.
     */
    public int recordCount(int event, int count) {

        if (!AnalyticsSwitches.sdkEnabled.isEnabled()) {
            return 0;
        }

        if (eventCounts != null) {
            eventCounts.put(event, count);
        }

        return totalCount();
    }

    public ReflectiveAnalyticsWrapper getConfig() {
        return config;
    }

    /**
     * Each listener fills its own fresh Bundle. A checked exception from a listener keeps its
     * partly filled bundle in the list, while a RuntimeException propagates to the caller and no
     * result is returned.
     */
    public Bundle collectBundle() {

        // 调用全部 listener
        int listenerCount = listeners.size();
        List<Bundle> bundles = new ArrayList<Bundle>(listenerCount);
        for (int i = 0; i < listenerCount; i++) {

            try {
                Bundle b = new Bundle(20);
                bundles.add(b);
                listeners.get(i).putParams(b);
            } catch (Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                // ignore
            }
        }
        Bundle result = new Bundle();
        // 按照顺序合并
        int size = bundles.size();
        // Because the bundles are merged in order, a key set by a later listener overwrites the
        // same key from an earlier one.
        for (int i = 0; i < size; i++) {
            Bundle bundle = bundles.get(i);
            result.putAll(bundle);
        }
        // collect more
        Bundle own = new Bundle();
        // own receives one observer's values at a time and is cleared after each; handy
        // accumulates values across observers through mergeBundles and is copied into result after
        // each one. An exception stops the remaining observers, but result keeps what it already
        // holds.
        Bundle handy = new Bundle();
        try {
            for (Observers.ObserverCallback getter : Observers.getObservers()) {
                getter.fill(own, AppUtils.getContext());
                BundleUtils.mergeBundles(handy, own);
                result.putAll(handy);
                own.clear();
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Only event, category, bundle and time feed the event here. Version and channel come from
     * config, and the JSON built from the bundle becomes the compressed event value.
     */
    private AppEvent buildEvent(
            int event,
            String category,
            Bundle bundle,
            int netLvl,
            int sampleVal,
            long time,
            boolean airplaneModeOn,
            boolean backgroundDataSetting
    ) {
        // 生成 event
        AppEvent appEvent = new AppEvent();
        appEvent.setEventName(event);
        appEvent.setModuleName(category);
        appEvent.setEventTime(time);
        appEvent.setNetworkType(DeviceIdUtils.getDeviceLevel(AppUtils.getContext()));

        // Read once into a local; this requires init to have assigned config.
        final ReflectiveAnalyticsWrapper conf = config;
        appEvent.setVersionCode(conf.getVersionCode());
        appEvent.setVersionName(conf.getVersionName());
        appEvent.setChannelId(conf.getChannelId());

        // A null bundle is replaced so that the entries below have somewhere to go; a non-null
        // bundle from the caller is changed in place.
        if (bundle == null) {
            bundle = new Bundle();
        }

        final boolean enabled = StatsPrefs.isEnabledFlag();
        bundle.putBoolean(StringDecryptor.decrypt(""), enabled);

        // A third-party id is added only when a provider is registered and it returns non-empty
        // text.
        Observers.IdProvider idProvider = Observers.getIdProvider();
        if (idProvider != null) {
            String thirdId = idProvider.getId();
            if (!TextUtils.isEmpty(thirdId)) {
                bundle.putString(StringDecryptor.decrypt(""), thirdId);
            }
        }

        // Three extra entries are added only when AppIdentity reports its target as installed.
        if (AppIdentity.isTargetInstalled(AppUtils.getContext())) {
            bundle.putString(StringDecryptor.decrypt(""), PackageInfoUtils.getAppName(AppUtils.getContext()));
            bundle.putString(StringDecryptor.decrypt(""), PackageInfoUtils.getDeviceModel());
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // 将 bundle 转为 JSON
        JSONObject data = new JSONObject();
        // Null values are replaced with a fixed string because JSONObject.put with a null value
        // removes the key instead of storing it. A JSONException, such as one for a non-finite
        // double, skips only that key.
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            try {
                Object obj = bundle.get(key);
                if (obj == null) {
                    data.put(key, StringDecryptor.decrypt(""));
                } else {
                    data.put(key, bundle.get(key));
                }
            } catch (JSONException e) {
                // ignore for JSONObject
            }
        }

        try {
            // The JSON text is encoded to bytes, deflated and Base64 encoded without line
            // wrapping. If the charset is unsupported, the event value stays unset and the event
            // is still returned.
            final byte[] inflated = Compressor.deflate(data.toString().getBytes(StringDecryptor.decrypt("")));
            final String compressResult = Base64.encodeToString(inflated, Base64.NO_WRAP);
            appEvent.setEventValue(compressResult);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return appEvent;
    }

    /**
     * Example: stored counts 3 and 4 give 7; an empty array gives 0.
     */
    private int totalCount() {
        int count = 0;
        if (eventCounts != null) {
            final int len = eventCounts.size();
            for (int i = 0; i < len; i++) {
                final int eventValue = eventCounts.valueAt(i);
                count += eventValue;
            }
        }
        return count;
    }

    /**
     * Package-level accessors give other classes in this package the same queue, logger and
     * counter instances that this class drives.
     */
    DefaultShareInfo getEventQueue() {
        return eventQueue;
    }

    SessionEventQueue getSessionQueue() {
        return sessionQueue;
    }

    NotificationConfig2 getLogger() {
        return logger;
    }

    ServiceProvider getSessionCounter() {
        return sessionCounter;
    }

    /**
     * Registered for several actions during startup. Two of the branches bracket a timed span: the
     * first may record its start and the second measures from that start.
     */
    private class SystemEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            final String action = intent.getAction();
            if (action == null) {
                return;
            }

            // When both report switches pass, it either reports directly or records a fixed id
            // through the client's recorder; if either switch fails, it falls back to uploading
            // both queues.
            if (action.equals(StringDecryptor.decrypt(""))) {

                if (SwitchChecker.check(AnalyticsSwitches.reportEnabled)
                        && SwitchChecker.check(AnalyticsSwitches.reportAllowed)) {
                    if (SwitchChecker.check(AnalyticsSwitches.directReport)) {
                        EventReporter5.getInstance().report(StringDecryptor.decrypt(""));
                    } else {
                        EventReporter5.getInstance().getClient().getRecorder().record(67260789);
                    }
                } else {
                    eventQueue.upload(StringDecryptor.decrypt(""));
                    sessionQueue.upload(StringDecryptor.decrypt(""));
                }

                // Runs whatever the report switches decided, then triggers the counter, refreshes
                // the event queue, uploads the logger and dispatches a marker bundle.
                sessionCounter.trigger(1);
                eventQueue.refresh();
                logger.upload(StringDecryptor.decrypt(""));

                Bundle b = new Bundle();
                b.putInt(StringDecryptor.decrypt(""), 128);
                bundleCollector.dispatch(b);

                // Records the start of the timed span that the second branch reads and resets.
                if (SwitchChecker.check(AnalyticsSwitches.durationTracking)) {
                    foregroundStartTime.set(SystemClock.elapsedRealtime());
                }

                // Flushes at once only when the level-2 sample check passes and a network
                // connection exists.
                if (SamplingUtils.shouldSampleLevel(2)
                        && NetworkUtils.isNetworkConnected(context)) {
                    eventQueue.uploadNow();
                }
                AdReporter.reportAd(context, config, StringDecryptor.decrypt(""));
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                // Same report switch logic as the first branch, except that there is no upload
                // fallback when the switches fail.
                if (SwitchChecker.check(AnalyticsSwitches.reportEnabled)
                        && SwitchChecker.check(AnalyticsSwitches.reportAllowed)) {
                    if (SwitchChecker.check(AnalyticsSwitches.directReport)) {
                        EventReporter5.getInstance().report(StringDecryptor.decrypt(""));
                    } else {
                        EventReporter5.getInstance().getClient().getRecorder().record(67295861);
                    }
                }

                if (SamplingUtils.shouldSampleLevel(3)
                        && NetworkUtils.isNetworkConnected(context)) {
                    eventQueue.uploadNow();
                }

                // Prefers foregroundStartTime and resets it; otherwise falls back to
                // sessionStartTime, which is reset even when it held 0. Example: a start at 10000
                // ms and this action at 25000 ms dispatches 15000; with neither value set, 0 is
                // dispatched.
                if (SwitchChecker.check(AnalyticsSwitches.durationTracking)) {
                    long fgTime = foregroundStartTime.get();
                    long duration = 0;
                    if (fgTime > 0) {
                        duration = SystemClock.elapsedRealtime() - fgTime;
                        foregroundStartTime.set(0);
                    } else {
                        long st = sessionStartTime.get();
                        if (st > 0) {
                            duration = SystemClock.elapsedRealtime() - st;
                        }

                        sessionStartTime.set(0);
                    }

                    Bundle b = new Bundle();
                    b.putInt(StringDecryptor.decrypt(""), 1024);
                    b.putLong(StringDecryptor.decrypt(""), duration);
                    bundleCollector.dispatch(b);
                }
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                // Triggers the counter, flushes, refreshes and uploads everything only when an
                // active network reports itself available; if getActiveNetworkInfo throws, this is
                // treated as no network.
                if (context != null) {
                    ConnectivityManager connec = (ConnectivityManager) context.getSystemService(
                            StringDecryptor.decrypt("")
                    );

                    NetworkInfo active = null;
                    if (connec != null) {
                        try {
                            active = connec.getActiveNetworkInfo();
                        } catch (Exception e) {
                        }

                        // only on connected
                        boolean hasNetwork = (active != null && active.isAvailable());
                        if (hasNetwork) {
                            sessionCounter.trigger(3);
                            eventQueue.uploadNow();
                            eventQueue.refresh();
                            eventQueue.upload(StringDecryptor.decrypt(""));
                            sessionQueue.upload(StringDecryptor.decrypt(""));
                            logger.upload(StringDecryptor.decrypt(""));
                            AdReporter.reportAd(context, config, StringDecryptor.decrypt(""));
                        }

                    }
                }
            } else if (action.equals(StringDecryptor.decrypt(""))) {

                // Acts only while the extra receiver switch is on, and then flushes only when the
                // level-1 sample check passes and a network connection exists.
                if (AnalyticsSwitches.extraReceiver.isEnabled()) {
                    if (SamplingUtils.shouldSampleLevel(1) && NetworkUtils.isNetworkConnected(context)) {
                        eventQueue.uploadNow();
                    }
                }
            }

        }
    }

    /**
     * Forwards the bundle to the dispatcher unless the SDK switch is off.
     */
    public void addBundle(Bundle bundle) {

        if (!AnalyticsSwitches.sdkEnabled.isEnabled()) {
            return;
        }

        if (bundleCollector == null) {
            return;
        }
        bundleCollector.dispatch(bundle);
    }

    /**
     * Wraps the state under a single key and goes through addBundle, so the SDK switch still
     * applies.
     */
    public void logState(int state) {
        Bundle b = new Bundle();
        b.putInt(StringDecryptor.decrypt(""), state);
        getInstance().addBundle(b);
    }

    /**
     * Is the screen of the device on.
     */
    private boolean isScreenOn2(Context context) {
        // On API 20 and above, the screen counts as on if any display is not in STATE_OFF; earlier
        // versions ask PowerManager.isScreenOn. Any exception, including one caused by a null
        // service, yields false.
        boolean on = false;
        final int sdk = Build.VERSION.SDK_INT;
        try {
            if (sdk >= Build.VERSION_CODES.KITKAT_WATCH) {
                DisplayManager dm = (DisplayManager) context.getSystemService(
                        StringDecryptor.decrypt("")
                );
                for (Display display : dm.getDisplays()) {
                    if (display.getState() != Display.STATE_OFF) {
                        on = true;
                        break;
                    }
                }
            } else {
                PowerManager pm = (PowerManager) context.getSystemService(
                        StringDecryptor.decrypt("")
                );
                //noinspection deprecation
                on = pm.isScreenOn();
            }
        } catch (Exception e) {
            // ignore
        }
        return on;
    }

    /**
     * Pause and resume are forwarded to the event queue only; the other queues and the logger are
     * not told.
     */
    public void onPause() {
        DefaultShareInfo queue = eventQueue;
        if (queue != null) {
            queue.pause();
        }
    }

    public void onResume() {
        DefaultShareInfo queue = eventQueue;
        if (queue != null) {
            queue.resume();
        }
    }
}
