/*
 * Three helpers that turn an InputStream into a byte array: decode raw-deflate text, copy the
 * bytes as they are, or unpack gzip. Each catches every exception and returns null instead,
 * including after a partial read. inflate and gunzip close the streams they wrap, which also
 * closes the input; readAll leaves the input open for the caller.
 */
package quanodor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class StreamUtils3 {

    // Raw deflate data (no zlib header); line breaks of the text are dropped.
    public static byte[] inflate(InputStream byteArrayInputStream) {
        InflaterInputStream inflaterInputStream = null;
        BufferedReader reader = null;
        byte[] compressedData = null;
        try {
            inflaterInputStream = new InflaterInputStream(byteArrayInputStream, new Inflater(true));
            reader = new BufferedReader(new InputStreamReader(inflaterInputStream));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // An unsupported charset name throws here; the catch turns that into a null result.
            compressedData = sb.toString().getBytes(StringDecryptor.decrypt(""));
        } catch (Exception e) {

        } finally {
            PayloadEncoder2.closeQuietly((Closeable) null);
            PayloadEncoder2.closeQuietly(inflaterInputStream);
            PayloadEncoder2.closeQuietly(reader);
        }

        return compressedData;

    }

    public static byte[] readAll(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] result = null;
        try {
            // available() only sizes the first buffer; 0 is fine because ByteArrayOutputStream
            // grows as needed.
            byteArrayOutputStream = new ByteArrayOutputStream(inputStream.available());
            byte[] tmp = new byte[8000];
            int count;
            // The loop stops on any result not above zero: -1 at the end of the stream, and also a
            // read that returns 0.
            while ((count = inputStream.read(tmp)) > 0) {
                byteArrayOutputStream.write(tmp, 0, count);
            }
            byteArrayOutputStream.flush();
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {

        } finally {
            PayloadEncoder2.closeQuietly((Closeable) null);
            PayloadEncoder2.closeQuietly((Closeable) null);
            // Only the output buffer is closed; inputStream stays open and remains the caller's to
            // close.
            PayloadEncoder2.closeQuietly(byteArrayOutputStream);
        }
        return result;

    }

    public static byte[] gunzip(final InputStream compressed) {
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream bufferedOutputStream = null;
        byte[] ret = null;
        try {
            // The GZIPInputStream constructor reads the gzip header at once, so input that is not
            // gzip fails here and the method returns null.
            gzipInputStream = new GZIPInputStream(compressed);
            bufferedOutputStream = new ByteArrayOutputStream(gzipInputStream.available());
            final byte[] buffer = new byte[1024];
            int offset;
            // Reads up to 1024 bytes per step; only -1 ends the loop, so a read of 0 bytes just
            // repeats.
            while ((offset = gzipInputStream.read(buffer, 0, 1024)) != -1) {
                bufferedOutputStream.write(buffer, 0, offset);
            }
            bufferedOutputStream.flush();
            ret = bufferedOutputStream.toByteArray();
        } catch (Exception e) {

        } finally {
            // Closing the gzip stream also closes compressed.
            PayloadEncoder2.closeQuietly(gzipInputStream);
            PayloadEncoder2.closeQuietly(bufferedOutputStream);
        }
        return ret;

    }

}
