/*
 * Locates named files in the app's internal files directory, falls back to bundled assets, and
 * removes stale stored data. getExistingFile is the shared lookup: while a boolean preference read
 * through PrefsHelper4 is true, it reports no file. In that state openStream reads only from
 * assets and deleteFiles deletes nothing. clearPreferences removes each SecureEntry key from the
 * preference files listed by ConfigHolder.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.cloud.library.storage.DownloadRecord;
import org.cloud.library.storage.SecureEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class StorageUtils3 {

    private StorageUtils3() {
    }

    public static final StorageUtils3 INSTANCE = new StorageUtils3();

    public static File getFilesDirectory(Context context) {
        File filesDir = context.getFilesDir();
        return filesDir;
    }

    public static File getExistingFile(Context context, String key) {
        PrefsHelper4 prefs = PrefsHelper4.INSTANCE;
        // While this preference is set, every lookup returns null, whatever exists on disk.
        if (PrefsHelper4.getBoolPref(context, StringDecryptor.decrypt("BgUH"))) {
            return null;
        }
        File file = new File(context.getFilesDir(), key);
        // isFile is false for directories and missing paths, so both give null.
        if (file.isFile()) {
            return file;
        }
        return null;
    }

    public static InputStream openStream(Context context, String key) {
        InputStream ret;
        File file = getExistingFile(context, key);
        if (file != null) {
            try {
                ret = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // The file can still fail to open after the isFile check, for example if it is
                // removed in between; that case surfaces as the original FileNotFoundException.
                throw rethrow(e);
            }
        } else {
            try {
                ret = context.getAssets().open(key);
            } catch (IOException e) {
                // A missing asset yields null rather than an exception, so callers must check the
                // returned stream.
                ret = null;
            }
        }

        return ret;
    }

    public static void clearPreferences(Context context, List<SecureEntry> entries) {
        for (SecureEntry entry : entries) {
            String key = entry.key;
            ConfigHolder.Companion companion = ConfigHolder.Companion;
            // Preference files found empty are deleted on API 24 and later, where
            // deleteSharedPreferences exists, and kept on older versions. The key is removed only
            // from the first file that contains it; the break leaves copies in later files
            // untouched.
            for (String prefName : ConfigHolder.getNames()) {
                SharedPreferences prefs =
                        context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                if (prefs.getAll().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        context.deleteSharedPreferences(prefName);
                    }
                } else {
                    if (prefs.contains(key)) {
                        prefs.edit().remove(key).commit();
                        break;
                    }
                }
            }
        }
    }

    public static void deleteFiles(Context context, List<DownloadRecord> records) {
        for (DownloadRecord record : records) {
            File file = getExistingFile(context, record.fileName);
            if (file != null) {
                // Only names that getExistingFile resolves to a regular file are deleted.
                FileUtil2.delete(file);
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast to T unchecked, so the original Throwable leaves as is;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
