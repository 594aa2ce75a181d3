/*
 * Keeps bitmaps in a process-wide two-level cache: a BitmapMemoryCache in front of a FileUtils2
 * disk store. init stores the context and builds both levels. Until init runs, or after clear,
 * put, get and remove do nothing or return null, because they require both levels. Writes reach
 * memory at once and disk on a background task, while reads try memory first and copy any disk hit
 * back into memory.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

public class BitmapCache2 {
    private static BitmapMemoryCache memoryCache;
    private static FileUtils2 diskCache;
    private static int memoryCacheSize = 40;
    private static int diskCacheSizeMb = 500;
    public static String diskCacheDir = StringDecryptor.decrypt("");
    private static Context appContext = null;

    /**
     * Must run before any other call. The context is stored first because initDiskCache passes it
     * to every FileUtils2 constructor.
     */
    public static void init(Context context) {
        appContext = context;
        initCaches();
    }

    private static void initCaches() {
        initDiskCache();
        initMemoryCache();
    }

    private static void initMemoryCache() {
        if(memoryCacheSize > 0) {
            memoryCache = new BitmapMemoryCache(memoryCacheSize);
        } else {
            memoryCache = new BitmapMemoryCache();
        }
    }

    private static void initDiskCache() {
        // Each setting is passed only when it is set, meaning a positive size or a non-empty
        // directory, which gives four constructor choices. The default 500 MB becomes 500 * 1024 *
        // 1024 = 524,288,000 bytes, which still fits in an int.
        if(diskCacheSizeMb > 0 && !TextUtils.isEmpty(diskCacheDir)) {
            diskCache = new FileUtils2(appContext, diskCacheDir, diskCacheSizeMb * 1024 * 1024);
        } else if(diskCacheSizeMb > 0) {
            diskCache = new FileUtils2(appContext, diskCacheSizeMb * 1024 * 1024);
        } else if(!TextUtils.isEmpty(diskCacheDir)) {
            diskCache = new FileUtils2(appContext, diskCacheDir);
        } else {
            diskCache = new FileUtils2(appContext);
        }
    }

    public static void put(final String key, Bitmap bitmap) {
        if(memoryCache == null || diskCache == null) {
            return;
        }

        memoryCache.put(key, bitmap);

        // The disk write runs off the calling thread through Bolts. Its true/false result goes to
        // a UI-thread continuation that discards it, so the caller never learns whether the disk
        // write succeeded.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return writeDisk(key, bitmap);
            }
        }).onSuccess(new Continuation<Object, Void>() {
            @Override
            public Void then(Task<Object> task) throws Exception {
                return ignoreResult(task);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private static Object writeDisk(final String key, Bitmap bitmap) throws Exception {
        if(diskCache.put(key, bitmap)) {
            return true;
        }
        return false;
    }

    private static Void ignoreResult(Task<Object> task) throws Exception {
        return null;
    }

    public static Bitmap get(String key) {
        if(key == null) {
            return null;
        }

        if(memoryCache == null || diskCache == null) {
            return null;
        }

        Bitmap bmp = memoryCache.get(key);
        if(bmp == null) {
            bmp = diskCache.get(key);
            if(bmp != null) {
                memoryCache.put(key, bmp);
            }
        } else if(bmp.isRecycled()) {
            bmp = diskCache.get(key);
            if(bmp != null) {
                memoryCache.put(key, bmp);
            }
        }
        return bmp;
    }

    public static void clear() {
        if(memoryCache != null && diskCache != null) {
            memoryCache.clear();
            diskCache.clear();
        }
        // Both fields are nulled even when clearing was skipped, so init must be called again
        // before the cache works.
        memoryCache = null;
        diskCache = null;
    }

    public static void remove(String key) {
        if(memoryCache != null && diskCache != null) {
            memoryCache.remove(key);
            diskCache.remove(key);
        }
    }

    /**
     * Checks each level that exists, memory first. Unlike get, a null key is not rejected here and
     * is handed to the levels.
     */
    public static boolean contains(String key) {
        if(memoryCache != null && memoryCache.contains(key)) {
            return true;
        }
        if(diskCache != null && diskCache.contains(key)) {
            return true;
        }
        return false;
    }
}
