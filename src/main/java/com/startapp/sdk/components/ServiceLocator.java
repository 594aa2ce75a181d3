/*
 * Gives SDK code access to shared services that are built from the application context.
 * getInstance hands the application context to a SingletonFactory, whose newInstance constructs
 * the locator, and each getter delegates to a LazyProvider whose create() builds the service.
 * Several providers hold ConfigProvider objects that read MetaData.getInstance() each time their
 * get() is called, so the config comes from the current MetaData rather than from the moment the
 * service was built. TriggeredLinksManager and RequestSender are built from other services fetched
 * through the locator.
 */
package com.startapp.sdk.components;

import android.content.Context;
import android.content.SharedPreferences;

import com.startapp.common.ThreadManager;
import com.startapp.common.identity.AdvertisingInfoFetcher;
import com.startapp.sdk.adsbase.PreferenceStorage;
import com.startapp.sdk.adsbase.adsinfo.AdsInfo;
import com.startapp.sdk.adsbase.consent.ConsentManager;
import com.startapp.sdk.adsbase.diagnostics.DiagnosticDatabase;
import com.startapp.sdk.adsbase.diagnostics.DiagnosticReporter;
import com.startapp.sdk.adsbase.infoevents.prefs.InfoEventPrefs;
import com.startapp.sdk.adsbase.remoteconfig.InfoEventsConfig;
import com.startapp.sdk.adsbase.remoteconfig.MetaData;
import com.startapp.sdk.adsbase.request.RequestSender;
import com.startapp.sdk.adsbase.request.RequestSenderConfig;
import com.startapp.sdk.adsbase.tasks.InfoEventsThrottler;
import com.startapp.sdk.adsbase.util.ConfigProvider;
import com.startapp.sdk.adsbase.util.PriorityExecutor;
import com.startapp.sdk.cache.cell.CellInfoCache;
import com.startapp.sdk.cache.inputmethod.InputMethodCache;
import com.startapp.sdk.cache.locale.LocaleCache;
import com.startapp.sdk.cache.location.LocationCache;
import com.startapp.sdk.sdkprefs.SdkPrefs;
import com.startapp.sdk.sharedprefs.SharedPrefsManager;
import com.startapp.sdk.triggeredlinks.TriggeredLinksManager;

import java.util.concurrent.Executors;

import quanodor.StringDecryptor;

/**
 * Service locator, provides access to services and providers.
 */
public final class ServiceLocator {

    private static final String TAG = ServiceLocator.class.getSimpleName();
    /**
     * The factory is static and assigned once in the static block, so every getInstance call goes
     * through this same factory object.
     */
    private static final SingletonFactory<ServiceLocator, Context> factory;

    static {
        factory = new SingletonFactory<ServiceLocator, Context>() {
            @Override
            protected final ServiceLocator newInstance(Context serviceLocatorContext) {
                return new ServiceLocator(serviceLocatorContext);
            }
        };
    }

    // locale
    private final LazyProvider<LocaleCache> coreProvider;
    // input method
    private final LazyProvider<InputMethodCache> trackingProvider;
    // cell info
    private final LazyProvider<CellInfoCache> networkProvider;
    // advertising info
    private final LazyProvider<AdvertisingInfoFetcher> adPreferences;
    private final LazyProvider<SharedPrefsManager> sharedPrefsProvider;
    // consent
    private final LazyProvider<ConsentManager> consentProvider;
    private final LazyProvider<SdkPrefs> sdkPrefsProvider;
    private final LazyProvider<AdsInfo> adsInfoProvider;
    // location
    private final LazyProvider<LocationCache> locationProvider;
    // triggered links
    private final LazyProvider<TriggeredLinksManager> triggeredLinksProvider;
    private final LazyProvider<PreferenceStorage> storageProvider;
    private final LazyProvider<InfoEventsThrottler> infoEventsThrottler;
    private final LazyProvider<RequestSender> requestSender;

    /**
     * Acquires an instance of the locator using the given Context.
     *
     * @return the shared {@link ServiceLocator} instance for the application context
     */
    public static ServiceLocator getInstance(Context context) {
        // Because getApplicationContext is passed on, neither the locator nor its services hold a
        // caller's Activity. A null context throws NullPointerException here.
        return factory.getInstance(context.getApplicationContext());
    }

    /**
     * The anonymous providers below capture the context parameter, which is always an application
     * context when the constructor is reached through getInstance.
     */
    protected ServiceLocator(Context context) {
        super();

        // The plain providers such as this one pass the captured context straight to the service
        // constructor, with no config or other services.
        coreProvider = new LazyProvider<LocaleCache>() {
            @Override
            protected final LocaleCache create() {
                return new LocaleCache(context);
            }
        };

        trackingProvider = new LazyProvider<InputMethodCache>() {
            @Override
            protected final InputMethodCache create() {
                return new InputMethodCache(context);
            }
        };

        networkProvider = new LazyProvider<CellInfoCache>() {
            @Override
            protected final CellInfoCache create() {
                return new CellInfoCache(context);
            }
        };

        adPreferences = new LazyProvider<AdvertisingInfoFetcher>() {
            @Override
            protected final AdvertisingInfoFetcher create() {
                return new AdvertisingInfoFetcher(context);
            }
        };

        sharedPrefsProvider = new LazyProvider<SharedPrefsManager>() {
            // Each get() on this object reads MetaData.getInstance() again, so its result follows
            // the current MetaData rather than the state when the manager was created.
            private ConfigProvider sharedPrefsConfigProvider = new ConfigProvider() {
                @Override
                public final Object get() {
                    return MetaData.getInstance().getSharedPrefsConfig();
                }
            };

            @Override
            protected final SharedPrefsManager create() {
                return new SharedPrefsManager(context, sharedPrefsConfigProvider);
            }
        };

        consentProvider = new LazyProvider<ConsentManager>() {
            @Override
            protected final ConsentManager create() {
                return new ConsentManager(context);
            }
        };

        sdkPrefsProvider = new LazyProvider<SdkPrefs>() {
            @Override
            protected final SdkPrefs create() {
                // MODE_PRIVATE limits the preferences file to apps running under this app's user
                // ID. The file name comes from StringDecryptor.decrypt.
                SharedPreferences preferences = context.getSharedPreferences
                        (StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
                return new SdkPrefs(preferences);
            }
        };

        adsInfoProvider = new LazyProvider<AdsInfo>() {
            @Override
            protected final AdsInfo create() {
                // AdsInfo is built with no context, preferences or config, unlike the other
                // services here.
                return new AdsInfo();
            }
        };

        locationProvider = new LazyProvider<LocationCache>() {
            private ConfigProvider locationConfigProvider = new ConfigProvider() {
                @Override
                public final Object get() {
                    return MetaData.getInstance().getLocationConfig();
                }
            };

            @Override
            protected final LocationCache create() {
                return new LocationCache(context, locationConfigProvider);
            }
        };

        triggeredLinksProvider = new LazyProvider<TriggeredLinksManager>() {
            private ConfigProvider triggeredLinksConfigProvider = new ConfigProvider() {
                @Override
                public final Object get() {
                    return MetaData.getInstance().getTriggeredLinksConfig();
                }
            };

            @Override
            protected final TriggeredLinksManager create() {
                SharedPreferences preferences = context.getSharedPreferences
                        (StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
                // A new PriorityExecutor at DEFAULT priority is made for each create() call. The
                // advertising-info service is fetched through the static getInstance(context)
                // rather than ServiceLocator.this, and both go through the same static factory.
                return new TriggeredLinksManager(context, preferences,
                        new PriorityExecutor(ThreadManager.Priority.DEFAULT),
                        ServiceLocator.getInstance(context).getAdPreferences(), triggeredLinksConfigProvider);
            }
        };

        storageProvider = new LazyProvider<PreferenceStorage>() {
            @Override
            protected final PreferenceStorage create() {
                SharedPreferences preferences = context.getSharedPreferences
                        (StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
                return new PreferenceStorage(preferences);
            }
        };

        infoEventsThrottler = new LazyProvider<InfoEventsThrottler>() {
            private ConfigProvider infoEventsConfigProvider = new ConfigProvider() {
                @Override
                public final Object get() {
                    // A new InfoEventsConfig wrapper is built on every get(), around whatever
                    // info-events settings MetaData holds at that moment.
                    return new InfoEventsConfig(MetaData.getInstance().getInfoEventsSettings());
                }
            };

            @Override
            protected final InfoEventsThrottler create() {
                SharedPreferences preferences = context.getSharedPreferences
                        (StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
                // The throttler receives its own preferences, the config provider and a new
                // InfoEventPrefs.
                return new InfoEventsThrottler(context, preferences,
                        infoEventsConfigProvider, new InfoEventPrefs());
            }
        };

        requestSender = new LazyProvider<RequestSender>() {
            // Two config providers are kept here: this one feeds the DiagnosticReporter, and the
            // next one feeds the RequestSender itself.
            private ConfigProvider diagnosticConfigProvider = new ConfigProvider() {
                @Override
                public final Object get() {
                    return MetaData.getInstance().getDiagnosticsConfig();
                }
            };
            private ConfigProvider requestSenderConfigProvider = new ConfigProvider() {
                @Override
                public final Object get() {
                    MetaData metaData = MetaData.getInstance();
                    // All three settings are read from one MetaData reference, and a new
                    // RequestSenderConfig is built on every get().
                    return new RequestSenderConfig(
                            metaData.getRequestSettings(),
                            metaData.getRequestPolicy(),
                            metaData.getRequestOptions()
                    );
                }
            };

            @Override
            protected final RequestSender create() {
                SharedPreferences preferences = context.getSharedPreferences
                        (StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
                // Building the RequestSender also builds a DiagnosticReporter with its own
                // DiagnosticDatabase and a new single-thread executor. It also calls
                // getAdPreferences and getCoreProvider, which can trigger building those services
                // first.
                return new RequestSender(context, ServiceLocator.this.getAdPreferences(),
                        ServiceLocator.this.getCoreProvider(), new DiagnosticReporter(
                        context, preferences,
                        new DiagnosticDatabase(context, StringDecryptor.decrypt("")),
                        Executors.newSingleThreadExecutor(), diagnosticConfigProvider),
                        requestSenderConfigProvider);
            }
        };
    }

    /**
     * Returns the locale cache.
     */
    public final LocaleCache getCoreProvider() {
        // Each getter only returns its provider's get(), so any work or exception from a
        // provider's create() reaches the caller through the matching getter.
        return coreProvider.get();
    }

    public final InputMethodCache getTrackingProvider() {
        return trackingProvider.get();
    }

    /**
     * Returns the cell info cache.
     */
    public final CellInfoCache getNetworkProvider() {
        return networkProvider.get();
    }

    public final AdvertisingInfoFetcher getAdPreferences() {
        return adPreferences.get();
    }

    public final SharedPrefsManager getSharedPrefsProvider() {
        return sharedPrefsProvider.get();
    }

    public final ConsentManager getConsentProvider() {
        return consentProvider.get();
    }

    public final SdkPrefs getSdkPrefsProvider() {
        return sdkPrefsProvider.get();
    }

    public final AdsInfo getAdsInfoProvider() {
        return adsInfoProvider.get();
    }

    public final LocationCache getLocationProvider() {
        return locationProvider.get();
    }

    /**
     * The TriggeredLinksManager depends on the advertising-info service, so getting it can also
     * reach getAdPreferences.
     */
    public final TriggeredLinksManager getTriggeredLinksProvider() {
        return triggeredLinksProvider.get();
    }

    public final PreferenceStorage getStorageProvider() {
        return storageProvider.get();
    }

    public final InfoEventsThrottler getInfoEventsThrottler() {
        return infoEventsThrottler.get();
    }

    /**
     * The RequestSender depends on the advertising-info service and the LocaleCache, so getting it
     * can also reach those providers.
     */
    public final RequestSender getRequestSender() {
        return requestSender.get();
    }

}
