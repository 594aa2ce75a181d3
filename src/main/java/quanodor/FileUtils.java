/*
 * Resolves a storage folder under the app's internal files directory, creating it on demand, and
 * looks up a stored file there. findStoredFile goes through getStoragePath, so every lookup also
 * makes sure the folder exists. It prefers TARGET_FILE_NAME among the folder's entries and falls
 * back to FILE_NAME directly under the folder.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 默认文件夹名称
     */
    public static final String DIR_NAME = StringDecryptor.decrypt("");

    /**
     * 默认文件名称
     */
    public static final String FILE_NAME = StringDecryptor.decrypt("");

    /**
     * 优先查找的目标文件名称
     */
    public static final String TARGET_FILE_NAME = StringDecryptor.decrypt("");

    /**
     * 日志TAG
     */
    private static final String LOG_TAG = StringDecryptor.decrypt("");

    /**
     * 创建文件夹
     * @param storagePath 文件夹全路径
     * @return int 1 已存在    0 创建成功     -1 创建失败
     */
    public static int createDirectory(String storagePath) {
        if (TextUtils.isEmpty(storagePath)) {
            return -1;
        }
        File myPath = new File(storagePath);
        // Returns 1 for any existing path, file or folder, because only exists() is checked.
        if (myPath.exists()) {
            Log.w(LOG_TAG, StringDecryptor.decrypt(""));
            return 1;
        } else {
            // mkdirs also creates any missing parent folders; a false result is reported as -1.
            if(myPath.mkdirs()) {
                Log.d(LOG_TAG, StringDecryptor.decrypt(""));
                return 0;
            } else {
                Log.e(LOG_TAG, StringDecryptor.decrypt(""));
                return -1;
            }
        }
    }

    /**
     * 获取内部文件存储路径
     * @param context context
     * @return 路径
     */
    public static String getStoragePath(Context context) {
        if (context == null) {
            return null;
        }
        String storagePath = context.getFilesDir().getAbsolutePath() + File.separator + DIR_NAME;
        // 创建目录
        createDirectory(storagePath);
        return storagePath;
    }

    /**
     * 查找本地存储的文件
     * @param context context
     * @return 绝对路径
     */
    public static String findStoredFile(Context context) {
        if (context == null) {
            return null;
        }

        String storagelPath = getStoragePath(context);
        File fileDir = new File(storagelPath);
        if (fileDir.isDirectory()) {
            File[] local = fileDir.listFiles();
            if (storagelPath == null) {
                return null;
            }
            for(File root: local) {
                // Only the folder's direct entries are compared, by exact name, and the first
                // match wins.
                if (TARGET_FILE_NAME.equals(root.getName())) {
                    return root.getAbsolutePath();
                }
            }
        }

        // Fallback for when the folder has no TARGET_FILE_NAME entry or is not a directory; the
        // method returns null if this file is absent too.
        File defaultFile = new File(storagelPath, FILE_NAME);
        if (defaultFile.exists()) {
            return defaultFile.getAbsolutePath();
        }
        return null;
    }

}
