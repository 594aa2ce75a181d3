package quanodor;

/** Hands out the app's ciphers, keys and hashes: AES for PRIMARY and DEFAULT, RSA for SECONDARY. */
public final class CryptoProvider {
    public enum CipherType { DEFAULT, PRIMARY, SECONDARY }

    private static final CryptoProvider INSTANCE = new CryptoProvider();
    private static final int KEY_BYTES = 16;

    private final CryptoCodec aes = new AesCipher();
    private final CryptoCodec rsa = new RsaCipher();

    private CryptoProvider() {
    }

    public static CryptoProvider getInstance() {
        return INSTANCE;
    }

    public CryptoCodec getCipher(CipherType type) {
        return type == CipherType.SECONDARY ? rsa : aes;
    }

    public CryptoCodec withCipher(CipherType type) {
        return getCipher(type);
    }

    /** A new random key, as hex. */
    public String generateKey(CipherType type) {
        return HexUtils.randomHex(KEY_BYTES);
    }

    public String getKeyMaterial(CipherType type) {
        return generateKey(type);
    }

    public byte[] toBytes(String hex) {
        return HexUtils.fromHex(hex);
    }

    /** A key derived from a password and a salt, as hex. */
    public String encode(char[] password, byte[] salt) {
        return HashUtils.deriveKey(password, salt);
    }

    public String hash(String text) {
        return HashUtils.digestHex(text);
    }
}
