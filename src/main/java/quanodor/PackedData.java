/*
 * Holds the packaged zip bytes and an optional extra block, stored as given.
 */
package quanodor;

public class PackedData {
    public final byte[] data;
    public final byte[] extra;

    public PackedData(byte[] data, byte[] extra) {
        this.data = data;
        this.extra = extra;
    }
}
