/*
 * Adds the free and total space of internal data storage and of external storage to the crash
 * report as readable sizes. Each size is computed from StatFs as block count times block size.
 * External values are null when external storage is not mounted, while internal values are always
 * read.
 */
package quanodor;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageCollector extends CrashCollector {
    @Override // quanodor.CrashCollector
    public void handleException(CacheApi api, Thread t, Throwable e) {
        CacheApi.ReportBuilder builder = api.getReportBuilder();
        builder.put(StringDecryptor.decrypt(""), getFreeInternalStorage());
        builder.put(StringDecryptor.decrypt(""), getTotalInternalStorage());
        builder.put(StringDecryptor.decrypt(""), getFreeExternalStorage());
        builder.put(StringDecryptor.decrypt(""), getTotalExternalStorage());
    }

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""));
    }

    private static String getFreeInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The long getters exist from API 18; older versions use the int getters, whose results
        // are widened to long before multiplying so the product cannot overflow int.
        long blockSize = Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : stat.getBlockSize();
        long availableBlocks = Build.VERSION.SDK_INT >= 18 ? stat.getAvailableBlocksLong() : stat.getAvailableBlocks();
        return formatSize(availableBlocks * blockSize);
    }

    private static String getTotalInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : stat.getBlockSize();
        long totalBlocks = Build.VERSION.SDK_INT >= 18 ? stat.getBlockCountLong() : stat.getBlockCount();
        return formatSize(totalBlocks * blockSize);
    }

    private static String getFreeExternalStorage() {
        // Any storage state other than the one compared in isExternalStorageMounted yields null
        // for both external entries.
        if (isExternalStorageMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = Build.VERSION.SDK_INT >= 18 ? sf.getBlockSizeLong() : sf.getBlockSize();
            long availCount = Build.VERSION.SDK_INT >= 18 ? sf.getAvailableBlocksLong() : sf.getAvailableBlocks();
            return formatSize(availCount * blockSize);
        }
        return null;
    }

    private static String getTotalExternalStorage() {
        if (isExternalStorageMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = Build.VERSION.SDK_INT >= 18 ? sf.getBlockSizeLong() : sf.getBlockSize();
            long blockCount = Build.VERSION.SDK_INT >= 18 ? sf.getBlockCountLong() : sf.getBlockCount();
            return formatSize(blockCount * blockSize);
        }
        return null;
    }

    // Scales bytes down by 1024 at most twice and appends the matching unit suffix
    private static String formatSize(long size) {
        // Integer division truncates: 5,000,000 bytes becomes 4882, then 4 with the second suffix,
        // and sizes under 1024 get no suffix at all. Values are never scaled more than twice, so
        // very large sizes stay large numbers in the second unit.
        String suffix = null;
        if (size >= 1024) {
            suffix = StringDecryptor.decrypt("");
            size /= 1024;
            if (size >= 1024) {
                suffix = StringDecryptor.decrypt("");
                size /= 1024;
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        if (suffix != null) {
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }
}
