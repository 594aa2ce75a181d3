/*
 * Removes and creates the crash-cache locations under the app's private storage.
 * deleteOldOtherFiles drops listed entries older than ten minutes, pruneExpired drops entries
 * whose names encode a timestamp below a stored retention cutoff, and clearAll deletes its
 * locations outright. The remaining helpers resolve or create a base directory, timestamped
 * subdirectories under it and a private app directory, which clearAll recreates after wiping it.
 * Each delete swallows IOException, so a failed deletion leaves the entry in place without any
 * report.
 */
package quanodor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CacheCleaner {
    /**
     * Age is measured from lastModified and compared strictly, so an entry last modified 600000 ms
     * ago is kept and one modified 600001 ms ago is deleted.
     */
    static void deleteOldOtherFiles(Context context) {
        List<File> allFiles = CrashLogCleaner.listOtherFiles(context);
        new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA);
        long currentTime = System.currentTimeMillis();
        for (File file : allFiles) {
            if (currentTime - file.lastModified() > TimeUnit.MINUTES.toMillis(10)) {
                try {
                    CrashUtils.deleteRecursively(file);
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The retention value is treated as a cutoff in epoch milliseconds; zero or a negative value
     * disables pruning altogether.
     */
    public static void pruneExpired(Context context) {
        long retention = PrefsHelper2.getRetention(context);
        if (retention <= 0) {
            return;
        }
        File file = new File(context.getFilesDir(), StringDecryptor.decrypt(""));
        File dir = context.getDir(StringDecryptor.decrypt(""), 0);
        // A cutoff in the future wipes both locations completely
        if (retention > System.currentTimeMillis()) {
            try {
                CrashUtils.deleteRecursively(file);
            } catch (IOException ignored) {
            }
            try {
                CrashUtils.deleteRecursively(dir);
                // Both branches return, so a future cutoff never falls through to per-entry
                // pruning, even when the directory delete throws.
                return;
            } catch (IOException ignored) {
                return;
            }
        }
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    // Only children ending in a fixed suffix are checked; the extension is
                    // stripped before CrashLogCleaner.parseTimestamp and the parsed value is
                    // compared directly with the cutoff.
                    if (child.getName().endsWith(StringDecryptor.decrypt(""))) {
                        if (CrashLogCleaner.parseTimestamp(CrashUtils.removeExtension(child.getName())) < retention) {
                            try {
                                CrashUtils.deleteRecursively(child);
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        }
        if (dir.exists()) {
            File[] dirFiles = dir.listFiles();
            if (dirFiles != null) {
                for (File dirFile : dirFiles) {
                    if (dirFile.getName().endsWith(StringDecryptor.decrypt(""))) {
                        // Here the parsed value is multiplied by 1000 before the comparison, so a
                        // name parsing to 1500 is compared as 1500000 against the cutoff.
                        if (CrashLogCleaner.parseTimestamp(CrashUtils.removeExtension(dirFile.getName())) * 1000L < retention) {
                            try {
                                CrashUtils.deleteRecursively(dirFile);
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes up to four locations in turn: one entry under external files (skipped when
     * getExternalFilesDir returns null because external storage is unavailable), two entries under
     * the files dir, and the private app directory.
     */
    static void clearAll(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            File file = new File(externalFilesDir, StringDecryptor.decrypt(""));
            if (file.exists()) {
                try {
                    CrashUtils.deleteRecursively(file);
                } catch (IOException ignored) {
                }
            }
        }
        File filesEntry = new File(context.getFilesDir(), StringDecryptor.decrypt(""));
        if (filesEntry.exists()) {
            try {
                CrashUtils.deleteRecursively(filesEntry);
            } catch (IOException ignored) {
            }
        }
        File otherFilesEntry = new File(context.getFilesDir(), StringDecryptor.decrypt(""));
        if (otherFilesEntry.exists()) {
            try {
                CrashUtils.deleteRecursively(otherFilesEntry);
            } catch (IOException ignored) {
            }
        }
        File dir = context.getDir(StringDecryptor.decrypt(""), 0);
        if (dir.exists()) {
            try {
                CrashUtils.deleteRecursively(dir);
                // Runs only when the delete did not throw, leaving an empty private directory in
                // place for later users.
                ensureCacheDir(context);
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * With create false the File is returned whether or not it exists; mkdir creates only the last
     * path level and its result is not checked.
     */
    static File resolveDir(Context context, boolean create) {
        File file = new File(context.getFilesDir(), StringDecryptor.decrypt(""));
        if (create && !file.exists()) {
            file.mkdir();
        }
        return file;
    }

    static File ensureBaseDir(Context context) {
        File file = new File(context.getFilesDir(), StringDecryptor.decrypt(""));
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * Delegates to ensureBaseDir, so it also creates the base directory as a side effect.
     */
    static File baseDir(Context context) {
        return ensureBaseDir(context);
    }

    /**
     * Only the file's name is used, so files with the same name in different folders map to the
     * same target in the base directory.
     */
    public static File baseFileFor(Context context, File file) {
        String name = file.getName();
        return new File(ensureBaseDir(context), name + StringDecryptor.decrypt(""));
    }

    /**
     * The name is the current millisecond clock, so two calls within the same millisecond return
     * the same directory.
     */
    public static File newTimestampDir(Context context) {
        File file = new File(baseDir(context), String.valueOf(System.currentTimeMillis()));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Context.getDir with mode 0 opens a private directory and creates it when missing, so the
     * mkdirs branch only acts if the directory vanished in between.
     */
    static File ensureCacheDir(Context context) {
        File dir = context.getDir(StringDecryptor.decrypt(""), 0);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
