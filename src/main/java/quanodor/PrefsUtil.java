/*
 * Wraps per-user SharedPreferences files, each named from a user id and the app's package name,
 * with typed getters and setters. Setters log and do nothing, and getters return the default, when
 * the context is null or the user id or key is empty. Writes are committed synchronously.
 * removeKeys deletes the listed keys or clears the file, and clearPrefs uses it to remove keys
 * derived from a key type, calling it twice for each key.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

public class PrefsUtil {

    /**
     * Joins a fixed string, the user id, another fixed string and the package name, in that order.
     */
    public static String buildPrefsName(Context context, String userId) {
        String packageName = context.getPackageName();
        return StringDecryptor.decrypt("") + userId + StringDecryptor.decrypt("") +
                packageName;
    }

    public static void putLong(Context context, String userId, String key, long value) {
        if (null == context || TextUtils.isEmpty(userId) || TextUtils.isEmpty(key)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return;
        }

        SharedPreferences sp = getPrefs(context, userId);
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            // commit writes synchronously and blocks until the write finishes, unlike apply.
            editor.commit();
        }
    }

    public static void putString(Context context, String userId, String key, String value) {
        if (null == context || TextUtils.isEmpty(userId) || TextUtils.isEmpty(key)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return;
        }

        SharedPreferences sp = getPrefs(context, userId);
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    // No keys given clears the whole file.
    public static void removeKeys(Context context, String userId, String... keys) {
        // Only a null context or an empty user id is rejected here; keys are checked separately
        // because an empty array means clear everything.
        if (null == context || TextUtils.isEmpty(userId)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return;
        }

        if (null == keys) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return;
        }

        SharedPreferences sp = getPrefs(context, userId);
        if (null != sp) {
            SharedPreferences.Editor editor = sp.edit();
            if (keys.length == 0) {
                editor.clear();
                editor.commit();
            } else {
                // Each present key is removed and committed on its own, so three present keys mean
                // three commits; absent keys cause no write.
                for (String key : keys) {
                    if (sp.contains(key)) {
                        editor.remove(key);
                        editor.commit();
                    }
                }
            }
        }
    }

    public static long getLong(Context context, String userId, String key, long defaultValue) {
        if (null == context || TextUtils.isEmpty(userId) || TextUtils.isEmpty(key)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return defaultValue;
        }

        SharedPreferences sp = getPrefs(context, userId);
        if (null != sp) {
            // If the value stored under key is not a long, SharedPreferences.getLong throws
            // ClassCastException instead of returning the default.
            return sp.getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static String getString(Context context, String userId, String key, String defaultValue) {
        if (null == context || TextUtils.isEmpty(userId) || TextUtils.isEmpty(key)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return defaultValue;
        }

        SharedPreferences sp = getPrefs(context, userId);
        if (null != sp) {
            return sp.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static Map<String, ?> getAll3(Context context, String userId) {
        SharedPreferences sp = getPrefs(context, userId);
        return sp.getAll();
    }

    public static void clearPrefs(Context context, String keyType) {
        if (TextUtils.isEmpty(keyType)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return;
        }
        // For this one key type the key itself is removed. For any other, three keys are built by
        // appending fixed suffixes to keyType, and each goes through two removeKeys calls.
        if (StringDecryptor.decrypt("").equals(keyType)) {
            removeKeys(context, StringDecryptor.decrypt(""), keyType);
            removeKeys(context, StringDecryptor.decrypt(""), keyType);
        } else {
            String appSession = keyType + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
            String activeTime = keyType + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
            String deviceActiveTime = keyType + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
            removeKeys(context, StringDecryptor.decrypt(""), appSession);
            removeKeys(context, StringDecryptor.decrypt(""), appSession);
            removeKeys(context, StringDecryptor.decrypt(""), activeTime);
            removeKeys(context, StringDecryptor.decrypt(""), activeTime);
            removeKeys(context, StringDecryptor.decrypt(""), deviceActiveTime);
            removeKeys(context, StringDecryptor.decrypt(""), deviceActiveTime);
        }
    }

    /**
     * MODE_PRIVATE keeps the file readable only by the calling app or apps sharing its user id.
     */
    private static SharedPreferences getPrefs(Context context, String userId) {
        return context.getSharedPreferences(buildPrefsName(context, userId),
            Context.MODE_PRIVATE);
    }
}
