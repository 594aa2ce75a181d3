/*
 * Plain mutable record of one view's id, label, size, depth and flags, plus a timestamp.
 */
package quanodor;

public class ImpressionInfo {
    public int viewId;
    public String label;
    public int width;
    public int height;
    public int depth;
    public int flags;
    /**
     * Starts at -1 until assigned.
     */
    public long timestamp = -1L;
    public long getTimestamp() {
        return timestamp;
    }
    
    @Override // java.lang.Object
    public String toString() {
        // flags and timestamp are left out of this text.
        return StringDecryptor.decrypt("") + this.viewId + StringDecryptor.decrypt("") + this.width + StringDecryptor.decrypt("") + this.height + StringDecryptor.decrypt("") + this.depth + StringDecryptor.decrypt("") + this.label + "'}";
    }
}
