/*
 * Keeps a retry count in two places: an app preference, and a text file in a folder under external
 * storage. Writes always go to the preference and also go to the file when external storage is
 * mounted. Reads prefer the file, then the preference, and fall back to 5. The shared INSTANCE
 * gives access to both methods.
 */
package quanodor;

import android.os.Environment;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class ReloadCounter {
    private static final String rootDirName = StringDecryptor.decrypt("");
    private static final String subDirName = StringDecryptor.decrypt("");
    private static final String fileName = StringDecryptor.decrypt("");
    private static final String legacyDirName = StringDecryptor.decrypt("");
    private static final String legacyFileName = StringDecryptor.decrypt("");

    private ReloadCounter() {
    }

    public static final ReloadCounter INSTANCE = new ReloadCounter();

    /**
     * Returns null when external storage is not mounted, so callers must handle having no storage
     * root.
     */
    private final String getStorageRoot() {
        if (FileUtils3.isExternalStorageMounted()) {
            File file = Environment.getExternalStorageDirectory();
            Intrinsics.checkExpressionValueIsNotNull(file, StringDecryptor.decrypt(""));
            return file.getPath() + File.separator + rootDirName;
        } else {
            return null;
        }
    }

    /**
     * The preference is written first and unconditionally, so a missing or unwritable storage
     * directory does not lose the value.
     */
    public final void saveRetryCount(int num) {
        PreferenceUtils.putInt(StringDecryptor.decrypt(""), num);
        String rootDir = StorageUtils2.helper.ensureDirectory(getStorageRoot());
        if (rootDir != null) {
            String subDir = StorageUtils2.helper.ensureDirectory(rootDir + File.separator + subDirName);
            String name = fileName;
            if (subDir != null) {
                StorageUtils2.helper.writeFileContent(subDir, name, String.valueOf(num));
            }
        }
    }

    /**
     * The lookup order is: a readable file in the folder, then the preference, then 5. If the
     * folder cannot be made, the method returns 5 without consulting the preference.
     */
    public final int loadRetryCount() {
        int result;

        String rootDir = StorageUtils2.helper.ensureDirectory(getStorageRoot());
        if (rootDir != null) {
            String subDir = StorageUtils2.helper.ensureDirectory(rootDir + File.separator + subDirName);
            String fileName = ReloadCounter.fileName;
            if (subDir != null) {
                File file = new File(subDir + File.separator + fileName);
                if (file.exists() && file.canRead()) {
                    String content = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
                    try {
                        // The file text is parsed exactly as read, with no trimming: "3" gives 3,
                        // while "3\n" or "abc" fails and gives 5.
                        result = Integer.parseInt(content);
                    } catch (Throwable e) {
                        result = 5;
                    }
                    return result;
                }
                return PreferenceUtils.getInt(StringDecryptor.decrypt(""), 5);
            }
        }
        return 5;
    }

}
