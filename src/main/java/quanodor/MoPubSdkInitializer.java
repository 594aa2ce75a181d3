/*
 * Process-wide singleton that starts the MoPub SDK and tells observers when it is ready.
 * initialize disables location awareness, builds a configuration from the given ad unit id and
 * starts the SDK. When MoPub reports completion, a main-thread task posted with a one-second delay
 * sets sdkInitialized and notifies every registered Observer. Ad objects subscribe through
 * addListener, which must happen before initialization completes for them to be notified.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import java.util.Observable;
import java.util.Observer;

/**
 * MoPub SDK 初始化
 */
public class MoPubSdkInitializer extends Observable {

    private static MoPubSdkInitializer instance;
    public static final String sdkKey = StringDecryptor.decrypt("");
    /**
     * Becomes true one second after MoPub reports completion, so it can lag behind
     * MoPub.isSdkInitialized. Nothing in this class resets it.
     */
    public static boolean sdkInitialized = false;

    /**
     * Bound to the main looper, so the ready flag is set and observers run on the UI thread.
     */
    private Handler mainHandler;

    private MoPubSdkInitializer() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static MoPubSdkInitializer getInstance() {
        // 单例模式
        if (instance == null) {
            synchronized (MoPubSdkInitializer.class) {
                if (instance == null) {
                    instance = new MoPubSdkInitializer();
                }
            }
        }
        return instance;
    }

    public void initialize(final Context context, String adUnitId) {
        // Applied before the empty-id check, so location awareness is disabled even when
        // initialization is skipped.
        MoPub.setLocationAwareness(MoPub.LocationAwareness.DISABLED);
        // A null or empty id returns without starting the SDK, and this call never notifies
        // observers.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitId).build();
        MoPub.initializeSdk(context, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sdkInitialized = true;
                        // Observable.notifyObservers does nothing unless setChanged was called
                        // first.
                        setChanged();
                        notifyObservers();
                    }
                }, 1000);
            }
        });
    }

    public void addListener(Observer observer) {
        addObserver(observer);
    }
}
