/*
 * Base for requests whose body is a FlatBuffer. Subclasses fill the builder in writeFields, and
 * getBody copies out the finished bytes, either unchanged or passed through EncodingOutputStream
 * with byte 127, depending on whether StatsPrefs has the flag for this content type set.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class FlatBufferPayload extends Request2 {

    @Override
    protected boolean isCacheable() {
        return StatsPrefs.isFlagSet(getContentType());
    }

    @Override
    public final byte[] getBody() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        writeFields(builder);

        // The builder fills its buffer from the end, so the data starts at position() and runs
        // offset() bytes; copying from index 0 would include unused space.
        ByteBuffer byteBuffer = builder.dataBuffer();
        int off = byteBuffer.position();
        byte[] data = byteBuffer.array();
        int len = builder.offset();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FilterOutputStream outputStream;
        // Cacheable bodies go through a plain FilterOutputStream and keep their bytes; all others
        // go through EncodingOutputStream.
        if (isCacheable()) {
            outputStream = new FilterOutputStream(byteArrayOutputStream);
        } else {
            outputStream = new EncodingOutputStream(byteArrayOutputStream, (byte) 127);
        }

        try {
            outputStream.write(data, off, len);
            outputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // A write failure gives a null body instead of an exception.
            return null;
        } finally {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the FlatBuffer fields to the flatBufferBuilder provided.
     */
    protected abstract void writeFields(FlatBufferBuilder flatBufferBuilder);
}
