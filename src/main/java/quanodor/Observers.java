/*
 * Process-wide registry of static hooks: a library-load callback, an id provider, a log listener,
 * a data provider and a set of observer callbacks. The id provider can be replaced at any time.
 * The log listener and data provider are set once: the first call to their setter wins, even when
 * it passes null, which leaves the field null for good. DeviceIds.register reaches the data
 * provider through getDataProvider.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class Observers {

    private static final Set<ObserverCallback> sObservers = new HashSet<>();
    private static AtomicBoolean sLogListenerSet = new AtomicBoolean(false);
    private static AtomicBoolean sDataProviderSet = new AtomicBoolean(false);
    public static NativeLibLoader2.LibraryLoadCallback sCallback;
    private static IdProvider sIdProvider;
    private static LogListener2 sLogListener;
    private static DataProvider sDataProvider;

    public static NativeLibLoader2.LibraryLoadCallback getCallback() {
        return sCallback;
    }

    public static IdProvider getIdProvider() {
        return sIdProvider;
    }

    public static void setIdProvider(IdProvider provider) {
        Observers.sIdProvider = provider;
    }

    public static LogListener2 getLogListener() {
        return sLogListener;
    }

    // only the first call may set the listener
    public static void setLogListener(LogListener2 listener) {
        // compareAndSet flips the flag before the null check, so a first call with null still uses
        // up the only chance to set the listener.
        if (sLogListenerSet.compareAndSet(false, true)) {
            if (listener != null) {
                sLogListener = listener;
            }
        }
    }

    public static DataProvider getDataProvider() {
        return sDataProvider;
    }

    // only the first call may set the provider
    public static void setDataProvider(DataProvider dp) {
        // Same one-shot rule as the log listener: later calls are ignored whether or not the first
        // one carried a provider.
        if (sDataProviderSet.compareAndSet(false, true)) {
            if (dp != null) {
                sDataProvider = dp;
            }
        }
    }

    /**
     * The view is backed by the live set, so later additions show through it; iterating while
     * another thread adds can throw ConcurrentModificationException.
     */
    public static synchronized Set<ObserverCallback> getObservers() {
        return Collections.unmodifiableSet(sObservers);
    }

    public static synchronized void addObserver(ObserverCallback callback) {
        if (callback != null) {
            // Null callbacks are ignored, and a callback added twice is kept once because the
            // backing store is a HashSet.
            sObservers.add(callback);
        }
    }

    public interface ObserverCallback {
        void fillBundle(Bundle data, Context context);

        /**
         * Delegates to fillBundle, so implementors supply only that method.
         */
        default void fill(Bundle data, Context context) {
            fillBundle(data, context);
        }
    }

    public interface IdProvider {
        String getId();
    }

    public interface LogListener2 {

        void logTag(String tag);

        void logEvent(String event, int level, Bundle logData);
    }

    public interface DataProvider {
        void registerConfig(DeviceIds.Listener2 listener, String... keys);

        String getProperty(String key, String value);

        String getPropertyFromAssets(String fileName, String key, String defaultValue);
    }

}
