package com.startapp.b.a.d;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

// Gzips the text, encodes the bytes and passes the result on to the wrapped encoder.
public final class a implements c_2 {
    private final c_2 a_10;

    public a(c_2 a_10) {
        this.a_10 = a_10;
    }

    @Override
    public final String a(String str) {
        GZIPOutputStream gZIPOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(str.getBytes());
            // Closing finishes the gzip stream before its bytes are read.
            com.startapp.b.a.c.d.a(gZIPOutputStream);
            String encoded = com.startapp.b.a.c.a.a(byteArrayOutputStream.toByteArray());
            return a_10.a(encoded);
        } catch (Exception ignored) {
            return "";
        } finally {
            com.startapp.b.a.c.d.a(gZIPOutputStream);
        }
    }
}
