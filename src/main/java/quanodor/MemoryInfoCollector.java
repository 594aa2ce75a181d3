/*
 * Records heap usage in a compact form when a crash is handled, and on an OutOfMemoryError also
 * writes a heap dump. The dump is written only if free space on the data partition exceeds the
 * used heap plus a 100 MiB margin. A successful dump is marked with the DUMP policy.
 */
package quanodor;

import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

public class MemoryInfoCollector extends BaseCrashHandler {
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes of spare storage required beyond the heap size.
     */
    private static final int MB_THRESHOLD = 100 * 1024 * 1024;

    public static boolean isUnknown(String system) {
        // Called on the decrypted constant, so a null argument gives false.
        return StringDecryptor.decrypt("").equals(system);
    }

    private static String formatSize(long size) {
        String suffix = null;
        // Divides by 1024 at most twice with truncation; for example 5,000,000 becomes 4882 and
        // then 4, with the second suffix. Values under 1024 get no suffix.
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

    private static long availableStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            return fs.getBlockSizeLong() * fs.getAvailableBlocksLong();
        } else {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            // Casts before multiplying so the int block size times the block count cannot overflow
            // int.
            return (long) fs.getBlockSize() * fs.getAvailableBlocks();
        }
    }

    @Override
    public void handle(CacheApi cache, Thread thread, Throwable ex) {
        Runtime runtime = Runtime.getRuntime();
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();
        long maxMemory = runtime.maxMemory();

        cache.getStore().putString(StringDecryptor.decrypt(""), formatSize(usedMemory));
        cache.getStore().putString(StringDecryptor.decrypt(""), formatSize(maxMemory));

        try {
            long availStorage = availableStorage();
            boolean outOfMemory = ex instanceof OutOfMemoryError;
            // Example: 60 MiB used needs more than 160 MiB available.
            boolean enoughStorage = availStorage > usedMemory + MB_THRESHOLD;
            if (outOfMemory && enoughStorage) {
                File hprofFile = cache.getFiles().getFile(StringDecryptor.decrypt(""));
                // May throw: IOException
                Debug.dumpHprofData(hprofFile.getAbsolutePath());
                cache.setPolicy(StringDecryptor.decrypt(""), CacheApi.Policy.DUMP);
            }
        } catch (IOException e) {
            // Intentionally ignored
        }
    }
}
