/*
 * Computes a message digest of a byte array or of a file's contents and renders it as lowercase
 * hex text. The algorithm name comes from StringCipher. Null is returned when the digest cannot be
 * created, when the file is null, missing or not a regular file, or when reading fails.
 */
package quanodor;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {
    public static String md5Hex(byte[] data) {
		try {
			MessageDigest md5 = MessageDigest.getInstance(StringCipher.decrypt("PS1W"));
			md5.update(data);
			return toHexString(md5.digest());
		}
        catch(Exception e) {
			return null;
		}
	}
	
	public static String md5File(File file) {
		if(file == null) {
			return null;
		}
		if(!file.exists()) {
			return null;
		}
		if(!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte[] buffer = new byte[1024];
		int len = -1;
		String md5 = null;
		try {
			digest = MessageDigest.getInstance(StringCipher.decrypt("PS1W"));
			in = new FileInputStream(file);
			
			// Reads in 1024-byte chunks until read reports end of stream.
			while((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
			
			in.close();
			md5 = toHexString(digest.digest());
		}
        catch(Exception e) {
			md5 = null;
		}finally {
			try {
				if(in != null) {
					in.close();
				}
			}
            catch(Exception e2) {
				
			}
		}
		return md5;
	}
	
	public static String toHexString(byte[] digest) {
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Java bytes are signed, so negative values are shifted into 0..255; byte -1 becomes
			// 255 and prints as ff.
			int d = digest[i];
			if(d < 0) {
				d = 256 + d;
			}
			// Values below 16 print as a single hex digit, so the StringCipher prefix is appended
			// before them.
			if (d < 16) {
				md5StrBuff.append(StringCipher.decrypt("QA=="));
            }
			md5StrBuff.append(Integer.toHexString(d));
        }
        return md5StrBuff.toString();
	}
}
