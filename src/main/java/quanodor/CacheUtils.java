/*
 * Measures and clears the app's cache and file directories. collectCacheDirectories gathers four
 * cache paths: the CacheStore save path, Glide's photo cache, a FileUtils3 subdirectory and a
 * FileUtils2 disk cache. readCachePath adds the MaterialStorage root. The size methods sum
 * getDirectorySize over these paths and either format the total with formatSize or convert it to
 * whole megabytes. clearCache deletes the same paths on a background thread and then calls back,
 * while getFilesSizeMb measures a separate list built by collectFileDirectories.
 */
package quanodor;

import android.content.Context;
import android.os.Environment;

import bolts.Task;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CacheUtils {
    private static final String CACHE_KEY = StringDecryptor.decrypt("");

    /**
     * The Kotlin check throws if MaterialStorage returns null, so callers always get a non-null
     * path.
     */
    private static final String readCachePath(Context context) {
        String value = MaterialStorage.getStorageRoot(context);
        Intrinsics.checkExpressionValueIsNotNull((Object) value, StringDecryptor.decrypt(""));
        return value;
    }

    public static final String getCachePath(Context context) {
        return readCachePath(context);
    }

    public static final List getCacheDirectories(Context context) {
        return collectCacheDirectories(context);
    }

    /**
     * The order is fixed, and each null path becomes an empty string, so the list always holds
     * four non-null entries and the null checks in the size loops never fire for it.
     */
    private static final List<String> collectCacheDirectories(Context context) {
        CacheStore store = CacheStore.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(store, StringDecryptor.decrypt(""));
        String savePath = store.getSavePath();
        String str = savePath == null ? "" : savePath;
        File photoCacheDir = Glide.getPhotoCacheDir(context);
        String absolutePath = photoCacheDir == null ? null : photoCacheDir.getAbsolutePath();
        if (absolutePath == null) {
            absolutePath = "";
        }
        String cacheSubDir = FileUtils3.getCacheSubDir(context);
        if (cacheSubDir == null) {
            cacheSubDir = "";
        }
        File diskCacheDir = FileUtils2.getCacheDir(context, BitmapCache2.diskCacheDir);
        String absolutePath2 = diskCacheDir == null ? null : diskCacheDir.getAbsolutePath();
        return (List<String>) CollectionsKt.listOf(new String[]{str, absolutePath, cacheSubDir, absolutePath2 != null ? absolutePath2 : ""});
    }

    /**
     * Only non-null paths are added, in this order: the external cache when FileUtils3 reports
     * external storage mounted, the internal cache, the external files directory when the storage
     * state equals the compared string and the storage is not removable, and then the internal
     * files directory.
     */
    private static final List<String> collectFileDirectories(Context context) {
        ArrayList arrayList = new ArrayList();
        if (FileUtils3.isExternalStorageMounted()) {
            File externalCacheDir = context.getExternalCacheDir();
            String absolutePath = externalCacheDir == null ? null : externalCacheDir.getAbsolutePath();
            if (absolutePath != null) {
                arrayList.add(absolutePath);
            }
        }
        File cacheDir = context.getCacheDir();
        String absolutePath2 = cacheDir == null ? null : cacheDir.getAbsolutePath();
        if (absolutePath2 != null) {
            arrayList.add(absolutePath2);
        }
        if (Intrinsics.areEqual((Object) Environment.getExternalStorageState(), (Object) StringDecryptor.decrypt("")) && !Environment.isExternalStorageRemovable()) {
            File externalFilesDir = context.getExternalFilesDir(null);
            String absolutePath3 = externalFilesDir == null ? null : externalFilesDir.getAbsolutePath();
            if (absolutePath3 != null) {
                arrayList.add(absolutePath3);
            }
        }
        File filesDir = context.getFilesDir();
        String absolutePath4 = filesDir != null ? filesDir.getAbsolutePath() : null;
        if (absolutePath4 != null) {
            arrayList.add(absolutePath4);
        }
        return arrayList;
    }

    /**
     * Returns 0 for a null, missing or non-directory argument, so a plain file passed directly
     * counts as 0. Inside a directory, each subdirectory adds its own length() plus its contents,
     * recursively, and each file adds its length. For example, files of 100 and 50 bytes plus a
     * subdirectory of length L holding a 10-byte file total 160 + L. A null listFiles() result
     * gives 0.
     */
    public static final long getDirectorySize(File dir) {
        long j = 0;
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (!dir.isDirectory()) {
            return 0L;
        }
        File[] listFiles = dir.listFiles();
        if (listFiles != null) {
            int length = listFiles.length;
            int i = 0;
            while (i < length) {
                File file = listFiles[i];
                i++;
                Intrinsics.checkExpressionValueIsNotNull(file, StringDecryptor.decrypt(""));
                j += file.isDirectory() ? file.length() + getDirectorySize(file) : file.isFile() ? file.length() : 0L;
            }
        }
        return j;
    }

    /**
     * Uses the largest unit whose quotient is at least 1, testing 1073741824 (2^30), then 1048576
     * (2^20), then 1024. It formats that quotient with the DecimalFormat pattern and appends the
     * unit's suffix; below 1024, the byte count is truncated to a long. For example, 1536 bytes
     * formats 1.5 with the 1024 suffix, and 500 gives 500 with the last suffix.
     */
    public static final String formatSize(double bytes) {
        DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
        double d = 1073741824;
        String sb = bytes / d >= ((double) 1) ? decimalFormat.format(bytes / d).toString() + StringDecryptor.decrypt("") : null;
        double d2 = 1048576;
        if (sb == null) {
            sb = bytes / d2 >= ((double) 1) ? decimalFormat.format(bytes / d2).toString() + StringDecryptor.decrypt("") : null;
            if (sb == null) {
                sb = bytes / 1024 >= ((double) 1) ? decimalFormat.format(bytes / 1024).toString() + StringDecryptor.decrypt("") : null;
                if (sb == null) {
                    sb = String.valueOf((long) bytes) + StringDecryptor.decrypt("");
                }
            }
        }
        return sb;
    }

    /**
     * Sums the four cache directories and the storage root, then formats the total.
     */
    public static final String getCacheSizeText(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        List<String> directories = collectCacheDirectories(context);
        long j = 0;
        for (String str : directories) {
            File file = str == null ? null : new File(str);
            j += file == null ? 0L : getDirectorySize(file);
        }
        return formatSize(j + getDirectorySize(new File(readCachePath(context))));
    }

    /**
     * Takes the same total as getCacheSizeText and truncates it to whole MiB, so 3,670,016 bytes
     * (3.5 MiB) gives 3, and anything under one MiB gives 0.
     */
    public static final int getCacheSizeMb(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        List<String> directories = collectCacheDirectories(context);
        long j = 0;
        for (String str : directories) {
            File file = str == null ? null : new File(str);
            j += file == null ? 0L : getDirectorySize(file);
        }
        return (int) ((getDirectorySize(new File(readCachePath(context))) + j) / 1048576.0);
    }

    /**
     * Covers only the collectFileDirectories paths and truncates to whole MiB the same way.
     */
    public static final int getFilesSizeMb(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        List<String> directories = collectFileDirectories(context);
        long j = 0;
        for (String str : directories) {
            File file = str == null ? null : new File(str);
            j += file == null ? 0L : getDirectorySize(file);
        }
        return (int) (j / 1048576.0);
    }

    /**
     * When clearCachePath is true, the storage root is deleted as well. The callback runs on the
     * background thread after the deletions, and the returned Task is not kept, so the callback is
     * the caller's only sign of completion.
     */
    public static final void clearCache(final Context context, final boolean clearCachePath, final Function0<Unit> function0) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(function0, StringDecryptor.decrypt(""));
        // Deletes the cache directories on a background thread, then runs the callback.
        Task.callInBackground(new Callable() {
            public final void clear() {
                for (String path : (List<String>) CacheUtils.getCacheDirectories(context)) {
                    FileCleaner.INSTANCE.delete(path, true);
                }
                if (clearCachePath) {
                    FileCleaner.INSTANCE.delete(CacheUtils.getCachePath(context), true);
                }
                // Reached only if every delete returns normally; an exception ends the task before
                // the callback runs.
                function0.invoke();
            }

            @Override
            public final Object call() {
                clear();
                return Unit.INSTANCE;
            }
        });
    }
}
