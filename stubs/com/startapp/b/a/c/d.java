// Stand-in for a StartApp SDK internal (installed-apps sketch): closes a stream, ignoring failures.
package com.startapp.b.a.c;

import java.io.Closeable;

public class d {
    public static void a(Closeable closeable) {
        org.apache.commons.io.IOUtils.closeQuietly(closeable);
    }
}
