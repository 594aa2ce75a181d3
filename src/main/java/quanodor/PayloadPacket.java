package quanodor;

import java.nio.ByteBuffer;

/** A request body as the server reads it: a type byte, the payload length and the payload. */
public final class PayloadPacket {
    private final byte[] payload;

    public PayloadPacket(byte[] payload) {
        this.payload = payload;
    }

    public byte[] serialize(byte type) {
        return ByteBuffer.allocate(5 + payload.length).put(type).putInt(payload.length).put(payload).array();
    }
}
