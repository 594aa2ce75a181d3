/*
 * Collects the crash reporter's small helpers: stream copying, file reading and writing, MD5 and
 * CRC32 hashing, and queries of package version, free memory, network type and device id. Every
 * stream helper goes through copyAll, which always closes the input but leaves the output to its
 * caller. Report locations are built in two steps: resolvePath gives the directory for a report
 * type, and withKind and kindOf put on or read back a kind suffix after the last '#'.
 */
package quanodor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.CRC32;

import defPackage.ReportConfig;

/** File, hash, process and device helpers of the crash reporter. */
public final class CrashUtils {
    /** Where a report comes from; its directory under the reporter's base path. */
    public enum ReportType { UNCAUGHT, CAUGHT, BACKGROUND }

    /** A report path carries its kind as a suffix: none for NORMAL. */
    public enum FileKind { NORMAL, PENDING, ALTERNATE }

    /**
     * Result of networkType: NONE when no network is connected.
     */
    public enum NetType { NONE, WIFI, MOBILE }

    /**
     * withKind and kindOf both split at the last occurrence, so one suffix at most is ever
     * recognised.
     */
    private static final String KIND_SEPARATOR = "#";

    /**
     * Seeded from the http.agent system property; the AtomicReference lets another thread replace
     * it without locking.
     */
    public static final AtomicReference<String> userAgent = new AtomicReference<>(System.getProperty("http.agent", ""));

    private CrashUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        StreamUtils2.closeQuietly(closeable);
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory. A null or missing file is a no-op. If listFiles returns null, the delete is still
     * tried, and the first entry that cannot be removed throws and stops the walk.
     */
    public static void deleteRecursively(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    /**
     * dot > 0 keeps names that only start with a dot: ".nomedia" stays as it is, while "a.b.txt"
     * becomes "a.b".
     */
    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String nameOf(File file) {
        return removeExtension(file.getName());
    }

    /**
     * Swallows any IOException, so a partial copy looks the same as a full one; the caller still
     * owns and must close out.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            copyAll(in, out);
        } catch (IOException ignored) {
        }
    }

    private static void copyAll(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        try {
            int n;
            // Stops at end of stream (-1).
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The target is opened before the source, so a missing source still leaves an empty target
     * file; the finally block closes it.
     */
    public static void copyFile(File from, File to) throws IOException {
        FileOutputStream out = new FileOutputStream(to);
        try {
            copyAll(new FileInputStream(from), out);
        } finally {
            closeQuietly(out);
        }
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        File parent = file.getParentFile();
        // The result of mkdirs is ignored; if it fails, the FileOutputStream constructor throws.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
            out.flush();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Decodes the whole file as UTF-8 in memory; returns null on any IOException instead of
     * throwing.
     */
    public static String readFile(File file) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyAll(new FileInputStream(file), out);
            return new String(out.toByteArray(), Charset.forName("UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readText(File file) {
        return readFile(file);
    }

    /**
     * Hex MD5 of the bytes; any failure yields an empty string instead of an exception.
     */
    public static String digest(byte[] data) {
        try {
            return HexUtils.toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    public static String digest(String text) {
        return digest(text.getBytes(Charset.forName("UTF-8")));
    }

    public static String hashString(String text) {
        return digest(text);
    }

    public static String hashBytes(byte[] data) {
        return digest(data);
    }

    /**
     * Loads the whole file into memory before hashing, so large files cost their full size in
     * heap; null when unreadable, unlike digest.
     */
    public static String hashFile(File file) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyAll(new FileInputStream(file), out);
            return digest(out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Streams the file in 8 KB chunks, so memory stays constant; unlike hashFile it throws on read
     * errors.
     */
    public static long checksum(File file) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                crc.update(buffer, 0, n);
            }
        } finally {
            closeQuietly(in);
        }
        return crc.getValue();
    }

    /**
     * Concatenates the raw bytes of all signatures in array order; a null array gives a
     * zero-length array.
     */
    public static byte[] getSignatureBytes(Signature[] signatures) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (signatures != null) {
            for (Signature signature : signatures) {
                byte[] bytes = signature.toByteArray();
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }

    public static String getProcessName() {
        return ProcessUtils.getProcessName();
    }

    /**
     * Any failure, such as a missing package, gives -1.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * availMem is in bytes; -1 when the activity service is unavailable.
     */
    public static long getFreeMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return -1;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    public static NetType networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected network other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    public static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is hashed as an empty id, so callers always get a digest string rather
        // than null.
        return digest(id == null ? "" : id);
    }

    /**
     * Example: base "/crash" with CAUGHT gives "/crash" + separator + "caught".
     */
    public static String resolvePath(String basePath, ReportType type) {
        return basePath + File.separator + type.name().toLowerCase();
    }

    /**
     * Drops any existing suffix first, so kinds replace each other instead of stacking:
     * "r1#pending" with ALTERNATE gives "r1#alternate", and with NORMAL gives "r1".
     */
    public static String withKind(String path, FileKind kind) {
        String base = path;
        int sep = base.lastIndexOf(KIND_SEPARATOR);
        if (sep >= 0) {
            base = base.substring(0, sep);
        }
        return kind == FileKind.NORMAL ? base : base + KIND_SEPARATOR + kind.name().toLowerCase();
    }

    /**
     * The inverse of withKind: a null path, a path without '#', or an unknown suffix all count as
     * NORMAL.
     */
    public static FileKind kindOf(ReportConfig config) {
        int sep = config.path == null ? -1 : config.path.lastIndexOf(KIND_SEPARATOR);
        if (sep >= 0) {
            String suffix = config.path.substring(sep + 1);
            for (FileKind kind : FileKind.values()) {
                if (kind.name().toLowerCase().equals(suffix)) {
                    return kind;
                }
            }
        }
        return FileKind.NORMAL;
    }
}
