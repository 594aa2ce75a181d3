/*
 * While a stored count is positive, applies an install-referrer string to the cached unique id. It
 * picks a referrer from the cached session token and recent items, URL-decodes it and splits it
 * into query parameters. It takes an id from the first of two keys that has a value, or, when
 * neither does, from one of two fixed values depending on a substring test. It stores that id with
 * AppCacheStore.setUniqueId and writes back a decremented stored count. ConfigFetchTask calls it
 * before each fetch.
 */
package quanodor;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;

public class ReferrerParser {
    public static void applyPendingReferrer() {
        long retry = AppCacheStore.getLong(StringDecryptor.decrypt(""), 0L);
        // A count of 0 or less ends the call before anything is read or decremented.
        if (retry <= 0)
            return;

        AppCacheStore.getSession();
        AppCacheStore.getRecentItems();
        String channel = resolveChannel(AppCacheStore.getSession(), AppCacheStore.getRecentItems());
        String newSessionId = "";
        if (channel != null) {
            try {
                // If decoding throws, the undecoded string is used.
                channel = URLDecoder.decode(channel, StringDecryptor.decrypt(""));
            } catch (Exception ex) {
            }
            HashMap<String, String> params = parseQueryParams(channel);
            // A referrer with no key=value pair leaves newSessionId empty, so the unique id is not
            // changed.
            if (!params.isEmpty()) {
                newSessionId = params.get(StringDecryptor.decrypt(""));
                if (TextUtils.isEmpty(newSessionId)) {
                    newSessionId = params.get(StringDecryptor.decrypt(""));
                    if (TextUtils.isEmpty(newSessionId)) {
                        if (channel.contains(StringDecryptor.decrypt("")))
                            newSessionId = StringDecryptor.decrypt("");
                        else
                            newSessionId = StringDecryptor.decrypt("");
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(newSessionId))
            AppCacheStore.setUniqueId(newSessionId);
        // This decrement runs on every call that passes the guard, whether or not an id was found.
        AppCacheStore.putLong(StringDecryptor.decrypt(""), AppCacheStore.getLong(StringDecryptor.decrypt(""), 0L) - 1);

    }

    /**
     * Choice order: with no session token, return the first recent item, or null if there are
     * none. Otherwise a recent item equal to the token wins. Next, the token is returned if the
     * installer package equals a fixed name. Otherwise the first recent item is returned. With no
     * items, the token is returned unless its lowercase form contains a fixed substring, and null
     * otherwise. For example, token "x" with items ["y","x"] returns "x".
     */
    private static String resolveChannel(AppCacheStore.CacheInfo info, String[] ids) {
        if (info == null || TextUtils.isEmpty(info.token)) {
            if ((ids == null) || (ids.length < 1))
                return null;
            return ids[0];
        }

        if ((ids != null) && (ids.length > 0)) {
            for (String uid : ids) {
                if (uid.equals(info.token))
                    return uid;
            }
        }

        String mMessage = PackageUtils.getInstallerPackageName2(DeviceIds.getContext());
        if (StringDecryptor.decrypt("").equals(mMessage))
            return info.token;



        if ((ids != null) && (ids.length > 0))
            return ids[0];
        else if (!info.token.toLowerCase().contains(StringDecryptor.decrypt("")))
            return info.token;
        return null;
    }

    /**
     * Splits the string into pieces on one separator, then splits each piece into key and value on
     * another. Both separators go through String.split, so they are read as regular expressions.
     * Pieces without exactly two parts are dropped, and a repeated key keeps its last value.
     */
    private static HashMap<String, String> parseQueryParams(String key) {
        HashMap<String, String> urlParams = new HashMap<>();
        String[] items = key.split(StringDecryptor.decrypt(""));
        for (String str : items) {
            String[] param = str.split(StringDecryptor.decrypt(""));
            if (param.length == 2) {
                urlParams.put(param[0], param[1]);
            }
        }
        return urlParams;
    }
}
