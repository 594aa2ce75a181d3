package quanodor;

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
}
