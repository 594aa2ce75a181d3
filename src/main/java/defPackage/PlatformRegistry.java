/*
 * A static registry filled once when the class loads, holding triples of package name, numeric id
 * and label in three lookup maps. It also joins every registered package name into the
 * comma-separated packageNames. It also provides an external storage path helper and a close
 * helper that prints IOException and does not rethrow it.
 */
package defPackage;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

import quanodor.StringDecryptor;

public class PlatformRegistry {

    /**
     * Keyed by package name; when a package name is registered twice, the later entry replaces the
     * earlier one.
     */
    private static HashMap<String, PlatformInfo> platformsByName = new HashMap<String, PlatformInfo>();
    /**
     * idsByName and namesById are both keyed by label, mapping to the id and to the package name
     * respectively.
     */
    private static HashMap<String, Integer> idsByName = new HashMap<String, Integer>();
    private static HashMap<String, String> namesById = new HashMap<String, String>();
    public static String packageNames;

    static {
        // Some ids are registered more than once (11 three times; 23, 24 and 31 twice), so several
        // package names can share an id. No map is keyed by id, but a repeated label overwrites
        // the earlier entry in both label maps.
        register(StringDecryptor.decrypt(""), 0, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 1, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 2, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 3, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 4, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 5, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 6, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 7, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 11, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 11, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 11, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 12, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 13, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 21, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 22, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 23, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 23, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 24, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 24, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 25, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 26, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 31, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 31, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 32, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 33, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 34, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 35, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 36, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 41, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 42, StringDecryptor.decrypt(""));
        register(StringDecryptor.decrypt(""), 43, StringDecryptor.decrypt(""));

        // Built after every register call, in HashMap iteration order rather than registration
        // order, with each distinct package name once and no trailing comma.
        StringBuilder sb = new StringBuilder();
        for (String name : platformsByName.keySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(name);
        }
        packageNames = sb.toString();
    }

    /**
     * The result depends only on the external storage directory, with a fixed string appended to
     * it.
     */
    public static String getStoragePath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecryptor.decrypt("");
    }


    /**
     * Accepts null, and prints an IOException instead of rethrowing it, so the caller carries on
     * after a failed close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The id and label stored for each package name.
     */
    static class PlatformInfo {
        int id;
        String label;

        PlatformInfo(int id, String label) {
            this.id = id;
            this.label = label;
        }
    }

    /**
     * Writes all three maps on every call; for a key that is already present, the latest call
     * wins.
     */
    static void register(String packageName, int id, String label) {
        PlatformInfo info = new PlatformInfo(id, label);
        platformsByName.put(packageName, info);
        idsByName.put(label, id);
        namesById.put(label, packageName);
    }
}
