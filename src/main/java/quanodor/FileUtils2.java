/*
 * Writing a bitmap trims the cache right after. Reading a bitmap refreshes its file's modification
 * time, so the trim removes whatever was read or written least recently.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Bitmaps kept as PNG files in a cache folder by key (the file name is the key's MD5); past the size
 * limit the oldest files go first.
 */
public class FileUtils2 {
    /**
     * 50 MiB, that is 52,428,800 bytes.
     */
    private static final int DEFAULT_MAX_BYTES = 50 * 1024 * 1024;
    private final File dir;
    private final long maxBytes;

    public FileUtils2(Context context) {
        this(context, StringDecryptor.decrypt(""), DEFAULT_MAX_BYTES);
    }

    public FileUtils2(Context context, String dirName) {
        this(context, dirName, DEFAULT_MAX_BYTES);
    }

    public FileUtils2(Context context, int maxBytes) {
        this(context, StringDecryptor.decrypt(""), maxBytes);
    }

    /**
     * The int limit is widened to long, so a limit set through this constructor is at most
     * Integer.MAX_VALUE bytes.
     */
    public FileUtils2(Context context, String dirName, int maxBytes) {
        this.dir = getCacheDir(context, dirName);
        this.maxBytes = maxBytes;
    }

    /** The cache folder of that name (created when missing). */
    public static File getCacheDir(Context context, String dirName) {
        // With a null name, the app's cache root itself is used as the folder.
        File dir = new File(context.getCacheDir(), dirName == null ? "" : dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File fileFor(String key) {
        // Hashing the key gives a valid file name for any string, and the same key always maps to
        // the same file, so a second put overwrites the first.
        return new File(dir, HashCalculator.of(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)).hex());
    }

    public boolean put(String key, Bitmap bitmap) throws IOException {
        // Returns false without touching the disk when there is nothing valid to store.
        if (key == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(fileFor(key))) {
            // PNG is lossless, so the quality value has no effect.
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            trim();
            return written;
        }
    }

    public Bitmap get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        // Marks the file as just used, so it moves to the back of the eviction order.
        file.setLastModified(System.currentTimeMillis());
        // decodeFile returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public boolean contains(String key) {
        return fileFor(key).exists();
    }

    public void remove(String key) {
        fileFor(key).delete();
    }

    public void clear() {
        // listFiles returns null if the folder is gone; subfolders are not emptied.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // Sorts oldest first and deletes until the total fits. With a limit of 100 and files of 60
        // (oldest), 50 and 30, the total of 140 falls to 80 after the first file is deleted, and
        // the loop stops.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
