/*
 * Accumulates byte chunks into one growable array and turns the collected bytes into a String, and
 * offers a static helper that renders bytes as uppercase hexadecimal. Callers append chunks in
 * arrival order and call decode once the data is complete; FileUtils uses toHex to format digests.
 */
package com.huawei.updatesdk.cache;

import java.io.UnsupportedEncodingException;

import quanodor.StringDecryptor;

public class ByteArrayStream {

    /**
     * Only the first count bytes hold appended data; the rest is spare room for later appends.
     */
    private byte[] buffer = null;

    /**
     * Sets the size of the first buffer only; it is not updated when the buffer grows.
     */
    private int capacity = 1024;

    /**
     * Number of valid bytes, which is also the offset where the next append writes.
     */
    private int count = 0;

    public ByteArrayStream() {
        // 创建默认的大小
        this.buffer = new byte[this.capacity];
    }

    /**
     * 转换为十六进制字符串
     */
    public static String toHex(byte[] bytes) {

        char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

        // Each byte becomes two characters, high nibble first: 0x3C gives "3C". For a negative
        // byte such as 0xF0, the shift sign-extends, but the mask keeps only the low four bits, so
        // the output is still "F0".
        char[] buf = new char[bytes.length * 2];
        int index = 0;

        for (byte b : bytes) {
            buf[index++] = HEX_DIGITS[b >>> 4 & 0xf];
            buf[index++] = HEX_DIGITS[b & 0xf];
        }

        return String.valueOf(buf);
    }

    /**
     * 按照指定的编码进行解码
     */
    public String decode() {
        // An empty stream returns null, not an empty string.
        if (this.count <= 0) {
            return null;
        } else {
            try {
                // The charset name comes from StringDecryptor.decrypt; if the platform does not
                // support it, the exception is swallowed and the method returns null.
                return new String(buffer, 0, count, StringDecryptor.decrypt(""));
            } catch (UnsupportedEncodingException e) {
                // 不支持的编码，返回null
            }
        }
        return null;
    }

    /**
     * 添加数据
     */
    public void append(byte[] sourceBuffer, int len) {

        // A zero or negative length leaves the buffer and count untouched.
        if (len <= 0) {
            return;
        }
        // 如果当前剩余的空间不够，需要扩大原来数组的长度
        if ((buffer.length - count) >= len) {
            // Copies the first len bytes of sourceBuffer, so len must not exceed
            // sourceBuffer.length.
            System.arraycopy(sourceBuffer, 0, this.buffer, this.count, len);
        } else {
            // 需要扩展
            byte[] tmp = new byte[(buffer.length + len) << 1];
            // 拷贝原来的数据
            System.arraycopy(this.buffer, 0, tmp, 0, this.count);
            // 拷贝新的数据
            System.arraycopy(sourceBuffer, 0, tmp, count, len);

            this.buffer = tmp;
        }

        // Runs after either branch, so count always matches the bytes written.
        this.count += len;
    }
}
