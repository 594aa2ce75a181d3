/*
 * Runs application startup. initSdk sets the device identifiers and channel 108, and onAppCreate
 * does the remaining setup in a fixed order. Steps for every process come first: WebView data
 * directory, analytics, context, crash reporting, cache and key callbacks, and base ad SDK init.
 * Steps guarded by isMainProcess follow: ad services, receivers, settings, network client, assets
 * and billing. Last, a DelayedStartTask is posted two seconds later. A process counts as main when
 * its name equals the package name, and the channel test is cached in channelCheck after its first
 * call.
 */
package com.belsaren.quanodor.free;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.applovin.api.R;

import defPackage.CacheUtils;
import defPackage.EventTracker;
import defPackage.ImagePreviewActivity;

import org.alex.analytics.d;

import com.belsaren.quanodor.free.widget.LottieAssetExtractor;

import quanodor.ActivityTracker;
import quanodor.AdSdk;
import quanodor.AdjustLauncher;
import quanodor.AnalyticsConfig2;
import quanodor.AnalyticsHandler;
import quanodor.AppBootstrap;
import quanodor.AppInfoProvider;
import quanodor.BillingHelper;
import quanodor.AppComponentRegistry;
import quanodor.ConfigManager7;
import quanodor.ConfigProviderHolder;
import quanodor.ContextInitializer;
import quanodor.CrashReportSetup;
import quanodor.DataManager;
import quanodor.DeepLinkRouter;
import quanodor.DeviceIds;
import quanodor.EventDispatcher3;
import quanodor.ExtraParamsProvider;
import kotlin.jvm.internal.Intrinsics;
import quanodor.KeyRegistry;
import quanodor.KeyValueStore;
import quanodor.ListenerHolder;
import quanodor.MediaCache;
import quanodor.ProcessUtils;
import quanodor.ReceiverRegistrar;
import quanodor.SdkConfig;
import quanodor.SdkGlobals;
import quanodor.ShareInfoProvider;
import quanodor.StringDecryptor;
import quanodor.TokenProvider;
import quanodor.WeakRefHandler;

public final class AppInitializer {
    private Boolean channelCheck;
    private final String firstKey = StringDecryptor.decrypt("");
    private final String secondKey = StringDecryptor.decrypt("");
    private final String thirdKey = StringDecryptor.decrypt("");

    public final void initSdk(Application app) {
        Intrinsics.checkParameterIsNotNull(app, StringDecryptor.decrypt(""));
        AppBootstrap.init(app);
        // The 108 passed here is one of the two channel ids that isDefaultChannel accepts as
        // default.
        DeviceIds.init(app, 108,
                StringDecryptor.decrypt(""),
                false,
                StringDecryptor.decrypt(""),
                R.string.app_name,
                com.belsaren.quanodor.free.lenovo.R.mipmap.ic_launcher);
    }

    public final void onAppCreate(Application app) {
        Intrinsics.checkParameterIsNotNull(app, StringDecryptor.decrypt(""));
        // This runs first because Android rejects setDataDirectorySuffix once WebView has been
        // initialized in the process.
        setWebViewDataSuffix(app);
        initAnalytics(app);
        Context context = app;
        ContextInitializer.init(context);
        AppComponentRegistry.registerAll();
        MediaCache.setInstance(DeepLinkRouter.instance.getUriHandler());
        // The integer is turned into its decimal string, giving a one-element array holding
        // "31692".
        TokenProvider.setTokens(new String[]{String.valueOf(31692)});
        CrashReportSetup.setupCrashReporting(app);
        // The process test is computed once and reused for both the guarded block and the delayed
        // task.
        boolean mainProcess = isMainProcess();
        // One handler instance goes to both setupConfig and registerCallbacks, so cache callbacks
        // and key registry events reach the same object.
        AnalyticsHandler referrerHandler = new AnalyticsHandler();
        setupConfig(referrerHandler);
        AdjustLauncher.setEnabled(false);
        registerCallbacks(referrerHandler);
        // This call runs in every process, unlike initAdSdk below, which runs only in the main
        // process.
        AdSdk.init(app, new AppInfoProvider());
        if (mainProcess) {
            initAdSdk(app);
            defPackage.AppInitializer.init(app, KeyValueStore.class);
            ActivityTracker.register(app);
            ReceiverRegistrar.registerReceivers(app.getApplicationContext());
            initServices(app);
            DataManager.init();
            LottieAssetExtractor.extractAssetsIfMissing(context);
            initBilling(app);
        }
        // The 2000 ms post happens in every process, but DelayedStartTask returns without work
        // unless mainProcess is true.
        new WeakRefHandler<>(app)
                .postDelayed(new DelayedStartTask(mainProcess, app), 2000L);
    }

    public final boolean isMainProcess() {
        // Intrinsics.areEqual is null-safe, so a null process name returns false instead of
        // throwing.
        return Intrinsics.areEqual(ProcessUtils.getProcessName(), DeviceIds.getContext().getPackageName());
    }

    // Cached: true when the channel id is unset (0) or 108.
    public final boolean isDefaultChannel() {
        Boolean cached = channelCheck;
        // The timestamp is read only on the first call. For example, 108 caches true and 5 caches
        // false. The field is not synchronized, so concurrent first calls may each compute the
        // same value.
        if (cached == null) {
            long id = DeviceIds.getTimestamp();
            channelCheck = (id == 0L || id == 108L);
        }
        Boolean result = channelCheck;
        return result != null ? result : false;
    }

    public final boolean isDefaultProcess() {
        return Intrinsics.areEqual(ProcessUtils.getProcessName(), StringDecryptor.decrypt(""));
    }

    private final void setWebViewDataSuffix(Application app) {
        // setDataDirectorySuffix exists from API 28. The main process, whose name equals the
        // package name, keeps the default directory.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = ProcessUtils.getProcessName();
            if (!Intrinsics.areEqual(app.getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private final void setupConfig(AnalyticsHandler referrerHandler) {
        // The thirteen string arguments are positional, so their order must match the CacheUtils
        // init parameters.
        CacheUtils.Companion.init(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        CacheUtils.Companion.setListener(referrerHandler);
        CacheUtils.Companion.setStringCallback(referrerHandler);
        CacheUtils.Companion.setKeyProvider(new DefaultStringsProvider());
    }

    private final void initAnalytics(Application app) {
        org.alex.analytics.a.a(d.k, true);
        org.alex.analytics.a.a(app, AnalyticsConfig2.class);
        org.alex.analytics.a.a((org.alex.analytics.a.b) ExtraParamsProvider.INSTANCE);
        org.alex.analytics.a.a(ImagePreviewActivity.class);
    }

    private final void registerCallbacks(AnalyticsHandler referrerHandler) {
        KeyRegistry.setHandler(referrerHandler);
        KeyRegistry.setKeyConfig(new ConfigProvider());
    }

    private final void initAdSdk(Application app) {
        try {
            // The builder chain must end with initialize(). An exception anywhere in this block
            // skips the remaining statements, such as EventTracker.start or the listener build,
            // and is swallowed.
            SdkGlobals.initWithContext(app)
                    .setStoreConfig(new ShareInfoProvider(app))
                    .setIds(ShareInfoProvider.supportedPlatforms)
                    .setErrorHandler(new ShareInfoProvider.ToastErrorHandler())
                    .setCrashEnabled(true)
                    .setLogger(new ShareInfoProvider.AnalyticsLogger(StringDecryptor.decrypt(""))).initialize();
            EventTracker.start(app, new LogEventCallback());
            ListenerHolder.getInstance()
                    .setListener(JsonConsumer.INSTANCE)
                    .build();
        } catch (Exception ignored) {
            // SDK setup failures are ignored so app start continues
        }
    }

    private final void initServices(Application app) {
        initSettings();
        registerEventListener();
        initNetworkClient(app);
    }

    private final void initNetworkClient(Application app) {
        // The network client is enabled only on the default channel, meaning id 0 or 108. Any
        // other id builds a disabled config.
        SdkConfig config = new SdkConfig.Builder()
                .setEnabled(isDefaultChannel())
                .setListener(PassThroughFilter.INSTANCE).build();
        ConfigManager7.init(app, config);
    }

    private final void initSettings() {
        ConfigProviderHolder.setProvider(new SettingsReader());
    }

    private final void registerEventListener() {
        EventDispatcher3.setListener(new AnalyticsEventListener());
    }

    private final void initBilling(Application app) {
        // The three keys are final fields computed when this initializer is constructed, so they
        // stay fixed for its lifetime.
        BillingHelper.init(app, firstKey, secondKey, thirdKey);
    }
}
