/*
 * Sets up process-wide services for the app in a fixed order. attachBaseContext routes preferences
 * through SharedPreferencesManager on a background looper, with this object as its factory, then
 * hands the app to the initializer. onCreate stops early when isDefaultProcess() is true.
 * Otherwise it runs module setup synchronously, may fetch a deferred link, and posts Firebase,
 * Facebook and push setup two seconds later. Module setup, in the main process only, builds app
 * info and ad configuration, registers an analytics listener, builds ad requests from config keys,
 * reports them to SdkInitializer and may remove keys.
 */
package com.belsaren.quanodor.free;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.belsaren.quanodor.free.activity.MainActivity;

import defPackage.AdConfig3;
import defPackage.AdDisplayMode;
import defPackage.AdListener2;
import defPackage.AdPlacement;
import defPackage.AdRequest2;
import defPackage.AppInfo;
import defPackage.EventTracker2;
import defPackage.SdkInitializer;
import defPackage.UserRightInterestManager;
import defPackage.Verifier;

import org.alex.analytics.AnalyticsEvent;

import quanodor.AdInitializer;
import quanodor.AdManager;
import quanodor.AnalyticsStatus;
import quanodor.ConfigManager7;
import quanodor.ConfigStore;
import quanodor.ConfigStore2;
import quanodor.DeferredLinkManager;
import quanodor.DeviceIds;
import quanodor.EventReporter;
import kotlin.jvm.internal.Intrinsics;
import quanodor.LooperUtils;
import quanodor.PushInitializer;
import quanodor.SharedPreferencesManager;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;
import quanodor.SyncFacade;
import quanodor.WeakRefHandler;

public final class CameraApp extends Application implements SharedPreferencesManager.PreferencesFactory {
    /**
     * Holds the process and channel checks that onCreate, initModules and initThirdPartySdks
     * consult, so every setup gate in this class comes from this one object.
     */
    private final AppInitializer initializer = new AppInitializer();
    public static final Companion Companion = new Companion(null);
    public static long initDelayMs = 80;

    /**
     * Static bridge that lets the posted Runnable reach the private initThirdPartySdks on the
     * given app instance.
     */
    public static final void runDelayedInit(CameraApp app) {
        app.initThirdPartySdks();
    }

    @Override
    protected void attachBaseContext(Context base) {
        Intrinsics.checkNotNullParameter(base, StringDecryptor.decrypt(""));
        // Runs before super.attachBaseContext and before initSdk, so any preferences lookup made
        // during the initializer's setup already goes through the manager.
        SharedPreferencesManager.init(LooperUtils.getBackgroundLooper(), this);
        super.attachBaseContext(base);
        // Called after super.attachBaseContext, so the application has a base context when the
        // initializer receives it.
        this.initializer.initSdk(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When isDefaultProcess() returns true, onCreate does nothing beyond the platform call: no
        // modules, deferred link or delayed SDK setup.
        if (this.initializer.isDefaultProcess()) {
            return;
        }
        this.initializer.onAppCreate(this);
        initModules();
        if (this.initializer.isDefaultChannel()) {
            // The deferred link is fetched only when the initializer reports the default channel.
            DeferredLinkManager.getInstance().fetchDeferredLink(this);
        }
        // The delay is the literal 2000 ms, and it starts after initModules has finished, so ad
        // and config setup always come before Firebase, Facebook and push setup.
        new WeakRefHandler<>(this).postDelayed(new Runnable() {
            @Override
            public final void run() {
                CameraApp.runDelayedInit(CameraApp.this);
            }
        }, 2000L);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        // The manager chooses the instance. checkNotNull throws NullPointerException when it
        // yields null, so callers of this override never receive null.
        SharedPreferences preferences = SharedPreferencesManager.getSharedPreferences(this, name, mode);
        Intrinsics.checkNotNull(preferences, StringDecryptor.decrypt(""));
        return preferences;
    }

    @Override
    public SharedPreferences create(Context context, String name, int mode) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        // As the manager's factory callback, this calls the platform implementation through super.
        // Calling the overridden getSharedPreferences here would route back into the manager.
        SharedPreferences sharedPreferences = super.getSharedPreferences(name, mode);
        Intrinsics.checkNotNull(sharedPreferences, StringDecryptor.decrypt(""));
        return sharedPreferences;
    }

    private final void initThirdPartySdks() {
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        // Firebase and Facebook are set up in every process that reaches this method, but push
        // only in the main process.
        if (this.initializer.isMainProcess()) {
            PushInitializer.initPush(this);
        }
    }

    private final void initModules() {
        // All module work is gated on the main process. Config comes first, then ad setup, then
        // the library context, so AdInitializer runs after SdkInitializer.initialize has been
        // attempted.
        if (this.initializer.isMainProcess()) {
            initSdkConfig();
            AdInitializer.setup(this);
            initLibrary();
        }
    }

    private final void initSdkConfig() {
        configureSdk(this);
    }

    private final void initLibrary() {
        SdkInitializer.setContext(this);
    }

    private final void configureSdk(Application application) {
        try {
            // The app id comes from DeviceIds.getVersionName2(), and the app secret is the decimal
            // string of a fixed integer.
            AppInfo build = new AppInfo.AppInfoBuilder()
                    .setAppId(DeviceIds.getVersionName2())
                    .setAppSecret(String.valueOf(31692)).setApiKey(StringDecryptor.decrypt("")).build();
            AdConfig3.ConfigBuilder enabled = new AdConfig3.ConfigBuilder()
                    .setTrackingConfig(new Verifier() {
                        @Override
                        public final boolean verify(String str, String str2, AdDisplayMode adDisplayMode) {
                            String preference = SyncFacade.getPreference(StringDecryptor.decrypt(""), "");
                            if (UserRightInterestManager.hasUserRight()) {
                                return false;
                            }
                            ConfigStore config = ConfigStore
                                    .getInstance(application);
                            Intrinsics.checkNotNull(config, StringDecryptor.decrypt(""));
                            if (config.isEnabled()) {
                                return ConfigManager7.isChanged(application, preference);
                            }
                            return true;
                        }
                    }).setAppInfo(build).setActivityClass(MainActivity.class)
                    .setEnabled(true);
            // The listener's six getters each return a decrypted constant and hold no state.
            SdkInitializer.initialize(application, enabled.build(), StringDecryptor.decrypt(""), new AdListener2() {
                @Override
                public String getValue1() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                public String getValue2() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                public String getValue3() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                public String getValue4() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                public String getValue5() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                public String getValue6() {
                    return StringDecryptor.decrypt("");
                }
            });
            // These three steps run only if initialize returns normally. An exception in any step
            // is swallowed by the empty catch, so a failure in registerAdItems, for example,
            // silently skips initPushService.
            registerAnalyticsCallback(application);
            registerAdItems(application);
            initPushService(application);
        } catch (Exception unused) {
        }
    }

    private final void registerAnalyticsCallback(Context context) {
        AnalyticsStatus instance = AnalyticsStatus.getInstance(context);
        Intrinsics.checkNotNull(instance, StringDecryptor.decrypt(""));
        // No listener is set when analytics is disabled, so tracker events then have nowhere to go
        // from this class.
        if (instance.isEnabled()) {
            EventTracker2.setListener(new EventTracker2.TrackerListener() {
                @Override
                public void onEvent(Context context2, int i, Bundle bundle) {
                    Intrinsics.checkNotNullParameter(context2, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(bundle, StringDecryptor.decrypt(""));
                    // Plain events go to sendBundle and custom events to sendBundleCopy, each with
                    // the event id and bundle unchanged.
                    quanodor.EventTracker2.sendBundle(i, bundle);
                }

                @Override
                public void onCustomEvent(Context context2, int i, Bundle bundle) {
                    Intrinsics.checkNotNullParameter(context2, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(bundle, StringDecryptor.decrypt(""));
                    quanodor.EventTracker2.sendBundleCopy(i, bundle);
                }

                @Override
                public void onAnalytics(AnalyticsEvent fVar, String str) {
                    Intrinsics.checkNotNullParameter(fVar, StringDecryptor.decrypt(""));
                    Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
                    // Analytics events are handed, with their string argument, to the analytics
                    // library's a.a(...).a(...) chain.
                    org.alex.analytics.a.a(fVar).a(str);
                }
            });
        }
    }

    private final void registerAdItems(Context context) {
        // Nineteen requests are built, one per config key. Any of them can be null when its key
        // resolves to a blank value, so reportEvents may receive null arguments.
        AdRequest2 buildItem = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        AdRequest2 buildItem2 = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        AdRequest2 buildItem3 = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        AdRequest2 buildItem4 = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        AdRequest2 buildItem5 = buildItem(context, AdPlacement.TYPE_E, StringDecryptor.decrypt(""));
        AdRequest2 buildItem6 = buildItem(context, AdPlacement.TYPE_F, StringDecryptor.decrypt(""));
        AdRequest2 buildItem7 = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        AdRequest2 buildItem8 = buildItem(context, AdPlacement.TYPE_B, StringDecryptor.decrypt(""));
        AdRequest2 buildItem9 = buildItem(context, AdPlacement.TYPE_E, StringDecryptor.decrypt(""));
        AdRequest2 buildItem10 = buildItem(context, AdPlacement.TYPE_F, StringDecryptor.decrypt(""));
        AdRequest2 buildItem11 = buildItem(context, AdPlacement.TYPE_E, StringDecryptor.decrypt(""));
        AdRequest2 buildItem12 = buildItem(context, AdPlacement.TYPE_E, StringDecryptor.decrypt(""));
        AdRequest2 buildItem13 = buildItem(context, AdPlacement.TYPE_E, StringDecryptor.decrypt(""));
        AdRequest2 buildItem14 = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        AdRequest2 buildItem15 = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        AdRequest2 buildItem16 = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        AdRequest2 buildItem17 = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        AdRequest2 buildItem18 = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        AdRequest2 buildItem19 = buildItem(context, AdPlacement.TYPE_A, StringDecryptor.decrypt(""));
        // The first nine arguments are not in build order (1, 4, 7, 2, 9, 5, 3, 8, 6). The rest
        // follow 10 to 19. Reordering them changes what the SDK receives at each position.
        SdkInitializer.reportEvents(buildItem, buildItem4, buildItem7, buildItem2, buildItem9, buildItem5, buildItem3,
                buildItem8, buildItem6, buildItem10, buildItem11, buildItem12, buildItem13, buildItem14, buildItem15, buildItem16, buildItem17, buildItem18, buildItem19);
    }

    // Returns null when the key resolves to a blank value.
    private final AdRequest2 buildItem(Context context, AdPlacement adPlacement, String str) {
        ConfigStore instance = ConfigStore.getInstance(context);
        ConfigStore2 instance2 = ConfigStore2.getInstance(context);
        // mapKey is the index for every ConfigStore2 lookup below, while resolve supplies the
        // value placed in the request.
        String mapKey = instance.mapKey(str);
        String resolve = instance.resolve(str);
        CharSequence charSequence = resolve;
        boolean z = false;
        // For example, a resolved value of null or "   " leaves z false and yields null. Only a
        // value with a non-whitespace character goes on to build a request.
        if (charSequence != null && !StringsKt.isBlank(charSequence)) {
            z = true;
        }
        if (!z) {
            return null;
        }
        // Each setter takes exactly one ConfigStore2 lookup by mapKey, paired as written:
        // isTracked feeds setEnabled, isHidden feeds setSkipCache, getType feeds setMaxRetries,
        // and so on.
        AdRequest2.RequestBuilder2 builder = new AdRequest2.RequestBuilder2(adPlacement, str, resolve)
                .setExtra(StringDecryptor.decrypt(""))
                .setEnabled(instance2.isTracked(mapKey))
                .setSkipCache(instance2.isHidden(mapKey))
                .setCacheable(instance2.isEnabled(mapKey))
                .setVisible(instance2.isDefaultOn(mapKey))
                .setMaxDepth(instance2.getLevel(mapKey))
                .setLabel(instance2.getLabel(mapKey))
                .setMaxRetries(instance2.getType(mapKey));
        // setFlag is called only when the key is allowed. Otherwise the builder keeps whatever
        // default it has for that flag and priority.
        if (instance2.isAllowed(mapKey)) {
            builder.setFlag(true, instance2.getPriority(mapKey));
        }
        return builder.build();
    }

    private final void initPushService(Context context) {
        ConfigStore2 instance = ConfigStore2.getInstance(context);
        Intrinsics.checkNotNull(instance, StringDecryptor.decrypt(""));
        // Keys are removed only in debug mode, using the value ConfigStore resolves for a fixed
        // key.
        if (instance.isDebugMode()) {
            SdkInitializer.removeKeys(ConfigStore.getInstance(context).resolve(StringDecryptor.decrypt("")));
        }
    }

    public static final Context getContext() {
        // Nothing is cached. Each call asks DeviceIds for the application and throws
        // NullPointerException if none is set yet.
        return Companion.getContext();
    }

    public static Context getAppContext() {
        return Companion.getContext();
    }

    public static final void refreshConfig() {
        Companion.refreshConfig();
    }

    public static final class Companion {
        /**
         * The argument is ignored. The static Companion field is created through this constructor
         * with null.
         */
        public Companion(Object defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final Context getAppContext() {
            return getContext();
        }

        public final Context getContext() {
            Application application = DeviceIds.getApplication();
            // Throws NullPointerException instead of returning null when DeviceIds has no
            // application yet.
            Intrinsics.checkNotNull(application, StringDecryptor.decrypt(""));
            return application;
        }

        public final void refreshConfig() {
            // AdManager is disabled before it is initialized again with the DeviceIds context, so
            // the refresh starts from a disabled state.
            AdManager.setEnabled(false);
            AdManager.init(DeviceIds.getContext());
        }
    }
}
