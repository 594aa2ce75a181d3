package defPackage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import quanodor.StringDecryptor;

class CacheDirManager {
    private static final long FALLBACK_CACHE_MAX_BYTES = 100 * 1024 * 1024;

    /**
     * Free space is checked only once this many bytes have accumulated.
     */
    private static final int BYTES_DOWNLOADED_THRESHOLD =
            1024 * 1024 * 3;

    private static CacheDirManager instance;

    private final Context appContext;

    private final File cacheDir;

    private final File filesDir;

    private final File externalDir;

    private final File downloadDir;

    /**
     * Counter used to accumulate written byte counts towards the
     * BYTES_DOWNLOADED_THRESHOLD limit; once the limit is reached, a storage
     * space check will be performed and the counter will reset.
     */
    private int bytesWritten = 0;

    private int sequence = 0;

    private Thread owner = null;

    private CacheDirManager(Context context) {
        appContext = context.getApplicationContext();
        cacheDir = context.getCacheDir();
        filesDir = appContext.getFilesDir();
        externalDir = Environment.getExternalStorageDirectory();
        downloadDir = Environment.getDownloadCacheDirectory();
    }

    private synchronized int addBytes(long dataBytes) {
        bytesWritten += dataBytes;
        return bytesWritten;
    }

    /**
     * Cache quota left after subtracting the sizes of the directory's files.
     */
    private long remainingQuota(File dir)
    {
        File[] files = dir.listFiles();
        if (null == files)
        {
            return FALLBACK_CACHE_MAX_BYTES;
        }

        long remain = FALLBACK_CACHE_MAX_BYTES;
        for (File file : files)
        {
            remain -= file.length();
        }

        return remain;
    }

    static synchronized CacheDirManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDirManager(context);
        }
        return instance;
    }

    /**
     * Throws when the directory lacks free space for the given number
     * of bytes.
     */
    private synchronized void verifyCapacity(File dir, long fileSize, int seq)
            throws DownloadException {
        if (fileSize == 0) {
            return;
        }
        long freeStorage = availableBytes(dir);
        if (freeStorage < 10 * 1024 * 1024) {
            freeStorage = availableBytes(dir);
            if (freeStorage < 10 * 1024 * 1024) {
                if(!dir.equals(downloadDir)) {
                    throw new DownloadException(198,
                            StringDecryptor.decrypt("") + dir + StringDecryptor.decrypt(""));
                }
            }
        }
        if (dir.equals(cacheDir)) {
            freeStorage = remainingQuota(cacheDir);
            if (freeStorage < fileSize) {
                freeStorage = remainingQuota(cacheDir);
            }
        }
        if (freeStorage < fileSize) {
            throw new DownloadException(198,
                    StringDecryptor.decrypt("") + dir + StringDecryptor.decrypt(""));
        }
    }

    private long availableBytes(File dir)
    {
        StatFs fsStat = new StatFs(dir.getPath());

        return fsStat.getBlockSize() * (fsStat.getAvailableBlocks() - 4L);
    }

    private synchronized void resetBytes()
    {
        bytesWritten = 0;
    }

    File getCacheDir() {
        return cacheDir;
    }

    /**
     * Accumulates the written bytes and, once the threshold is reached,
     * calls resolveAndCheck to resolve the target directory and assess
     * the remaining free space in it.
     */
    void reserveSpace(int seq, String fileName, long fileSize)
            throws DownloadException
    {
        if (addBytes(fileSize) < BYTES_DOWNLOADED_THRESHOLD) {
            return;
        }
        resolveAndCheck(seq, fileName, fileSize);
    }

    /**
     * Resolve the target directory of the file against the external storage,
     * internal cache, download cache and internal files directories, or the
     * storage roots reported by FileUtils, then verify the directory has
     * enough space for the file.
     */
    void resolveAndCheck(int seq, String fileName, long fileSize)
            throws DownloadException {
        resetBytes();
        if (fileName == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        File dir = null;
        if(fileName.startsWith(externalDir.getPath())) {

            dir = externalDir;
        }else if(fileName.startsWith(cacheDir.getPath())){

            dir = cacheDir;

        }else if(fileName.startsWith(downloadDir.getPath())) {

            dir = downloadDir;
        }else if(fileName.startsWith(filesDir.getPath())){

            dir = filesDir;
        }else {
            dir = null;
        }

        if(dir == externalDir)
        {
            String extState = Environment.getExternalStorageState();
            if(! extState.equals(StringDecryptor.decrypt("")))
            {
                throw new DownloadException(199, StringDecryptor.decrypt(""));
            }
        }else if(dir == null)
        {

            String primaryPath = FileUtils.getPrimaryStoragePath(appContext);
            if(primaryPath != null)
            {
                if(fileName.startsWith(primaryPath))
                {
                    if(!FileUtils.isStorageAvailable(appContext)){
                        throw new DownloadException(199, StringDecryptor.decrypt(""));
                    }
                    dir = new File(primaryPath);
                }
            }

            if(dir == null)
            {
                String secondPath = FileUtils.getSecondaryStoragePath(appContext);
                if(secondPath != null && fileName.startsWith(secondPath))
                {
                    dir = new File(secondPath);
                }
            }

        }

        verifyCapacity(dir, fileSize, seq);
    }
}
