/*
 * Serializes a list of AppEvent objects into a FlatBuffers event batch. The constructor stores a
 * batch key and the list, and getContentType reports that key. writeFields builds one record table
 * per event, collects the record offsets into a vector, and finishes the buffer with a batch table
 * that points at that vector.
 */
package quanodor;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.List;

import org.alex.analytics.biz.core.domain.AppEvent;

public class AppEventBatch2 extends FlatBufferPayload {
    private List<AppEvent> events;
    private String batchKey;

    public AppEventBatch2(String batchKey, List<AppEvent> events) {
        super();
        this.events = events;
        this.batchKey = batchKey;
    }

    @Override
    public final String getContentType() {
        return batchKey;
    }

    /**
     * A null list writes nothing and leaves the builder unfinished. An empty list still finishes a
     * batch whose vector has zero entries.
     */
    @Override
    protected void writeFields(FlatBufferBuilder builder) {
        if (events == null) {
            return;
        }
        // Offsets are stored by index, so the vector keeps the list's order. FlatBuffers requires
        // strings to exist before the table that refers to them, which is why every string is
        // created before createRecord.
        int count = events.size();
        int[] recordOffsets = new int[count];
        for (int i = 0; i < count; i++) {
            AppEvent event = events.get(i);
            int nameOffset = event.getEventName();
            long value = event.getEventTime();
            int type = event.getNetworkType();
            // The network type is narrowed to a byte, so only its low eight bits are kept; for
            // example, 257 becomes 1.
            byte namespaceByte = (byte) type;
            int localNameOffset = builder.createString(event.getEventValue());
            // The event name is an int here and is stored as its decimal text; for example, 42
            // becomes "42".
            String nameStr = String.valueOf(nameOffset);
            int nameStrOffset = builder.createString(nameStr);
            int emptyStringOffset = builder.createString("");
            // From here on, type holds the version code passed to createRecord, while
            // namespaceByte still holds the earlier network type.
            type = event.getVersionCode();
            int versionNameOffset = builder.createString(event.getVersionName());
            int channelOffset = builder.createString(event.getChannelId());
            int moduleNameOffset = builder.createString(event.getModuleName());
            int fromStringOffset = builder.createString(StringDecryptor.decrypt("RA=="));

            recordOffsets[i] = RecordTable3.createRecord(builder, nameStrOffset, localNameOffset, value, namespaceByte, 0, emptyStringOffset, type, versionNameOffset, channelOffset, moduleNameOffset, fromStringOffset);
        }
        int vectorOffset = EventBatchTable.createEventsVector(builder, recordOffsets);
        builder.finish(EventBatchTable.createEventBatch(builder, vectorOffset));
    }
}
