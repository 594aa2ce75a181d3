/*
 * Collects bytes in an array that grows as needed, then returns an exact-length copy of what was
 * written.
 */
package quanodor;

public class GrowableBuffer {
    private byte[] buffer;
    private int capacity;
    private int size;

    public GrowableBuffer() {
        buffer = null;
        capacity = 1024;
        size = 0;
        buffer = new byte[capacity];
    }

    public GrowableBuffer(int capacity) {
        buffer = null;
        this.capacity = capacity;
        size = 0;
        buffer = new byte[capacity];
    }

    public int getSize() {
        return size;
    }

    public void append(byte[] data, int length) {
        if (length <= 0) {
            return;
        }

        // The check uses the free space left in the array, not the capacity field.
        if (buffer.length - size >= length) {
            // 无需扩大容量
            System.arraycopy(data, 0, buffer, size, length);
        } else {
            // 扩容至(原容量+新增长度)的2倍
            byte[] newbuf = new byte[(buffer.length + length) << 1];
            System.arraycopy(buffer, 0, newbuf, 0, size);
            System.arraycopy(data, 0, newbuf, size, length);
            buffer = newbuf;
        }

        size += length;
    }

    /**
     * The result is a new array of exactly size bytes, so later appends do not change it.
     */
    public byte[] toByteArray() {
        if (size <= 0) {
            return new byte[0];
        } else {
            byte[] newbuf = new byte[size];
            System.arraycopy(buffer, 0, newbuf, 0, size);
            return newbuf;
        }
    }
}
