/*
 * Compresses and decompresses zlib-format byte arrays with java.util.zip, draining the Deflater or
 * Inflater through a 1024-byte buffer into a growing output stream.
 */
package quanodor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflateCompressor implements CompressionHelper.Compressor {

	@Override
	public byte[] compress(byte[] data) {
		Deflater compresser = new Deflater();
		compresser.setLevel(Deflater.BEST_COMPRESSION);
		compresser.setInput(data);
		// finish() marks the input complete, which lets finished() become true so the loop ends.
		compresser.finish();
		// The initial capacity equals the input length; the stream grows if the output is larger.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);

		byte[] buf = new byte[1024];
		while (!compresser.finished()) {
			int i = compresser.deflate(buf);
			bos.write(buf, 0, i);
		}
		// end() frees the native zlib memory at once instead of leaving it to garbage collection.
		compresser.end();
		try {
			bos.close();
		} catch (IOException e) {

		}

		return bos.toByteArray();
	}

	@Override
	public byte[] decompress(byte[] data) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);

		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);

		byte[] buf = new byte[1024];
		while (!inflater.finished()) {
			try {
				int i = inflater.inflate(buf);
				bos.write(buf, 0, i);
			} catch (DataFormatException e) {

			}
		}
		inflater.end();

		try {
			bos.close();
		} catch (IOException e) {

		}

		return bos.toByteArray();
	}

}
