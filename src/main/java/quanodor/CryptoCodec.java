package quanodor;

public interface CryptoCodec {

    String decrypt(String key, String data);

    String encrypt(String key, byte[] data);

    String encryptString(String key, String data);
}
