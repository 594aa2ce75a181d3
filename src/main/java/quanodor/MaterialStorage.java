/*
 * Resolves where materials live on the device. getStorageRoot picks a root once, from app-specific
 * external storage or else internal files, appends a fixed sub-folder, saves it in default shared
 * preferences and reuses it later, creating the directory when absent. getMaterialDir adds a
 * per-type folder to that root, and buildFilePath adds a per-version suffix to a given directory.
 */
package quanodor;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

public class MaterialStorage {
    private static final String storagePathKey = StringDecryptor.decrypt("");

    public static String getMaterialDir(Context context, int type) {
        String materialDir;
        // Each listed code selects its own folder name and unknown codes share the default; the
        // root is resolved, and possibly created, on every call.
        switch (type) {
            case 200000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 1500000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 700000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 700001:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 1000000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 1600000:
            // The three codes 1600000, 1610000 and 1620000 map to one folder.
            case 1600000 + 10000:
            case 1600000 + 20000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 2000000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 100000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 900000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 800000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 710000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            case 1100000:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
            default:
                materialDir = getStorageRoot(context) + File.separator + StringDecryptor.decrypt("");
                break;
        }
        return materialDir;
    }

    public static String buildFilePath(String dir, int versionCode) {
        // Codes share suffixes, e.g. 200000 and 1600000 share one while 1610000 and 1620000 share
        // another; dir is concatenated directly with no separator added.
        switch (versionCode) {
            case (200000):
            case (1100000):
            case (1500000):
            case (1600000):
                return dir + StringDecryptor.decrypt("");
            case (700000):
                return dir + StringDecryptor.decrypt("");
            case (1600000 + 10000):
            case (1600000 + 20000):
                return dir + StringDecryptor.decrypt("");
            case (710000):
                return dir + StringDecryptor.decrypt("");
            default:
                return dir + StringDecryptor.decrypt("");
        }
    }

    /**
     * Synchronized so two first-time callers cannot both choose and save a root.
     */
    public synchronized static String getStorageRoot(Context context) {
        String root = loadSavedPath(context);
        // An empty saved value means no root was chosen yet; once saved, later calls skip
        // detection even if storage conditions change.
        if ("".equals(root)) {
            if (Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""))
                && !Environment.isExternalStorageRemovable()) {
                File file = context.getExternalFilesDir(null);
                // getExternalFilesDir can return null, leaving root empty so the internal fallback
                // applies.
                if (null != file) {
                    root = file.getPath();
                }
            }

            if ("".equals(root)) {
                root = context.getFilesDir().getPath();
            }

            // The sub-folder is appended to either choice before saving, so the stored value is
            // the full root.
            root += File.separator + storagePathKey;
            savePath(context, root);
        }
        // Existence is checked on every call, so a deleted root is recreated.
        if (!FileUtils3.isPathExists(root)) {
            FileUtils3.makeDirectory(root);
        }
        return root;
    }

    private static String loadSavedPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(StringDecryptor.decrypt(""), "");
    }

    private static void savePath(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(StringDecryptor.decrypt(""), path).apply();
    }
}
