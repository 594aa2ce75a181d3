/*
 * Flattens an Android Bundle into a FlatBuffers payload of key/value string pairs.
 */
package quanodor;

import android.os.Bundle;

import com.google.flatbuffers.FlatBufferBuilder;

public class BundleSerializer extends FlatBufferPayload {
    private Bundle bundle;

    public BundleSerializer(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public String getContentType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void writeFields(FlatBufferBuilder builder) {
        int[] pairs = new int[bundle.size()];
        int index = 0;
        for(String key : bundle.keySet()) {
            // Both strings are created before their PairTable object, since FlatBuffers cannot
            // build a string while a table is open. A null value becomes the text "null" through
            // String.valueOf, and pairs keep the Bundle's key order.
            int offsetKey = builder.createString(key);
            int offsetValue = builder.createString(String.valueOf(bundle.get(key)));

            int pair = PairTable.createObject(builder, offsetKey, offsetValue);
            pairs[index++] = pair;
        }

        int entries = IntTable.createVector(builder, pairs);
        int keyValue = IntTable.addInt(builder, entries);

        builder.finish(keyValue);
    }
}
