/*
 * Turns a string, a byte array or a file into the hex form of a digest, using an algorithm name
 * from StringDecryptor. The result is null for null input, for an empty array, or when the file
 * digest fails; fixedString returns the same eight characters every time.
 */
package quanodor;

import java.io.File;

public class CipherCodec {

	public static String encode(String plain) {
		if (null == plain) {
			return null;
		}
		// getBytes uses the platform default charset, so the same text can give a different hash
		// on devices with a different default charset.
		final byte[] calculatedDigest = Digests.digest(StringDecryptor.decrypt("PS1W"),
				plain.getBytes());
		return HashHex.hashToHex(calculatedDigest);
	}

	public static String encode(File file) {
		final byte[] digestBytes = Digests.digestFile(StringDecryptor.decrypt("PS1W"), file);
		if (digestBytes == null) {
			return null;
		}
		return HashHex.hashToHex(digestBytes);
	}

	public static String encode(byte[] data) {
		if (null == data || data.length == 0) {
			return null;
		}
		return HashHex.hashToHex(Digests.digest(StringDecryptor.decrypt("PS1W"), data));
	}

	public static String constantString() {
		final byte[] b = new byte[] { 'K', 'E', 'Y', '_', 'H', 'E', 'R', 'E' };
		return new String(b);
	}
}
