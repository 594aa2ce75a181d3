/*
 * Fallback SyncConfig that has no token and no alternate URL, an empty tag, and isValid()
 * returning false. Its only real value is getDecodedValue, which runs ByteSwapCodec over a fixed
 * byte array on every call.
 */
package quanodor;

public class DefaultSyncConfig implements SyncConfig {
    private static final byte[] encodedValue;

    static {
        encodedValue = new byte[] {
                -14, 103, 99, -14, 71, -14, 87
        };

    }

    @Override
    public String getAlternateUrl() {
        return null;
    }

    @Override
    public String getDecodedValue() {
        return ByteSwapCodec.decodeString(encodedValue);
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
