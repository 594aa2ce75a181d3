package quanodor;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Reads a packet written like {@link PayloadPacket} and the FlatBuffers table inside it. */
public final class MessageDecoder {
    private final byte[] data;
    private final Class<?> type;

    public MessageDecoder(byte[] data, Class<?> type) {
        this.data = data;
        this.type = type;
    }

    /** The table of the packet, which must be of the given packet type. */
    public Object deserialize(byte packetType) throws IOException {
        if (data == null || data.length < 5 || data[0] != packetType) {
            throw new IOException("not a packet of type " + packetType);
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(1);
        int length = buffer.getInt();
        if (length < 0 || length > buffer.remaining()) {
            throw new IOException("packet length " + length + " out of range");
        }
        ByteBuffer payload = ByteBuffer.wrap(data, 5, length).slice();
        try {
            return type.getMethod("getRootAs" + type.getSimpleName(), ByteBuffer.class).invoke(null, payload);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IOException(e);
        }
    }
}
