/*
 * Builds four paths by appending a configurable segment to a base path from RemoteSettings.
 * getBasePath makes sure the base ends with a decrypted suffix, and resolvePath reads each segment
 * through CacheUtils, falling back to its decrypted default when the lookup returns null.
 */
package quanodor;

import defPackage.CacheUtils;
import kotlin.text.StringsKt;

public final class PathProvider {

    private static final String pathPrefix = StringDecryptor.decrypt("");

    private static final String getBasePath() {
        String selectedPath = RemoteSettings.getSetting05();
        // The endsWith check is case-sensitive (ignoreCase false), and a base already ending in
        // the suffix is returned unchanged, so the suffix is never doubled.
        return !StringsKt.endsWith(selectedPath, StringDecryptor.decrypt(""), false)
                ? selectedPath + StringDecryptor.decrypt("")
                : selectedPath;
    }

    private static final String resolvePath(String key, String defaultValue) {
        String value = CacheUtils.Companion.getStringWithDefault(StringDecryptor.decrypt(""), key, defaultValue);
        return value == null ? defaultValue : value;
    }

    public static final String getCachePath() {
        String key = StringDecryptor.decrypt("");
        String defaultValue = StringDecryptor.decrypt("");
        return getBasePath() + resolvePath(key, defaultValue);
    }

    public static final String getTempPath() {
        String key = StringDecryptor.decrypt("");
        String defaultValue = StringDecryptor.decrypt("");
        return getBasePath() + resolvePath(key, defaultValue);
    }

    public static final String getFilePath() {
        String key = StringDecryptor.decrypt("");
        String defaultValue = StringDecryptor.decrypt("");
        return getBasePath() + resolvePath(key, defaultValue);
    }

    public static final String getDataPath() {
        String key = StringDecryptor.decrypt("");
        String defaultValue = StringDecryptor.decrypt("");
        return getBasePath() + resolvePath(key, defaultValue);
    }
}
