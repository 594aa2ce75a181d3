package quanodor;

/**
 * Compiled RenderScript bitcode (32- and 64-bit) of ColorScript. The bitcode is build output of a .rs source that the
 * sources do not hold: empty here, so creating the script fails until it is built.
 */
public final class ScriptBitCode {
    private static final byte[] BITCODE_32 = new byte[0];
    private static final byte[] BITCODE_64 = new byte[0];

    private ScriptBitCode() {
    }

    public static byte[] getBitCode32() {
        return BITCODE_32;
    }

    public static byte[] getBitCode64() {
        return BITCODE_64;
    }
}
