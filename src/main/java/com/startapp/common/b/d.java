package com.startapp.common.b;

import android.content.Context;
import android.util.Log;

import com.startapp.common.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import quanodor.StringDecryptor;

/**
 * A class that actually handles the serialization/deserialization of objects
 */
public class d {
    private static final String a = b.a(d.class);

    /**
     * Load an object by key, it must implement {@see Serializable}
     *
     * @param context - The application Context
     * @param key     - String key for the object to load
     * @param <T>     - type that is the type of object to load
     * @return - Object that is the loaded object that is serializable
     */
    public static <T> T a(Context context, String key) {
        return d(context, key);
    }

    /**
     * Save an object into the persistent storage, with a string key
     *
     * @param context - The application Context
     * @param key     - String key to save under
     * @param object  - {@see Serializable} object to save
     */
    public static void a(Context context, String key, Serializable object) {
        c(context, key, object);
    }

    /**
     * Asynchronously save an object into the persistent storage, with a string key
     *
     * @param context - The application Context
     * @param key     - String key to save under
     * @param object  - {@see Serializable} object to save
     */
    public static void b(final Context context, final String key, final Serializable object) {
        ThreadManager.a(ThreadManager.Priority.a,
                new Runnable() {
                    @Override
                    public void run() {
                        c(context, key, object);
                    }
                });
    }

    public static void c(Context context, String key, Serializable object) {
        if (key != null) {
            try {
                String dirPath = e(context, null);
                a(dirPath, key, object);
            } catch (Exception e) {
                new StringBuilder(StringDecryptor.decrypt("")).append(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Save an object into the cache folder of your application with a give directory name.
     * <p/>
     * Subject to being deleted when the app's cache is cleaned.
     * <p/>
     *
     * @param context   - The application Context
     * @param key       - String key to save under
     * @param directory - String directory name that resides under the cache directory name
     * @param object    - {@see Serializable} object to save
     */
    public static void a(Context context, String directory, String key, Serializable object) {
        if (key != null) {
            try {
                String dirPath = f(context, directory);
                a(dirPath, key, object);
            } catch (Exception e) {
                new StringBuilder(StringDecryptor.decrypt("")).append(e.getLocalizedMessage());
            }
        }
    }

    private static <T> T d(Context context, String key) {
        T ret = null;
        if (key != null) {
            try {
                String dirPath = e(context, null);
                ret = a(dirPath, key);
            } catch (Exception e) {
                Log.e(a, new StringBuilder(StringDecryptor.decrypt("")).append(e.getLocalizedMessage()).toString());
            } catch (Error e) {
                Log.e(a, new StringBuilder(StringDecryptor.decrypt("")).append(e.getLocalizedMessage()).toString());
            }
        }
        return ret;
    }

    /**
     * Load an object from the cache folder by directory name and a key
     * <p/>
     *
     * @param context   - The application Context
     * @param key       - String key that the object resides under
     * @param directory - String directory name under the cache directory
     * @return - Object that is the loaded object that is serializable
     */
    public static <T> T a(Context context, String directory, String key) {
        T ret = null;
        if (key != null) {
            try {
                String dirPath = f(context, directory);
                ret = a(dirPath, key);
            } catch (Exception e) {
                Log.e(a, new StringBuilder(StringDecryptor.decrypt("")).append(e.getLocalizedMessage()).toString());
            } catch (Error e) {
                Log.e(a, new StringBuilder(StringDecryptor.decrypt("")).append(e.getLocalizedMessage()).toString());
            }
        }
        return ret;
    }

    /**
     * Load all of the objects from the directory given by it's name
     * returns an empty list if none exist
     * returns null if directory isn't found
     * <p/>
     *
     * @param context       - The application Context
     * @param directoryName - String directory name under the cache directory
     * @param <T>           - object type to be retrived
     * @return - Object of the list of items
     */
    public static <T> List<T> b(Context context, String directoryName) {
        List<T> ret = new ArrayList<T>();
        try {
            String dirPath = f(context, directoryName);
            final File dir = new File(dirPath);

            if (dir.exists() && dir.isDirectory()) {
                final String[] files = dir.list();
                if (files == null) {
                    return null;
                }
                for (String fileName : files) {
                    File file = new File(dir, fileName);
                    T value;
                    Log.i(a, new StringBuilder(StringDecryptor.decrypt("")).append(file.getPath()).toString());
                    value = (T) b(file);
                    ret.add(value);
                }
            } else {
                //directory not found
                ret = null;
            }
        } catch (Exception e) {
            Log.e(a, new StringBuilder(StringDecryptor.decrypt("")).append(e.getLocalizedMessage()).toString());
        }
        return ret;
    }

    /**
     * Delete an object with a given key
     *
     * @param context - The application Context
     * @param key     - String key to save under
     */
    public static void c(Context context, String key) {
        if (key == null)
            return;

        //Delete from files
        String dirPath = e(context, key);
        a(new File(dirPath));

        //delete from cache
        String dirCachePath = f(context, key);
        a(new File(dirCachePath));
    }

    // -------------------- Private methods -------------------- //

    private static String e(Context context, String prependDir) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir().toString());
        if (prependDir != null) {
            sb.append(File.separator).append(prependDir);
        }
        return sb.toString();
    }

    private static String f(Context context, String directoryName) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getCacheDir().toString());
        if (directoryName != null) {
            sb.append(File.separator).append(directoryName);
        }
        return sb.toString();
    }

    private static void a(String dirPath, String filename, Serializable object) throws IOException {

        final File dir = new File(dirPath);

        if (dir.exists() || dir.mkdirs()) {
            File file = new File(dir, filename);
            Log.i(a, new StringBuilder(StringDecryptor.decrypt("")).append(file.getPath()).toString());
            a(object, file);
        }
    }

    private static <T> T a(String dirPath, String filename) throws IOException, ClassNotFoundException {

        T ret = null;
        final File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File file = new File(dir, filename);
            if (file.exists()) {
                Log.i(a, new StringBuilder(StringDecryptor.decrypt("")).append(file.getPath()).toString());
                ret = (T) b(file);
            }
        }
        return ret;
    }

    private static void a(File filePath) {
        if (filePath.isDirectory()) {
            for (File child : filePath.listFiles()) {
                a(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        filePath.delete();
    }

    private static void a(Serializable object, File file) throws FileNotFoundException, IOException {
        final FileOutputStream fileOos = new FileOutputStream(file);
        ObjectOutputStream out = new ObjectOutputStream(fileOos);
        out.writeObject(object);
        out.close();
        fileOos.close();
    }

    private static <T> T b(File file) throws FileNotFoundException, StreamCorruptedException, IOException, OptionalDataException, ClassNotFoundException {
        final FileInputStream fileIs = new FileInputStream(file);
        ObjectInputStream in = new ObjectInputStream(fileIs);
        T ret = (T) in.readObject();

        in.close();
        fileIs.close();
        return ret;
    }
}
