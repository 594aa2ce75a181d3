/*
 * Builds, once at class load, a static map of key/value pairs whose strings come from
 * StringDecryptor. The map is exposed together with a fixed version number of 1.
 */
package quanodor;

import java.util.HashMap;
import java.util.Map;

public class ConfigDefaults {

    /**
     * getEntries returns this HashMap itself, not a copy, so a change made by one caller is seen
     * by every other caller. Access to it is not synchronized.
     */
    private static final Map<String, String> entries = new HashMap<String, String>();
    private static final int version = 1;

    public static Map<String, String> getEntries() {
        return entries;
    }

    public static int getVersion() {
        return version;
    }

    static {
        // Twenty-two puts follow, and a later put with an equal key overwrites the earlier one, so
        // the map may hold fewer than 22 entries.
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        entries.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

}
