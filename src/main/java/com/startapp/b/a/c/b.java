package com.startapp.b.a.c;

import java.util.Arrays;

import quanodor.StringDecryptor;

public abstract class b {
    private byte a_10 = 61;
    private final int b;
    private final int c;
    private int d;
    private final int e;

    protected b(int e) {
        b = 3;
        c = 4;
        d = 0;
        this.e = e;
    }

    // Makes sure the context buffer has room for at least four more bytes, growing it when needed.
    protected static byte[] a(a coderContext) {
        if (coderContext.b != null) {
            if (coderContext.b.length >= coderContext.c + 4) {
                return coderContext.b;
            }
            byte[] grown = new byte[coderContext.b.length << 1];
            System.arraycopy(coderContext.b, 0, grown, 0, coderContext.b.length);
            coderContext.b = grown;
        } else {
            coderContext.b = new byte[8192];
            coderContext.c = 0;
            coderContext.d = 0;
        }
        return coderContext.b;
    }

    abstract void a(byte[] data, int offset, int length, a coderContext);

    protected abstract boolean a(byte value);

    // Tells whether the array holds the pad byte or any byte the coder accepts.
    protected final boolean b(byte[] data) {
        if (data == null) {
            return false;
        }
        for (byte value : data) {
            if (61 == value || a(value)) {
                return true;
            }
        }
        return false;
    }

    // Working state carried between calls of one encode or decode run.
    static final class a {
        byte[] b;
        int d;
        int c;
        boolean e;
        int f;
        int a;
        int g;

        @Override
        public final String toString() {
            return String.format(StringDecryptor.decrypt("VRo4CQA5ABcXWFUaT0sWKhQAAAsEJQoFEA8JAVhAA0VDDho5W1cWSVAAAQIBCAkADiQCDAJWUCxKUgkHGR00BAc0JwAABE1MEEdVMgkWEAkFGl5OBnNGAgoWTUwQR1UtAxMBNR8aXk4GAg=="),
                    getClass().getSimpleName(), Arrays.toString(b), Integer.valueOf(f), Boolean.valueOf(e),
                    Integer.valueOf(a), Long.valueOf(0L), Integer.valueOf(g), Integer.valueOf(c), Integer.valueOf(d));
        }
    }
}
