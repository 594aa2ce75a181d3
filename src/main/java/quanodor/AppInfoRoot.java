package quanodor;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AppInfoRoot extends Table {
    public static AppInfoRoot getRootAs(ByteBuffer byteBuffer) {
        AppInfoRoot appInfoRoot = new AppInfoRoot();
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        appInfoRoot.bb_pos = byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position();
        appInfoRoot.bb = byteBuffer;
        return appInfoRoot;
    }

    public final EntryInfo getEntry(int i) {
        EntryInfo entryInfo = new EntryInfo();
        int __offset = __offset(12);
        if (__offset != 0) {
            return entryInfo.init(__indirect(__vector(__offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public final int getEntriesLength() {
        int __offset = __offset(12);
        if (__offset != 0) {
            return __vector_len(__offset);
        }
        return 0;
    }

    public final String getIdentifier() {
        int __offset = __offset(4);
        if (__offset != 0) {
            return __string(__offset + this.bb_pos);
        }
        return null;
    }

    public final AppEntry getItem(int i) {
        AppEntry appEntry = new AppEntry();
        int __offset = __offset(10);
        if (__offset != 0) {
            return appEntry.init(__indirect(__vector(__offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public final int getItemsLength() {
        int __offset = __offset(10);
        if (__offset != 0) {
            return __vector_len(__offset);
        }
        return 0;
    }

    public final long getSessionId() {
        int __offset = __offset(16);
        if (__offset != 0) {
            return this.bb.getLong(__offset + this.bb_pos);
        }
        return 0L;
    }

    public final int getStatus() {
        int __offset = __offset(14);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bb_pos);
        }
        return 0;
    }

    public final short getType() {
        int __offset = __offset(8);
        if (__offset != 0) {
            return this.bb.getShort(__offset + this.bb_pos);
        }
        return 0;
    }

    public final short getVersion() {
        int __offset = __offset(6);
        if (__offset != 0) {
            return this.bb.getShort(__offset + this.bb_pos);
        }
        return 0;
    }
}
