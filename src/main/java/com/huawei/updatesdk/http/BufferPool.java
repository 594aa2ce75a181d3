/*
 * Reuses 64 KiB byte arrays through one process-wide queue. obtain takes a pooled array or
 * allocates a new 65536-byte one, and recycle hands an array back for later reuse. Every queue
 * access is synchronized on the queue itself.
 */
package com.huawei.updatesdk.http;

import java.util.ArrayDeque;
import java.util.Queue;

import com.huawei.updatesdk.support.common.log.core.output.Logger2;

import quanodor.StringDecryptor;

public final class BufferPool {
    private final static BufferPool instance = new BufferPool();

    public static BufferPool getInstance() {
        return instance;
    }

    private final Queue<byte[]> buffers = new ArrayDeque<>(0);

    private BufferPool() {
    }

    public void recycle(byte[] buffer) {
        // Only arrays of exactly 65536 bytes are kept, and only while fewer than 32 are pooled;
        // others are left for the garbage collector.
        if (buffer.length == 65536) {
            synchronized (buffers) {
                if (buffers.size() < 32 && !buffers.offer(buffer)) {
                    Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        }
    }

    public byte[] obtain() {
        byte[] buffer;
        synchronized (buffers) {
            buffer = buffers.poll();
        }
        if (buffer == null) {
            buffer = new byte[65536];
        }
        return buffer;
    }
}
