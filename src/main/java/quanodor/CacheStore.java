/*
 * Keeps texts as files in one folder under the app's cache directory, each named by a hash of its
 * key; a single instance is made from the application context of the first caller.
 */
package quanodor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Texts cached as files by key (server responses kept for offline use). */
public final class CacheStore {
    private static CacheStore instance;
    private final File dir;

    private CacheStore(Context context) {
        dir = new File(context.getCacheDir(), StringDecryptor.decrypt(""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context.getApplicationContext());
        }
        return instance;
    }

    private File fileFor(String key) {
        // Hashing gives every key a hex name, so keys with slashes or other characters unfit for
        // file names still map to one flat file.
        return new File(dir, HashCalculator.of(key.getBytes(StandardCharsets.UTF_8)).hex());
    }

    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        try {
            Files.write(fileFor(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write may leave part of the text behind, so the file is removed and get
            // then reports nothing rather than a cut-off value.
            fileFor(key).delete();
        }
    }

    public String get(String key) {
        File file = key == null ? null : fileFor(key);
        // A null key, a missing file or a read error all give null.
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public String getString(String key) {
        return get(key);
    }

    public String getValue(String key) {
        return get(key);
    }

    /** Drops the text cached under the key. */
    public void setKey(String key) {
        if (key != null) {
            fileFor(key).delete();
        }
    }

    /** Folder of the cached texts. */
    public String getSavePath() {
        return dir.getAbsolutePath();
    }
}
