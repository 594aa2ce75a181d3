package quanodor;

final class NetworkMonitorHolder extends cea implements ccu {
    public static final NetworkMonitorHolder INSTANCE = new NetworkMonitorHolder();

    @Override
    public Object invoke() {
        return create();
    }

    public final NetworkMonitor create() {
        return new NetworkMonitor((cdx) null);
    }

    NetworkMonitorHolder() {
        super(0);
    }
}
