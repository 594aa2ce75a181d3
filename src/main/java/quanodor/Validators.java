/*
 * Input checks that log a warning for each failed rule and report the outcome as a boolean, or as
 * a fallback value in requireMatchOrDefault.
 */
package quanodor;

import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validators {
    /**
     * Returns cached only when it is non-empty and the whole string matches pattern. Otherwise it
     * returns defValue, which may be null.
     */
    public static String requireMatchOrDefault(String fieldName, String cached, String pattern, String defValue) {
        if (TextUtils.isEmpty(cached)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + fieldName);
            return defValue;
        } else if (!checkPattern(fieldName, cached, pattern)) {
            return defValue;
        }
        return cached;
    }

    // Returns true when the key fails the length check.
    public static boolean isValidKey(String key) {
        // An empty key also counts as failing. A key of 256 characters passes, and one of 257
        // characters gives true.
        return !checkLength(StringDecryptor.decrypt(""), key, 256);
    }

    public static boolean checkLength(String desc, String value, int maxLen) {
        if (TextUtils.isEmpty(value)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + desc);
            return false;
        }
        // The limit is inclusive and counts UTF-16 chars, not bytes.
        boolean r = value.length() <= maxLen;
        if (!r) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + desc);
        }

        return r;
    }

    public static boolean checkPattern(String desc, String value, String pattern) {
        if (TextUtils.isEmpty(value)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + desc);
            return false;
        }

        // The pattern is compiled again on every call. matches() needs the whole value to match,
        // not just part of it.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(value);
        boolean r = m.matches();
        if(!r) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + desc);
        }

        return r;
    }

    public static boolean isValidMap(Map<String, String> map) {
        if (map == null || map.size() == 0) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }

        // A map whose only entry uses either of two reserved keys is rejected. Those keys are
        // accepted when other entries are present too.
        if (1 == map.size()
            && (null != map.get(StringDecryptor.decrypt(""))
            || null != map.get(StringDecryptor.decrypt("")))) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return false;
        }

        // The size limits are 2048 entries, or 200 * 1024 = 204,800 characters of the map's
        // toString form.
        if (map.size() > 2048 || map.toString().length() > 200 * 1024) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + map.size() + StringDecryptor.decrypt("") +
                    map.toString().length());
            return false;
        }

        return true;
    }
}
