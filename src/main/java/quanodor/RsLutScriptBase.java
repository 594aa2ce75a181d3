package quanodor;

/**
 * Compiled RenderScript bitcode (32- and 64-bit) of the colour look-up script (RsLutScript). The bitcode is build output
 * of a .rs source that the sources do not hold: empty here, so creating the script fails until it is built.
 */
public final class RsLutScriptBase {
    private static final byte[] BITCODE_32 = new byte[0];
    private static final byte[] BITCODE_64 = new byte[0];

    private RsLutScriptBase() {
    }

    public static byte[] getBitcode() {
        return BITCODE_32;
    }

    public static byte[] getBitcodeSize() {
        return BITCODE_64;
    }
}
