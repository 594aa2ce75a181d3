// Stand-in for a StartApp SDK internal (installed-apps sketch): closes a stream, ignoring failures.
package com.startapp.b.a.c;

import java.io.Closeable;

public class d {
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
