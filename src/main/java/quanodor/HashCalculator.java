package quanodor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digest of some bytes (a hardware address is reported only as its digest). */
public final class HashCalculator {
    private final byte[] digest;

    private HashCalculator(byte[] digest) {
        this.digest = digest;
    }

    public static HashCalculator of(byte[] data) {
        try {
            return new HashCalculator(MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data));
        } catch (NoSuchAlgorithmException e) {
            return new HashCalculator(new byte[0]);
        }
    }

    public String hex() {
        return HashHex.hashToHex(digest);
    }

    public String toHex() {
        return hex();
    }
}
