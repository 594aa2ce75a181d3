/*
 * Resolves and stores the install channel and the device and session ids kept in AppCacheStore.
 * getChannel prefers the stored channel and falls back to a ShuzilmSdk query id. saveChannel and
 * saveIds receive values from a server config response and decide whether each may overwrite what
 * is already cached.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public class ChannelUtils {

    public static String getChannel(Context context) {
        String channel = ChannelStore.getChannel(context);
        if (TextUtils.isEmpty(channel))
            channel = ShuzilmSdk.getQueryId(context, AppCacheStore.getUniqueId(), null);
        return channel;
    }

    public static void saveChannel(Context context, String channel, boolean isOrganic) {
        if (TextUtils.isEmpty(channel))
            return;

        String currentChannel = AppCacheStore.getUniqueId();
        String apkChannel = ChannelReader.getChannelId(context);
        // When the channel read from the package equals the cached unique id, the isOrganic
        // argument is ignored and recomputed, so the new channel is stored only if it differs. For
        // example, cached "a", package "a" and new "b" stores "b".
        if (apkChannel.equals(currentChannel)) {
            isOrganic = !channel.equals(currentChannel);
        }
        if (isOrganic)
            AppCacheStore.setUniqueId(channel);
    }

    public static void saveIds(String deviceId, String tk, boolean isTrial) {
        boolean saveDeviceId = false;
        if (!TextUtils.isEmpty(deviceId)) {
            // A device id replaces an existing one only when isTrial is set. Otherwise it is
            // written only into an empty slot.
            saveDeviceId = isTrial || TextUtils.isEmpty(AppCacheStore.getDeviceId());
        }
        if (saveDeviceId)
            AppCacheStore.saveDeviceId(deviceId);
        // A session id is written only while AppCacheStore.isTokenEmpty() reports true, so a later
        // response does not replace it.
        if (!TextUtils.isEmpty(tk) && AppCacheStore.isTokenEmpty())
            AppCacheStore.saveSessionId(tk);
    }
}
