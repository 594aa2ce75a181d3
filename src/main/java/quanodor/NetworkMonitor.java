/*
 * Process-wide holder of an integer network state that pushes each change to its registered
 * listeners. The single instance is built lazily through NetworkMonitorHolder on the first
 * Companion.getInstance call; ContentListFragment registers while its view exists and reads
 * getState and getMaxCount when reporting visible items.
 */
package quanodor;

import java.util.HashSet;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class NetworkMonitor {
    public static final Companion Companion = new Companion(null);
    /**
     * kotlin.LazyKt.lazy without a thread-safety mode is synchronized, so concurrent first calls
     * still create one instance.
     */
    private static final Lazy lazyInstance = LazyKt.lazy((Function0) NetworkMonitorHolder.INSTANCE);
    /**
     * A HashSet, so adding the same listener twice keeps one entry and the notification order is
     * unspecified.
     */
    private HashSet<NetworkListener> listeners = new HashSet<>();
    /**
     * Private and never written in this class, so getMaxCount keeps returning 1; state starts at
     * 0.
     */
    private int maxCount = 1;
    private int state;
    private int spare = 1;

    private NetworkMonitor() {
    }

    public NetworkMonitor(Object marker) {
        this();
    }

    public static final Lazy getInstanceLazy() {
        return lazyInstance;
    }

    public final int getState() {
        return state;
    }

    public final void addListener(NetworkListener networkListener) {
        Intrinsics.checkParameterIsNotNull(networkListener, StringDecryptor.decrypt(""));
        listeners.add(networkListener);
    }

    public final void removeListener(NetworkListener networkListener) {
        Intrinsics.checkParameterIsNotNull(networkListener, StringDecryptor.decrypt(""));
        listeners.remove(networkListener);
    }

    public final int getMaxCount() {
        return maxCount;
    }

    /**
     * The state is stored before notifying, so listeners calling getState see the new value. A
     * listener that adds or removes listeners during this loop makes the HashSet iterator throw
     * ConcurrentModificationException.
     */
    public final void setState(int i) {
        state = i;
        for (NetworkListener listener : listeners) {
            listener.onStateChanged(i);
        }
    }

    public final void clearListeners() {
        listeners.clear();
    }

    public interface NetworkListener {
        void onStateChanged(int state);
    }

    public static final class Companion {
        static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};

        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }

        /**
         * Returns the lazily created instance; the property lookup does not affect the result.
         */
        public final NetworkMonitor getInstance() {
            Lazy instanceLazy = getInstanceLazy();
            KProperty kProperty = delegatedProperties[0];
            return (NetworkMonitor) instanceLazy.getValue();
        }
    }
}
