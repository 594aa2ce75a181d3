package quanodor;

import android.content.Context;

import java.util.List;

public final class DeviceIds extends LogFacade {

    public interface Listener2 {
        void onUpdate(String id);
    }

    public static boolean isLimited() {
        return AppCacheStore.hasStoredToken();
    }

    public static List<String> getIdList() {
        return AppCacheStore.loadList();
    }

    public static String getDeviceId() {
        return AppCacheStore.getDeviceId();
    }

    public static String getSessionId() {
        return AppCacheStore.getSessionId();
    }

    public static String getUniqueId() {
        return AppCacheStore.getUniqueId();
    }

    public static String getHashedId() {
        return ChannelReader.getChannelId(getAppContext());
    }

    public static long getTimestamp() {
        return AppCacheStore.getTimestamp();
    }

    public static long getTimestampOther() {
        return AppCacheStore.getStoredTimestamp();
    }

    /**
     * @return whether the ids are expired.
     */
    public static boolean isExpired() {
        long uploadTs = getTimestamp();
        return (uploadTs == 0) || (uploadTs == getDefaultTimestamp());
    }

    public static Context getAppContext() {
        return getContext();
    }

    /** The time the ids are stamped with before any upload. */
    public static long getDefaultTimestamp() {
        return getTimestampOther();
    }

    public static String getClientId() {
        return getUniqueId();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /** A configuration value of the app. */
    public static String getOrDefault(String key, String defValue) {
        return getProperty(key, defValue);
    }

    /** A value of the named configuration file. */
    public static String getString(String namespace, String key, String defValue) {
        return getPropertyFromAssets(namespace, key, defValue);
    }

    /** Whether this is the app's main process, where the self-update flow registers its receivers and runs its checks. */
    public static boolean isEnabled() {
        return isCurrentProcess();
    }

    /** Whether this is the app's main process (CleanupReceiver keeps the update cache there). */
    public static boolean isReady() {
        return isCurrentProcess();
    }

    /** Tells the listener when the named configuration changes. */
    public static void register(Listener2 listener, String namespace) {
        Observers.DataProvider provider = Observers.getDataProvider();
        if (provider != null) {
            provider.registerConfig(listener, namespace);
        }
    }

    /** The app's client id (the id the config, share and ad requests send besides the device id). */
    public static String getVersionName2() {
        return getUniqueId();
    }

    /** The id that config requests share with the server: the session id. */
    public static String getSharedId() {
        return getSessionId();
    }

    public static List<String> getDeviceIdList() {
        return getIdList();
    }

    /** Debug builds talk to the second config host. */
    public static boolean useSecondaryHost() {
        return isDebug();
    }

    /** The app's version code, as the app entry of the cloud requests carries it. */
    public static int getUniqueKey() {
        return getVersionCode();
    }

    public static String getBuildName() {
        return getVersionName();
    }

    public static long getInstallTime() {
        return PackageUtils.getFirstInstallTime(getContext());
    }

    public static long getUpdateTime() {
        return PackageUtils.getLastUpdateTime(getContext());
    }

    /** The build's channel (from the manifest's meta-data). */
    public static String getSerial() {
        return getChannel();
    }

    /** The key the push registration sends with the push app id: this device's id. */
    public static String getAppKey() {
        return getDeviceId();
    }
}
