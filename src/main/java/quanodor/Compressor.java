/*
 * Compresses a byte range with raw DEFLATE at the highest compression level and returns the
 * compressed bytes.
 */
package quanodor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class Compressor {

    public static byte[] deflate(byte[] data) {
        return deflate(data, 0, data.length);
    }

    public static byte[] deflate(byte[] data,int off,int len) {
        // The true argument selects nowrap mode, so the output has no zlib header or checksum and
        // must be inflated with a nowrap Inflater.
        java.util.zip.Deflater deflater = new java.util.zip.Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream bOs = new ByteArrayOutputStream();
        DeflaterOutputStream outputStream = new DeflaterOutputStream(bOs, deflater);
        try {
            outputStream.write(data, off, len);
            outputStream.finish();
            outputStream.flush();
        } catch (Exception e) {
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
            // A Deflater handed to DeflaterOutputStream is not ended by close, so end is called
            // here to release its native memory.
            deflater.end();
        }
        return bOs.toByteArray();
    }
}
