package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;

/** FlatBuffers table of one network interface: name, hardware address, whether it is up. */
public final class NetInterfaceTable {
    private NetInterfaceTable() {
    }

    public static int createNetInterface(FlatBufferBuilder builder, int nameOffset, int macOffset, boolean up) {
        builder.startTable(3);
        builder.addOffset(1, macOffset, 0);
        builder.addOffset(0, nameOffset, 0);
        builder.addBoolean(2, up, false);
        return builder.endTable();
    }
}
