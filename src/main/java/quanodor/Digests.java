/*
 * Hashes a byte array or a file's contents with a named MessageDigest algorithm, returning null on
 * any failure instead of throwing.
 */
package quanodor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Message digests of bytes and files; null when the algorithm or the file can't be used. */
public final class Digests {
    private Digests() {
    }

    public static byte[] digest(String algorithm, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] digestFile(String algorithm, File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            // The file is fed through an 8 KB buffer so that a large file is never held in memory
            // whole, and only the bytes read on each pass are hashed.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return digest.digest();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including when getInstance throws before the stream is opened
            // and in is still null.
            StreamUtils2.closeQuietly(in);
        }
    }
}
