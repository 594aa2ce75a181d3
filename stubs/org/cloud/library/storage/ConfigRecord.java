// Stand-in for the maker's cloud storage library: a key whose attributes the cloud sync fetches, with its version.
package org.cloud.library.storage;

import android.database.Cursor;

import java.util.Locale;

import quanodor.PackageTable;

public class ConfigRecord {
    public String key;
    /** version of the attributes stored for the key */
    public int type;
    /** refresh interval in minutes */
    public int flags;
    public long updatedAt;
    /** when the key was last fetched */
    public long expiresAt;
    /** ids of the attribute sets stored for the key, comma separated */
    public String ids;

    public ConfigRecord(String key) {
        this.key = key;
    }

    public ConfigRecord(PackageTable table) {
        this.key = table.getName();
        this.type = table.getSize();
        this.flags = table.getFlags();
        this.updatedAt = table.getTimestamp();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < table.getIdCount(); i++) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(table.getIdAt(i));
        }
        this.ids = sb.toString();
    }

    /** Reads a row in the column order DeviceDao writes it. */
    public ConfigRecord(Cursor cursor) {
        this.key = cursor.getString(0);
        this.type = cursor.getInt(1);
        this.flags = cursor.getInt(2);
        this.updatedAt = cursor.getLong(3);
        this.expiresAt = cursor.getLong(4);
        this.ids = cursor.getString(5);
    }

    public int[] parseIntValues() {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        String[] parts = ids.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    /** How a key name is stored in the attribute table. */
    public static final class Codec {
        private Codec() {
        }

        public static String encode(String name) {
            return name == null ? "" : name.toLowerCase(Locale.US);
        }
    }
}
