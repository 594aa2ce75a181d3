// Stand-in for a StartApp SDK internal (installed-apps sketch): Base64 text of bytes (no line breaks).
package com.startapp.b.a.c;

public class a {
    public static String a(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
