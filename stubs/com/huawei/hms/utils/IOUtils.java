// Stand-in for the HMS base kit's stream helper: close without throwing.
package com.huawei.hms.utils;

import java.io.Closeable;

import quanodor.StreamUtils2;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        StreamUtils2.closeQuietly(closeable);
    }
}
