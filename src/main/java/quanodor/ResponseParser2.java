/*
 * Decodes a reply body into a SyncResponse. readHeader consumes one leading int. decode then reads
 * the key, status, entry pairs, message and code from a ResponseTable and wraps them together.
 */
package quanodor;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class ResponseParser2 extends ParsedResponseHandler {
    public ResponseParser2(Context context) {
        super(context);
    }

    @Override
    protected void readHeader(BufferSource bufferedSource) throws IOException {
        // The int is read only to step past the header, and its value is discarded.
        bufferedSource.readInt();
    }

    protected SyncResponse parseResponse(ByteBuffer buffer) {
        ResponseTable table = ResponseTable.getRootAsResponse(buffer);
        String key = table.getKey();
        short status = table.getStatus();
        int entriesLength = table.getEntriesLength();
        HashMap<String, String> params = new HashMap<>();
        // A repeated first-field value overwrites the earlier one, so the later entry wins. A
        // missing entries vector gives length 0 and an empty map.
        for (int i = 0; i < entriesLength; i++) {
            ParamTable entry = table.getEntry(i);
            params.put(entry.getFirstField(), entry.getSecondField());
        }
        String message = table.getMessage();
        int code = table.getCode();
        SyncResponse response = new SyncResponse(params, message, code, key, status);
        return response;
    }

    @Override
    protected Object decode(ByteBuffer buffer) {
        return parseResponse(buffer);
    }

}
