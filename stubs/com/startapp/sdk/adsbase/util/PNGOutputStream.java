// Stand-in for a StartApp SDK internal: a byte stream whose buffer is read without copying.
package com.startapp.sdk.adsbase.util;

import java.io.ByteArrayOutputStream;

public class PNGOutputStream extends ByteArrayOutputStream {
    public PNGOutputStream(int size) {
        super(size);
    }

    public byte[] getBuffer() {
        return buf;
    }

    public int getCount() {
        return count;
    }
}
