package quanodor;

import defPackage.ConfigBroadcastReceiver;

/** Where the app registers the handler of the device-registration result and the keys of its configuration requests. */
public final class KeyRegistry {
    private static volatile KeyConfig keyConfig;

    private KeyRegistry() {
    }

    /** The handler is told whether registration succeeded, each time ConfigFetchTask broadcasts its result. */
    public static void setHandler(BooleanListener handler) {
        ConfigBroadcastReceiver.setListener(handler);
        ConfigBroadcastReceiver.register(DeviceIds.getContext());
    }

    public static void setKeyConfig(KeyConfig config) {
        keyConfig = config;
    }

    public static KeyConfig getKeyConfig() {
        return keyConfig;
    }
}
