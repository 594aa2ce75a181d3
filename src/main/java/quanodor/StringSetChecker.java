package quanodor;

import android.text.TextUtils;

import java.util.HashSet;

/**
 * Checks whether a name belongs to a fixed set of names.
 */
public class StringSetChecker {

    private static volatile HashSet<String> names = new HashSet<>();

    static {
        names.add(StringDecryptor.decrypt(""));
        names.add(StringDecryptor.decrypt(""));
        names.add(StringDecryptor.decrypt(""));
    }

    /**
     * Return true if the given name is explicitly recognized.
     */
    public static boolean containsName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return names.contains(name);
    }
}
