/*
 * Picks a Compressor by matching a key case-insensitively against two decoded names, deflate or
 * gzip, and serves it through one process-wide instance built from the first key given. compress
 * and decompress return null when no key was stored.
 */
package quanodor;

import android.text.TextUtils;

public class CompressionHelper {
	private static CompressionHelper instance;
	private String compressionKey;

	Compressor compressor;

	public CompressionHelper() {
		super();
	}


	private CompressionHelper(String key) {
		super();
		if (!TextUtils.isEmpty(key)) {
			compressionKey = key.trim();

			// The untrimmed key is compared; a key matching neither name leaves compressor unset.
			if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
				compressor = new DeflateCompressor();
			} else if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
				compressor = new GzipCompressor();
			}
		}
	}

	public interface Compressor {
		public byte[] compress(byte[] bs);

		public byte[] decompress(byte[] bs);
	}

	public static String getCompressionName(){
		return StringDecryptor.decrypt("");
	}

	/**
	 * Later keys are ignored once the instance exists; e.g. getInstance(a) followed by
	 * getInstance(b) both use the compressor chosen for a.
	 */
	public static final CompressionHelper getInstance(String key) {
		if (instance == null) {
			instance = new CompressionHelper(key);
		}

		return instance;
	}

	public byte[] compress(byte[] data) {

		if(TextUtils.isEmpty(compressionKey)){
			return null;
		}

		return compressor.compress(data);
	}

	public byte[] decompress(byte[] data) {

		if(TextUtils.isEmpty(compressionKey)){
			return null;
		}

		return compressor.decompress(data);
	}
}
