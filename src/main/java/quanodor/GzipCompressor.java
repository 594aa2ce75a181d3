/*
 * Wraps byte arrays in gzip format and unwraps them with java.util.zip streams; an empty array is
 * returned unchanged in both directions.
 */
package quanodor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor implements CompressionHelper.Compressor {

	@Override
	public byte[] compress(byte[] bs) {

		if (bs.length == 0) {
			return bs;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(bs);
			// finish() writes the gzip trailer, so out is complete only after this step.
			gzip.finish();
			gzip.close();
		} catch (IOException e) {

		}
		return out.toByteArray();
	}

	@Override
	public byte[] decompress(byte[] bs) {
		if (bs.length == 0) {
			return bs;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(bs);
		try {
			GZIPInputStream gunzip = new GZIPInputStream(in);
			byte[] buffer = new byte[1024];
			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}

		} catch (IOException e) {

		}
		// After an IOException the bytes produced before it are returned, which may be a partial
		// or empty array.
		return out.toByteArray();
	}

}
