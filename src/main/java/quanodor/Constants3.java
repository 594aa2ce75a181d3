/*
 * Exposes one string constant that ByteSwapCodec produces when the class loads.
 */
package quanodor;

public final class Constants3 {
    public static final String EMPTY_VALUE = ByteSwapCodec.decodeString(new byte[]{});
}
