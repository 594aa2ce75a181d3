/*
 * Loads a native library by name. If System.loadLibrary is skipped or fails, it falls back to a
 * readable copy in the files directory or one extracted from the app's own APK. A system property
 * read once through reflection and cached in a static field decides whether the normal load is
 * skipped. The fallback searches for the mapped file name, then extracts the matching APK zip
 * entry to the app's file stream path and loads it by absolute path. If both steps find nothing,
 * it retries System.loadLibrary.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {
    private static String cachedProperty;

    /**
     * Returns false only for a null context or when the fallback also fails.
     */
    public static boolean loadNativeLibrary(Context context, String libName) {
        if (context == null) {
            return false;
        } else if (StringDecryptor.decrypt("").equals(getCachedProperty())) {
            return loadLibraryFallback(context, libName);
        } else {
            try {
                System.loadLibrary(libName);
                return true;
            } catch (Throwable e) {
                return loadLibraryFallback(context, libName);
            }
        }
    }

    private static final boolean loadLibraryFallback(Context context, String libName) {
        // mapLibraryName turns a bare name such as "foo" into the platform file name, "libfoo.so"
        // on Android.
        String mappedname = System.mapLibraryName(libName);
        String internalPath = null;
        String linkPath = null;
        if (context.getFilesDir() != null) {
            linkPath = findFileInPaths(mappedname, context.getFilesDir().getAbsolutePath());
        }
        if (TextUtils.isEmpty(linkPath)) {
            android.content.pm.ApplicationInfo appInfo = context.getApplicationInfo();
            // publicSourceDir is the installed APK path, opened below as a zip file.
            linkPath = appInfo.publicSourceDir;
            internalPath = context.getFileStreamPath(mappedname).getAbsolutePath();
            linkPath = extractLibraryEntry(linkPath, internalPath, mappedname);
        }
        try {
            // An empty path means neither search nor extraction produced a file, so the system
            // loader is tried once more.
            if (TextUtils.isEmpty(linkPath)) {
                System.loadLibrary(libName);
            } else {
                System.load(linkPath);
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * After the first call cachedProperty is never null, because an empty or missing property is
     * replaced by a decrypted default.
     */
    private static String getCachedProperty() {
        if (cachedProperty != null) {
            return cachedProperty;
        }
        String property = readSystemProperty(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(property)) {
            property = StringDecryptor.decrypt("");
        }
        cachedProperty = property;
        return cachedProperty;
    }

    public static String getLibraryDirName() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Returns destPath only after a full copy. It returns null when the zip entry is missing or
     * any step throws, including a failing close in the inner finally. Any existing file at
     * destPath is deleted before the entry is looked up.
     */
    static String extractLibraryEntry(String sourceApkPath, String destPath, String entryName) {
        ZipFile zipFile = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String result = null;
        try {
            zipFile = new ZipFile(sourceApkPath);
            File destFile = new File(destPath);
            if (destFile.exists()) {
                destFile.delete();
            }
            // The entry path is a decrypted prefix, the library directory name, a decrypted
            // separator and the mapped file name.
            String entryPath = StringDecryptor.decrypt("") + getLibraryDirName() + StringDecryptor.decrypt("") + entryName;
            ZipEntry zipEntry = zipFile.getEntry(entryPath);
            if (zipEntry == null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
                return null;
            }
            boolean extracted = false;
            try {
                inputStream = zipFile.getInputStream(zipEntry);
                outputStream = new FileOutputStream(destPath);
                byte[] buffer = new byte[4096];
                int bytesRead;
                // The loop stops only on -1, so reads of zero bytes simply continue.
                while ((bytesRead = inputStream.read(buffer)) >= 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
                outputStream.close();
                // Passing ownerOnly false makes the extracted file readable and executable for all
                // users, not just the app.
                destFile.setReadable(true, false);
                destFile.setExecutable(true, false);
                extracted = true;
            } catch (Exception e) {
            } finally {
                if (outputStream != null) {
                    // Calling close again on an already-closed FileOutputStream has no effect, so
                    // the success path is unaffected.
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            if (extracted) {
                result = destPath;
            }
            return result;
        } catch (Exception e) {
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Splits paths on a decrypted separator and returns the absolute path of the first candidate
     * that can be read. It returns null for empty paths or when no candidate is readable.
     */
    static String findFileInPaths(String fileName, String paths) {
        if (!TextUtils.isEmpty(paths)) {
            for (String p : paths.split(StringDecryptor.decrypt(""))) {
                File file = new File(p, fileName);
                if (file.canRead()) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * Invokes a static method looked up by decrypted class and method names, taking one String
     * argument. Any Throwable, including a missing class or method, yields null.
     */
    private static String readSystemProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String propertyName = StringDecryptor.decrypt("");

        String result = null;
        try {
            Class propertyClass = Class.forName(propertyName);
            String getMethodName = StringDecryptor.decrypt("");
            Method getMethod = propertyClass.getDeclaredMethod(getMethodName, String.class);
            getMethod.setAccessible(true);
            result = (String) getMethod.invoke(null, key);
        } catch (Throwable ignored) {
        }
        return result;
    }
}
