package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;

/** Writes the request table (FlatBuffers): the request body as JSON text. */
public final class InletFlatBuffers {
    private InletFlatBuffers() {
    }

    public static int createInletRequest(FlatBufferBuilder builder, int bodyOffset) {
        builder.startTable(1);
        builder.addOffset(0, bodyOffset, 0);
        return builder.endTable();
    }
}
