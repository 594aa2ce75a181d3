// Stand-in for the maker's cloud storage library: one attribute of a key as the cloud sync stores it.
package org.cloud.library.storage;

import android.content.ContentValues;

import java.nio.charset.StandardCharsets;

import quanodor.HostEntry;

public class SecureEntry {
    public static final Companion Companion = new Companion();

    /** the attribute's own key */
    public final String key;
    /** the key (package) the attribute belongs to */
    public final String name;
    public final String value;
    /** -1 handed on at once, 0 stored, 1 deleted */
    public final int type;
    public final long updatedAt;

    public SecureEntry(HostEntry entry, String name, long updatedAt) {
        this.key = entry.getKey();
        this.name = name;
        this.value = entry.getValue();
        this.type = entry.getFlag();
        this.updatedAt = updatedAt;
    }

    /** Values in the column order RecordDao reads them: key, name, value, time. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("name", ConfigRecord.Codec.encode(name));
        values.put("value", Companion.encode(value));
        values.put("time", updatedAt);
        return values;
    }

    public static final class Companion {
        private Companion() {
        }

        public byte[] encode(String value) {
            return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
        }

        public String decode(byte[] blob) {
            return blob == null ? null : new String(blob, StandardCharsets.UTF_8);
        }
    }

    public static class SecureEntryParcel extends org.cloud.library.storage.SecureEntryParcel {
        public SecureEntryParcel(String key, String value) {
            super(key, value);
        }

        public SecureEntryParcel(String key, byte[] blob) {
            super(key, Companion.decode(blob));
        }
    }
}
