/*
 * Builds an HTTP request body by chaining transforms over one byte array. Each method replaces
 * data with its output and returns this, so a chain such as deflate().prefixLength() reads left to
 * right. Failures go to logError, whose body is empty, so a failed step can leave data partly
 * written or unchanged. Static helpers cover DES encryption, Base64 encoding and quiet closing.
 */
package quanodor;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public class PayloadEncoder2 {
    private byte[] data;

    public PayloadEncoder2(byte[] data) {
        this.data = data;
    }

    // Prepends the payload length as an unsigned 16-bit value
    public PayloadEncoder2 prefixLength() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // Only the low 16 bits are kept. For example, 70000 bytes is written as 4464 (70000
            // minus 65536), so only lengths below 65536 come through intact.
            dos.writeShort(data.length & 0x0000FFFF);
            dos.write(data);
            dos.flush();
        } catch (Exception e) {
            logError(e);
        } finally {
            closeQuietly(baos);
            closeQuietly(dos);
        }
        data = baos.toByteArray();
        return this;
    }

    public PayloadEncoder2 deflate() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Passing true for nowrap gives raw deflate output with no zlib header or checksum, at the
        // best compression level.
        DeflaterOutputStream dos = new DeflaterOutputStream(baos, new Deflater(Deflater.BEST_COMPRESSION, true));

        try {
            dos.write(data);
        } catch (Exception e) {
            logError(e);
        }

        try {
            // finish writes the remaining compressed bytes. The buffer is read only after the
            // streams are closed.
            dos.finish();
            dos.flush();
        } catch (IOException e) {
            logError(e);
        } finally {
            closeQuietly(dos);
            closeQuietly(baos);
        }
        data = baos.toByteArray();
        return this;
    }

    // DES-encrypts, Base64-encodes and then URL-encodes the payload
    public PayloadEncoder2 urlEncode() {
        try {
            byte[] tmp = desEncrypt(data, getEmptyString());
            String base64Msg = base64Encode(tmp);
            String encodeMsg = URLEncoder.encode(base64Msg, StringDecryptor.decrypt(""));
            data = encodeMsg.getBytes();
        } catch (Exception e) {
            logError(e);
        }
        return this;
    }

    // Writes a type byte, the length and a CRC32 of the XOR-masked payload, then the payload itself
    public PayloadEncoder2 xorWithCrc(int type, int xor) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.write(type);
            int len = data.length;
            dos.writeInt(len);
            for (int i = 0; i < len; i++) {
                // The mask is applied in place, so the array given to the constructor is changed
                // too. With type 5 and 3 data bytes, the output is 1 type byte, 4 length bytes
                // holding 3, 4 CRC bytes over the masked data, then the 3 masked bytes: 12 bytes
                // in all.
                data[i] = (byte) (data[i] ^ xor);
            }
            CRC32 crc32 = new CRC32();
            crc32.update(data);
            dos.writeInt((int) crc32.getValue());
            dos.write(data);
            dos.flush();
        } catch (Exception e) {
            logError(e);
        } finally {
            closeQuietly(baos);
            closeQuietly(dos);
        }
        data = baos.toByteArray();
        return this;
    }

    protected static byte[] desEncrypt(byte[] data, String pwd) {
        byte[] result = null;
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(pwd.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(StringDecryptor.decrypt(""));
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            // The SecureRandom is passed to init as the cipher's source of randomness.
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            result = cipher.doFinal(data);
        } catch (Throwable e) {
            return null;
        }
        return result;
    }

    public static String getEmptyString() {
        return new String(new byte[0]);
    }

    protected static String base64Encode(byte[] data) {
        try {
            // NO_WRAP keeps the output on a single line with no newlines, so urlEncode escapes it
            // as one token.
            return new String(Base64.encode(data, Base64.NO_WRAP));
        } catch (Exception e) {
            return "";
        }
    }

    public static void logError(Throwable error) {

    }

    public HttpEntity toHttpEntity() {
        return new ByteArrayEntity(data);
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and close failures are passed to logError rather than
        // thrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                logError(e);
            }
        }
    }
}
