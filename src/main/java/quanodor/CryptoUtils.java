/*
 * Provides key-based encryption helpers and Base64 text encoding, with every algorithm and
 * transformation name supplied at runtime by StringDecryptor. Each method catches its own failures
 * and returns null, or an empty string for Base64, instead of throwing, so callers must check
 * every result.
 */
package quanodor;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	/**
	 * DESKeySpec uses the first 8 bytes of the seed in the default charset; a seed shorter than 8
	 * bytes throws, which lands in the catch and gives null.
	 */
	public static byte[] decryptDes(byte[] enc, String seed) {
		try {
			SecureRandom random = new SecureRandom();

			DESKeySpec desKey = new DESKeySpec(seed.getBytes());
			SecretKeyFactory keyFactory = 
				SecretKeyFactory.getInstance(StringDecryptor.decrypt(""));

			SecretKey key = keyFactory.generateSecret(desKey);
			Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
			cipher.init(Cipher.DECRYPT_MODE, key, random);

			byte[] decryptdata = cipher.doFinal(enc);
			return decryptdata;

		} catch (Exception e) {
			// Unlike encryptDes, a failure here prints a stack trace before returning null.
			e.printStackTrace();
		}
		return null;

	}

	public static byte[] encryptDes(String txt, String seed) {
		try {
			SecureRandom random = new SecureRandom();

			DESKeySpec desKey = new DESKeySpec(seed.getBytes());
			SecretKeyFactory keyFactory = 
				SecretKeyFactory.getInstance(StringDecryptor.decrypt(""));

			SecretKey key = keyFactory.generateSecret(desKey);
			Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
			cipher.init(Cipher.ENCRYPT_MODE, key, random);

			byte[] encryptdata = cipher.doFinal(txt.getBytes());

			return encryptdata;

		} catch (Throwable e) {
			return null;
		}
	}

	public static String base64Encode(String source) {
		try {
			return new String(Base64.encode(source.getBytes(), Base64.NO_WRAP));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * NO_WRAP keeps the output on one line without line breaks.
	 */
	public static String base64Encode(byte[] source) {
		try {
			return new String(Base64.encode(source, Base64.NO_WRAP));
		} catch (Exception e) {
			return "";
		}
	}


	public static final class SecretKeyCrypto {

		/**
		 * Returns the raw bytes of a newly generated 128-bit key, or null when the key generator
		 * cannot be created.
		 */
		public static byte[] generateKey() {
			try {
				KeyGenerator kgen = KeyGenerator.getInstance(StringDecryptor.decrypt(""));
				kgen.init(128);
				SecretKey secretKey = kgen.generateKey();
				return secretKey.getEncoded();
			}
			catch (Exception e) {
				return null;
			}
		}

		public static class EncryptionResult {
			public byte[] data;
			public byte[] iv;
		}

		/**
		 * The cipher picks its own IV when it is initialized, and getIV returns it (null for a
		 * mode without one); the caller needs both data and iv to decrypt later.
		 */
		public static EncryptionResult encrypt(byte[] key, byte[] rawData) {
			try {
				Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
				SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecryptor.decrypt(""));
				cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
				EncryptionResult rlt = new EncryptionResult();
				rlt.data = cipher.doFinal(rawData);
				rlt.iv = cipher.getIV();
				return rlt;
			}
			catch (Exception e) {
				return null;
			}			
	    }

	}

	public static final class PublicKeyCrypto {

		/**
		 * keySpec is the X.509-encoded public key; a malformed key or input the cipher rejects
		 * gives null.
		 */
		public static byte[] encrypt(byte[] keySpec, byte[] rawData) {
			try {
				X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keySpec);
				KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptor.decrypt(""));
				PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
				Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
				return cipher.doFinal(rawData);
			}
			catch (Exception e) {
				return null;
			}
		}
	}
}
