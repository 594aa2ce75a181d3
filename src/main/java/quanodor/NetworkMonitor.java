package quanodor;

import java.util.HashSet;

public final class NetworkMonitor {
    public static final Companion Companion = new Companion(null);
    private static final bzi lazyInstance = bzj.a((ccu) NetworkMonitorHolder.INSTANCE);
    private HashSet<NetworkListener> listeners = new HashSet<>();
    private int maxCount = 1;
    private int state;
    private int spare = 1;

    private NetworkMonitor() {
    }

    public NetworkMonitor(cdx marker) {
        this();
    }

    public static final bzi getInstanceLazy() {
        return lazyInstance;
    }

    public final int getState() {
        return state;
    }

    public final void addListener(NetworkListener networkListener) {
        cdz.b(networkListener, StringDecryptor.decrypt(""));
        listeners.add(networkListener);
    }

    public final void removeListener(NetworkListener networkListener) {
        cdz.b(networkListener, StringDecryptor.decrypt(""));
        listeners.remove(networkListener);
    }

    public final int getMaxCount() {
        return maxCount;
    }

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
        static final cfp[] delegatedProperties = new cfp[]{(cfp) cel.a(new cej(cel.a(Companion.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};

        private Companion() {
        }

        public Companion(cdx marker) {
            this();
        }

        public final NetworkMonitor getInstance() {
            bzi instanceLazy = getInstanceLazy();
            cfp kProperty = delegatedProperties[0];
            return (NetworkMonitor) instanceLazy.a();
        }
    }
}
