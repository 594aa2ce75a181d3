/*
 * Reads an entire stream into a byte array in one of three ways: decoding raw deflate as text,
 * copying it as is, or gunzipping it. Each returns null instead of throwing when anything fails.
 */
package quanodor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class StreamUtils {
    /**
     * Inflater(true) expects raw deflate with no zlib header. Reading line by line drops line
     * breaks, so "a\nb" comes back as the bytes of "ab"; text is decoded with the default charset
     * and re-encoded with the given one.
     */
    public static byte[] inflate(InputStream inputStream) {
        InflaterInputStream in = null;
        BufferedReader br = null;
        byte[] bytes;
        try {
            in = new InflaterInputStream(inputStream, new Inflater(true));
            br = new BufferedReader(new InputStreamReader(in));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            String result = sb.toString();
            bytes = result.getBytes(StringDecryptor.decrypt(""));
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtils2.closeQuietly(in);
            StreamUtils2.closeQuietly(br);
        }
        return bytes;
    }

    public static byte[] readAll(InputStream inputStream) {
        byte[] bytes;
        ByteArrayOutputStream outputStream = null;
        try {
            // available() is only a hint for the initial capacity.
            outputStream = new ByteArrayOutputStream(inputStream.available());
            byte[] buffer = new byte[8000];
            int count;
            // With a non-empty buffer, read returns at least one byte or -1, so the loop ends only
            // at end of stream.
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();
            bytes = outputStream.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtils2.closeQuietly(outputStream);
        }
        return bytes;
    }

    /**
     * The gzip header is read in the GZIPInputStream constructor, so input that is not gzip throws
     * there and the method returns null.
     */
    public static byte[] gunzip(final InputStream inputStream) {
        GZIPInputStream gunzip = null;
        ByteArrayOutputStream out = null;
        byte[] bytes;

        try {
            gunzip = new GZIPInputStream(inputStream);
            out = new ByteArrayOutputStream(gunzip.available());
            byte[] buffer = new byte[1024];
            int n;
            while ((n = gunzip.read(buffer, 0, 1024)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            bytes = out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtils2.closeQuietly(gunzip);
            StreamUtils2.closeQuietly(out);
        }

        return bytes;
    }
}
