/*
 * Builds the FlatBuffers network-parameters table and its vector of interface tables. The strings
 * and interface tables must exist before the vector is made, and the vector before createNetParams
 * starts the table.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;

/** FlatBuffers table of the network parameters: the operator codes and the network interfaces. */
public final class NetParamsTable {
    private NetParamsTable() {
    }

    public static int createInterfacesVector(FlatBufferBuilder builder, int[] interfaces) {
        builder.startVector(4, interfaces.length, 4);
        // Adds elements from the last one back, because the builder writes backwards, so
        // interfaces[0] ends up first.
        for (int i = interfaces.length - 1; i >= 0; i--) {
            builder.addOffset(interfaces[i]);
        }
        return builder.endVector();
    }

    public static int createNetParams(FlatBufferBuilder builder, int mccOffset, int mncOffset, int interfacesOffset) {
        builder.startTable(3);
        builder.addOffset(2, interfacesOffset, 0);
        builder.addOffset(1, mncOffset, 0);
        builder.addOffset(0, mccOffset, 0);
        return builder.endTable();
    }
}
