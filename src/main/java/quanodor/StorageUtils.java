/*
 * Finds storage volume paths and their sizes. getStorageVolumePaths caches its list and sets the
 * static primaryPath and secondaryPath. It relies on getVolumeInfos, which calls StorageManager
 * methods looked up by reflection, and falls back to environment variables and the external
 * storage directory when that yields nothing. clearCache resets all three, and refresh rebuilds
 * them.
 */
package quanodor;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.belsaren.quanodor.free.model.StorageInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 安卓存储工具类
 */
public class StorageUtils {
    public static String primaryPath = "";
    public static String secondaryPath = "";
    private static final String decodedString = StringDecryptor.decrypt("");

    private static Method getVolumePathsMethod = null;
    private static Method getVolumeStateMethod = null;
    private static boolean reflectionInitialized = false;

    /**
     * Null until first computed and after clearCache.
     */
    private static ArrayList<String> cachedPaths;

    /**
     * Replaced with the latest list on each getVolumeInfos call that gets as far as building one.
     */
    private static List<StorageInfo> volumeInfos = new ArrayList<>();

    /**
     * 获取存储位置路径
     *
     * @param context 上下文
     * @return 存储位置路径
     */
    public static ArrayList<String> getStorageVolumePaths(Context context) {
        // A computed list is returned as is, so callers share the cached list object.
        ArrayList<String> paths = cachedPaths;
        if (paths != null) {
            return paths;
        }
        if (cachedPaths != null && !cachedPaths.isEmpty()) {
            return new ArrayList<String>(cachedPaths);
        }
        paths = new ArrayList<>();
        List<StorageInfo> volumePaths = getVolumeInfos(context);
        // With no volume info, two environment variables are tried; the second is split and its
        // first entry is used only if it is a directory with nonzero size that differs from the
        // first.
        if (volumePaths == null || volumePaths.isEmpty()) {
            String flashRootPath = System.getenv(StringDecryptor.decrypt(""));
            if (isValidDir(flashRootPath)) {
                paths.add(flashRootPath);
                primaryPath = flashRootPath;
            }
            String flashExternal = System.getenv(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(flashExternal)) {
                String[] stringList = flashExternal.split(StringDecryptor.decrypt(""));
                if (stringList.length > 0) {
                    String secondPath = stringList[0];
                    if (isValidDir(secondPath)
                            && StorageUtils.getTotalBytes(secondPath) > 0
                            && !TextUtils.equals(flashRootPath, secondPath)) {
                        paths.add(secondPath);
                        secondaryPath = secondPath;
                    }
                }
            }
            // Last resort when neither variable gave a path: the external storage directory, added
            // only when the storage state matches one specific value.
            if (paths.size() <= 0) {
                String state = Environment.getExternalStorageState();
                if (TextUtils.equals(StringDecryptor.decrypt(""), state)) {
                    secondaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    paths.add(secondaryPath);
                }
            }

        } else {
            // Only entries with index 0 or 1 are used, setting primaryPath and secondaryPath
            // respectively; others are skipped.
            for (StorageInfo storageInfo : volumePaths) {
                if (storageInfo.index == 0) {
                    String path = storageInfo.label;
                    if (!TextUtils.isEmpty(path)) {
                        primaryPath = path;
                        paths.add(path);
                    }
                } else if (storageInfo.index == 1) {
                    String path = storageInfo.label;
                    if (!TextUtils.isEmpty(path)) {
                        secondaryPath = storageInfo.label;
                        paths.add(path);
                    }
                }
            }
        }
        // The cache keeps its own copy, so changes to the list returned by a fresh computation do
        // not reach it.
        if (cachedPaths == null) {
            cachedPaths = new ArrayList<>(paths);
        } else {
            cachedPaths.clear();
            cachedPaths.addAll(paths);
        }
        return paths;
    }

    /**
     * 获取路径大小
     *
     * @param path 路径
     * @return 文件夹大小
     */
    public static long getTotalBytes(String path) {
        StatFs statFs = null;
        try {
            statFs = new StatFs(path);
            // The cast to long comes before the multiply so large volumes do not overflow int;
            // e.g. 2,000,000 blocks of 4096 bytes is 8,192,000,000. Any failure, such as a missing
            // path, yields 0.
            return (long) statFs.getBlockCount() * statFs.getBlockSize();
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * 获取路径可用大小
     *
     * @param path 路径
     * @return 文件夹可用大小
     */
    public static long getAvailableBytes(String path) {
        try {
            StatFs statFs = new StatFs(path);
            // Same long arithmetic and zero-on-failure rule as getTotalBytes, over the blocks
            // available to applications.
            long size = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            return size;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 检验文件路径是否有效
     */
    private static boolean isValidDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return false;
    }


    /**
     * 获取存储空间信息
     *
     * @param context Context
     * @return StorageInfo 列表
     */
    public static List<StorageInfo> getVolumeInfos(Context context) {
        // Returns null when the context or StorageManager is missing, the reflected methods are
        // unavailable, or the path query fails; otherwise returns a list, possibly empty, of
        // volumes that pass the state check.
        List<StorageInfo> list;
        if (context == null) {
            return null;
        }

        StorageManager storageManager = (StorageManager) context.getSystemService(StorageManager.class);
        if (storageManager == null) {
            return null;
        }

        // Reflection is resolved once under the class lock. The flag is set even when a lookup
        // throws, so a failure is not retried, and an exception in any of the three lookups leaves
        // the later method fields null.
        synchronized (StorageUtils.class) {
            if (!reflectionInitialized) {
                try {
                    storageManager.getClass().getMethod(StringDecryptor.decrypt("")).setAccessible(true);
                    getVolumePathsMethod = storageManager.getClass().getMethod(StringDecryptor.decrypt(""));
                    getVolumePathsMethod.setAccessible(true);
                    getVolumeStateMethod = storageManager.getClass().getMethod(StringDecryptor.decrypt(""), String.class);
                    getVolumeStateMethod.setAccessible(true);
                } catch (Exception ignored) {

                }
                reflectionInitialized = true;
            }
        }
        Method method = getVolumePathsMethod;
        if (method == null) {
            return null;
        }
        String[] paths = null;
        try {
            paths = (String[]) getVolumePathsMethod.invoke(storageManager);
        } catch (Exception e) {
        }
        if (paths == null) {
            return null;
        } else {
            int len = paths.length;
            for (int i = 0; i < len; i++) {

            }

            if (getVolumeStateMethod == null) {
                return null;
            }

            // defaultPath is set only when the external storage state matches; it classifies
            // volumes below on versions before Lollipop.
            String state = Environment.getExternalStorageState();
            String defaultPath = null;
            if (TextUtils.equals(StringDecryptor.decrypt(""), state)) {
                File file = Environment.getExternalStorageDirectory();
                if (file != null) {
                    defaultPath = file.getAbsolutePath();
                }
            }
            list = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                String path = paths[i];
                if (!TextUtils.isEmpty(path)) {
                    try {
                        String stateTemp = (String) getVolumeStateMethod.invoke(storageManager, path);
                        // Volumes whose reported state differs from the expected string are
                        // skipped.
                        if (!StringDecryptor.decrypt("").equals(stateTemp)) {
                            continue;
                        }

                        // 1 marks a removable volume and 0 a non-removable one; before Lollipop,
                        // only the path equal to defaultPath counts as non-removable.
                        int removable;
                        if (SdkFlags.isLollipopOrLaterCheck()) {
                            removable = Environment.isExternalStorageRemovable(new File(path)) ? 1 : 0;
                        } else {
                            boolean internalPath = TextUtils.equals(path, defaultPath);
                            if (internalPath) {
                                removable = 0;
                            } else {
                                removable = 1;
                            }
                        }
                        // Any exception for this path, including one from StatFs or the reflected
                        // call, drops only this path.
                        StatFs statFs = new StatFs(path);
                        long size = statFs.getBlockSize();
                        long total = size * statFs.getBlockCount();
                        long availSize = size * statFs.getAvailableBlocks();

                        StorageInfo storageInfo = new StorageInfo(context, path, removable, total, availSize);
                        list.add(storageInfo);
                    } catch (Exception e) {
                    }
                }
            }
            {
                // Replaces the shared volumeInfos contents with this result.
                volumeInfos.clear();
                volumeInfos.addAll(list);
            }
            return list;
        }
    }


    public static void refresh(Context context) {
        // Paths are recomputed only when SdkFlags.hasLollipopApis is set; otherwise they stay
        // cleared until the next getStorageVolumePaths call.
        clearCache();
        if (SdkFlags.hasLollipopApis) {
            getStorageVolumePaths(context);
        }
    }

    public static void clearCache() {
        // These become null rather than the empty strings they start with, so readers must handle
        // both.
        primaryPath = null;
        secondaryPath = null;
        cachedPaths = null;
    }
}
