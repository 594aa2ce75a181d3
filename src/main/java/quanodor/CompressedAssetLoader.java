/*
 * Loads a versioned, deflate-compressed binary asset into a ByteBuffer. openStream compares the
 * version header of the APK asset with that of a file from the resolver or the app's files
 * directory, and keeps the newer stream. Both version reads consume the header bytes, so
 * readCompressed starts on the size/CRC fields. Any read, inflate or CRC failure yields null.
 */
package quanodor;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class CompressedAssetLoader {
    public static final String HEADER_KEY = StringDecryptor.decrypt("XhlR");

    private static final SizedLruCache cache = new SizedLruCache(1024);
    private static FileResolver resolver;

    public static ByteBuffer loadAsset(Context context, String name) {
        ByteBuffer data = null;
        InputStream in = openStream(context, name);
        if (in != null) {
            data = readCompressed(in);
            StreamUtils2.closeQuietly(in);
        }
        return data;
    }

    private static InputStream openStream(Context context, String name) {
        InputStream in1 = null;
        // Stays 0 when the asset cannot be opened, and becomes -1 when the asset lacks the header
        // byte.
        int version1 = 0;
        try {
            in1 = context.getAssets().open(name);
            version1 = readVersion(in1);
        } catch (Exception e) {
        }
        FileResolver res = resolver;
        File f;
        if (res != null) {
            f = res.resolve(context, name);
        } else {
            f = context.getFileStreamPath(name);
        }
        if (f != null && f.isFile()) {
            try {
                InputStream in2 = new FileInputStream(f);
                int version2 = readVersion(in2);
                // The file must be strictly newer; on a tie the bundled asset wins, and a file
                // without the header (-1) never beats a missing asset (0).
                if (version2 > version1) {
                    StreamUtils2.closeQuietly(in1);
                    return in2;
                } else {
                    StreamUtils2.closeQuietly(in2);
                }
            } catch (Exception e) {
            }
        }
        return in1;
    }

    private static ByteBuffer readCompressed(InputStream in1) {
        ByteBuffer data = null;
        InflaterInputStream in2 = null;
        try {
            DataInputStream in = new DataInputStream(in1);
            int bufferSize = in.readUnsignedShort();
            // Two unsigned shorts form the stored CRC; for example 0x1234 and 0x5678 give
            // 0x12345678, and the long shift keeps values above 2^31 positive.
            long crc32 = (long) in.readUnsignedShort() << 16 | in.readUnsignedShort();
            byte[] raw = new byte[bufferSize];
            // nowrap=true expects raw deflate data with no zlib header or trailer, directly after
            // the six header bytes.
            in2 = new InflaterInputStream(in1, new Inflater(true));
            StreamUtils2.readFully(in2, raw);
            CRC32 s = new CRC32();
            s.update(raw);
            // On a mismatch data stays null, so a corrupt payload is treated the same as a missing
            // one.
            if (s.getValue() == crc32) {
                data = ByteBuffer.wrap(raw);
            }
        } catch (Exception e) {
        } finally {
            StreamUtils2.closeQuietly(in2);
        }
        return data;
    }

    private static int readVersion(InputStream in) {
        int version = -1;
        try {
            // The header is one byte equal to 2 followed by a big-endian int; any other first byte
            // leaves -1.
            if (in.read() == 2) {
                DataInputStream instream = new DataInputStream(in);
                version = instream.readInt();
            }
        } catch (Exception e) {
        }
        return version;
    }

    public static void setResolver(FileResolver resolver) {
        CompressedAssetLoader.resolver = resolver;
    }

    public interface FileResolver {
        File resolve(Context context, String asset);
    }
}
