/*
 * A static entry point that starts the ad system once per process and then routes ad requests,
 * readiness queries and ready-made ads to handlers held by ModuleRegistry. initialize checks its
 * arguments and stores the context, listener and config in static fields, and may register
 * activity callbacks. It then starts background work: a config refresh with channel caching, and
 * module setup for each channel, with a retry trigger in the matching process. Finally it uploads
 * pending data, registers the config's requests and hooks several lifecycle monitors into the
 * application. dispatchRequests and dispatchKeys do nothing until initialize has set the
 * initialized flag.
 */
package defPackage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import bolts.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import quanodor.ActivityTracker2;
import quanodor.ActivityTracker3;
import quanodor.AdCacheManager;
import quanodor.AdLoader5;
import quanodor.AdRequestParams;
import quanodor.AdTaskRunner;
import quanodor.AppContext2;
import quanodor.AppInfo2;
import quanodor.BackgroundExecutor;
import quanodor.CacheKeys;
import quanodor.ConfigHelper;
import quanodor.DefaultStringProvider;
import quanodor.EventLogger6;
import quanodor.HandlerLoader;
import quanodor.ModuleRegistry;
import quanodor.PrivacyFilter;
import quanodor.ProcessUtils;
import quanodor.RetryScheduler;
import quanodor.StringDecryptor;

public class AdManager {

    public static final String KEY_LOCK = StringDecryptor.decrypt("");

    private static Context appContext;
    private static Application application;
    private static AdListener2 callback;
    /**
     * Set once by initialize and never reset here, so a second valid call to initialize returns
     * before it changes any state.
     */
    private static boolean initialized;
    /**
     * Stays 0 until initialize sets it to 327.
     */
    private static int sdkVersion;
    private static AdConfig3 config;
    private static boolean debugEnabled = false;
    /**
     * Makes startActivityChannels run at most once per process, for the first created activity
     * whose class matches activityClass.
     */
    private static boolean activityCreated = false;
    private static Class activityClass;
    /**
     * processFilter and currentProcess are volatile because the task started by runBackgroundTasks
     * reads them on another thread.
     */
    private static volatile String processFilter;
    private static volatile String currentProcess;
    /**
     * Filled lazily by getDefaultChannel; volatile so the unlocked first check there sees a value
     * written under the lock.
     */
    private static volatile String cachedChannel;

    public static void initialize(Context context, Application app, AdConfig3 cfg,
        List<String> channels, String filter, AdListener2 listener) {
        // The argument checks run before the initialized check, so a repeat call with a null
        // context, null config, empty filter or null listener still throws; channels may be null.
        if (context == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        if (cfg == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else if (TextUtils.isEmpty(filter)) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else if (listener == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else if (initialized) {
            return;
        }
        callback = listener;
        initialized = true;
        application = app;
        // Only the application context is kept, so an activity passed in is never retained by this
        // static field.
        appContext = context.getApplicationContext();
        AppContext2.context = context.getApplicationContext();

        // Activity callbacks are registered only when an application is given, the config is
        // enabled and the config names an activity class.
        if (application != null) {
            AppContext2.setApplication(app);
            if (cfg.isEnabled()) {
                activityClass = cfg.getActivityClass();
                if (activityClass != null) {
                    registerActivityCallbacks(app, channels);
                }
            }
        }

        config = cfg;
        debugEnabled = config.isDebugMode();
        sdkVersion = 327;

        // Runs off the calling thread; makeVoid drops the result, so an exception from
        // refreshConfig or getDefaultChannel stays inside the returned task and does not reach the
        // caller.
        Task.callInBackground(new Callable() {

            @Override
            public Object call() throws Exception {
                ConfigHelper.refreshConfig();
                getDefaultChannel(appContext);
                return null;
            }

        }).makeVoid();
        // Both values are set before runBackgroundTasks starts its task, which compares them.
        currentProcess = getProcessName();
        processFilter = filter;
        runBackgroundTasks(channels);
        AdTaskRunner.checkAndUpload();
        // Runs after initialized is set to true, because dispatchRequests returns without
        // registering anything while the flag is false.
        dispatchRequests(config.getEventsByKey());
        registerLifecycleListener(app);
        ActivityTimer.register(app);
        PageEventMonitor.register(app);
        ActivityTracker2.getInstance().startTracking(app);

    }

    public static AdListener2 getCallback() {
        return callback;
    }

    public static void runBackgroundTasks(List<String> channels){
        // Runs channel setup on the background executor; the retry scheduler is triggered only
        // when the current process name equals the filter given to initialize. For example, filter
        // "app" with process "app:remote" skips it.
        BackgroundExecutor.runInBackground(new Callable() {
            @Override
            public Object call() {
                initChannels(appContext, channels);
                // equals is called on processFilter, so initialize must have set it before this
                // task runs.
                if (processFilter.equals(currentProcess)) {
                    RetryScheduler.getInstance(appContext).trigger();
                }
                return null;
            }
        });
    }

    public static void dispatchRequests(Map<String, List<AdRequest2>> eventsByKey){
        if (!isInitialized()) {
            return;
        }
        // Registers the grouped requests with the ModuleRegistry bound to the stored application
        // context.
        ModuleRegistry.getInstance(appContext).register(appContext, eventsByKey);
    }

    public static void sendRequests(AdRequest2... requestArr) {
        // An empty argument list returns before any map is built; unlike dispatchRequests, this
        // method does not check initialization itself but relies on the call it makes.
        if (requestArr.length == 0) {
            return;
        }
        // Requests are grouped by their placement's key. Two BANNER requests and one NATIVE
        // request give two entries, and the banner list holds both banner requests whatever their
        // slots.
        Map<String, List<AdRequest2>> eventsByKey = new HashMap<>(requestArr.length);
        for (AdRequest2 requestItem : requestArr) {
            addRequestToMap(eventsByKey, requestItem);
        }
        dispatchRequests(eventsByKey);
    }

    public static void dispatchKeys(String... keys) {
        if (!isInitialized()) {
            return;
        }
        // Forwards the keys to the registry's processPending; it does nothing before initialize.
        ModuleRegistry.getInstance(appContext).processPending(appContext, keys);
    }

    public static void initConsent(Context context) {
        PrivacyManager.init(context);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static AppInfo getAppInfo() {
        // Null until initialize has stored a config.
        return config == null ? null : config.getAppInfo();
    }

    public static String getDefaultChannel(Context context) {
        // A null context returns an empty string; otherwise the first entry of
        // AppInfo2.getSupportedAbis is computed once and cached.
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(cachedChannel)) {
            synchronized (StringDecryptor.decrypt("")) {
                // Checked again inside the lock so that only one of several racing threads fills
                // the cache; a null list leaves the cache empty, so a later call tries again.
                if (TextUtils.isEmpty(cachedChannel)) {
                    List<String> list = AppInfo2.getSupportedAbis(context);
                    if (list != null) {
                        cachedChannel = list.get(0);
                    }
                }
            }
        }
        return cachedChannel;
    }

    private static void initChannels(Context context, List<String> list) {
        // Each non-empty channel name is loaded as a module; only modules whose getClickDelay
        // returns true are recorded in StringCache and given the context.
        if (context == null || list == null || list.isEmpty()) {
            return;
        }

        List<String> modules = new ArrayList<>(list);
        // When the privacy filter is active, the given list is replaced entirely by
        // PrivacyFilter.loadBlockedList rather than merged with it.
        if (PrivacyFilter.isFilterActive(context)) {
            modules = PrivacyFilter.loadBlockedList(context);
        }

        for (String channel : modules) {
            if (TextUtils.isEmpty(channel)) {
                continue;
            }

            try {
                AdLoader5 module = HandlerLoader.loadHandler(channel);
                if (module != null && module.getClickDelay()) {
                    StringCache.put(context, module.getShowDelay(), channel);
                    module.onContextAttached(context);
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Files an already loaded ad with the cache handler named by its request params. It returns
     * false, and logs a false flag event, when the ad is already ready, expired or available, or
     * has no params, extraInfo or handler; on success it logs true. A null ad returns false
     * without logging.
     */
    public static boolean tryDispatch(String key, String channel, quanodor.AdWrapper ad) {
        if (ad == null) {
            return false;
        }
        AdRequestParams requestParams = null;
        org.braretec.ghj.AdWrapper adWrapper = new org.braretec.ghj.AdWrapper();
        // Each known type copies its inner ads into a fresh wrapper: native and AdWrapper fill the
        // secondary slot, banner fills the tertiary slot, and an interstitial copies all three
        // from its delegate.
        if (ad instanceof NativeAd2) {
            NativeAd2 nativeAd = (NativeAd2) ad;
            boolean ready = nativeAd.isReady();
            if (ready || nativeAd.isExpired()) {
                EventLogger6.logFlagEvent(channel, key, false);
                return false;
            }
            requestParams = nativeAd.ad.params;
            adWrapper.setSecondaryAd(nativeAd.ad);
        } else if (ad instanceof AdWrapper) {
            AdWrapper adWrapper1 = (AdWrapper) ad;
            boolean ready = adWrapper1.isReady();
            if (ready || adWrapper1.isExpired()) {
                EventLogger6.logFlagEvent(channel, key, false);
                return false;
            }
            requestParams = adWrapper1.ad.params;
            adWrapper.setSecondaryAd(adWrapper1.ad);
        } else if (ad instanceof BannerAd) {
            BannerAd bannerAd = (BannerAd) ad;
            if (bannerAd.isAvailable() || bannerAd.isReady()) {
                EventLogger6.logFlagEvent(channel, key, false);
                return false;
            }
            requestParams = bannerAd.ad.params;
            adWrapper.setTertiaryAd(bannerAd.ad);
        } else if (ad instanceof InterstitialAd2) {
            InterstitialAd2 interstitialAd2 = (InterstitialAd2) ad;
            if (interstitialAd2.isAvailable() || interstitialAd2.isReady()) {
                EventLogger6.logFlagEvent(channel, key, false);
                return false;
            }
            requestParams = interstitialAd2.delegate.params;
            adWrapper.setSecondaryAd(interstitialAd2.delegate.secondaryAd);
            adWrapper.setPrimaryAd(interstitialAd2.delegate.primaryAd);
            adWrapper.setTertiaryAd(interstitialAd2.delegate.tertiaryAd);
        }
        // Reached with null params when the ad is none of the four recognised types.
        if (requestParams == null) {
            EventLogger6.logFlagEvent(channel, key, false);
            return false;
        }
        adWrapper.params = requestParams;
        adWrapper.retryCount = requestParams.retryCount;
        // extraInfo is used as the handler key for the ModuleRegistry lookup.
        String cachedValue = requestParams.extraInfo;
        if (TextUtils.isEmpty(cachedValue)) {
            EventLogger6.logFlagEvent(channel, key, false);
            return false;
        }
        AdCacheManager handler = ModuleRegistry.getInstance(AppContext2.context)
            .getHandler(cachedValue);
        if (handler == null) {
            EventLogger6.logFlagEvent(channel, key, false);
            return false;
        }
        handler.addAd(channel, requestParams.getCachedJsonValue(), adWrapper);
        EventLogger6.logFlagEvent(channel, key, true);
        return true;
    }

    private static void registerLifecycleListener(Application application) {
        // The same ActivityTracker3 instance serves as the RatePrompter callback and as the
        // application's lifecycle callback.
        ActivityTracker3 tracker = new ActivityTracker3();
        RatePrompter.getInstance().setCallback(tracker);
        application.registerActivityLifecycleCallbacks(tracker);
    }

    public static int getSdkVersion() {
        return sdkVersion;
    }

    public static boolean isActive() {
        // getActiveCount returns 0 before initialize; after that it reads the config's AppInfo, so
        // the config must carry one.
        return getActiveCount() > 0;
    }

    public static int getActiveCount() {
        return config == null ? 0 : config.getAppInfo().getVersionCode();
    }

    public static String getProcessName() {
        return ProcessUtils.getProcessName();
    }

    private static void addRequestToMap(Map<String, List<AdRequest2>> eventsByKey,
        AdRequest2 requestItem){
        // Null requests are skipped; the list for a placement key is created on first use and
        // appended to afterwards.
        if (requestItem == null) {
            return;
        }
        List<AdRequest2> list;
        AdPlacement adType = requestItem.getPlacement();
        if (eventsByKey.containsKey(adType.key)) {
            list = eventsByKey.get(adType.key);
        } else {
            list = new ArrayList<>();
            eventsByKey.put(adType.key, list);
        }
        list.add(requestItem);
    }

    public static void startActivityChannels(Activity activity, List<String> list) {
        // Runs runActivityChannels on the background executor, so module setup happens off the
        // calling thread.
        BackgroundExecutor.runInBackground(new Callable() {
            @Override
            public Object call() {
                runActivityChannels(activity, list);
                return null;
            }
        });
    }

    /**
     * Like initChannels, but it hands the activity to each module whose getClickDelay returns
     * true, with no PrivacyFilter substitution and no StringCache entry; exceptions from each
     * channel are swallowed.
     */
    private static void runActivityChannels(Activity activity, List<String> channels) {
        if (activity == null || channels == null || channels.isEmpty()) {
            return;
        }
        for (String channel : channels) {
            if (TextUtils.isEmpty(channel)) {
                continue;
            }
            try {
                AdLoader5 module = HandlerLoader.loadHandler(channel);
                if (module != null && module.getClickDelay()) {
                    module.onActivityAttached(activity);
                }
            } catch (Exception exception) {
            }
        }
    }

    private static void registerActivityCallbacks(Application application, List<String> list) {
        // Each callback forwards to the shared ActivityTracker; the created and resumed callbacks
        // also record the activity as current.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityTracker.getInstance((Context) activity).onStop(activity);
                ActivityTracker.getInstance(activity.getApplicationContext()).setActivity(activity);
                if (activityClass == null) {
                    return;
                }
                // Names are compared so that only the first created instance of the configured
                // class starts channel setup; activityCreated blocks later instances.
                if (activityClass.getName().equals(activity.getClass().getName()) && !activityCreated) {
                    startActivityChannels(activity, list);
                    activityCreated = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityTracker.getInstance((Context) activity).onDestroy(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance((Context) activity).onStart(activity);
                ActivityTracker.getInstance(activity.getApplicationContext()).setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ActivityTracker.getInstance((Context) activity).onResume(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityTracker.getInstance((Context) activity).onPause(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker.getInstance((Context) activity).onCreate(activity);
            }

        });
    }

    public static boolean isFullscreenReady(String key) {
        // The ready checks report true when the handler for that placement and key holds a
        // positive total count.
        return hasPositiveCount(AdPlacement.FULLSCREEN, key);
    }

    public static boolean isNativeReady(String key) {
        return hasPositiveCount(AdPlacement.NATIVE, key);
    }

    public static boolean isBannerReady(String key) {
        return hasPositiveCount(AdPlacement.BANNER, key);
    }

    private static boolean hasPositiveCount(AdPlacement adType, String key) {
        int count = countByType(adType, key);
        return count > 0;
    }

    /**
     * Always counts the BANNER placement, whatever placement the key was registered under.
     */
    public static int getCount(String key) {
        return countByType(AdPlacement.BANNER, key);
    }

    private static int countByType(AdPlacement adType, String key) {
        // Builds the key the same way RequestBuilder2 does, so a request with the same placement
        // and slot reaches the same handler; an unknown key counts 0.
        String cachedValue = CacheKeys.buildKey(adType, key);
        AdCacheManager adCacheManager = ModuleRegistry.getInstance(AppContext2.getContext())
            .getHandler(cachedValue);
        if (adCacheManager != null) {
            return adCacheManager.totalCount();
        }
        return 0;
    }

    public static String getKey() {
        // Before initialize has stored a listener, a DefaultStringProvider is installed in the
        // static callback and used from then on.
        if (callback == null) {
            callback = new DefaultStringProvider();
        }
        return callback.getString();
    }
}
