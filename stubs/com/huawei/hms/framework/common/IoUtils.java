// Stand-in for the HMS network kit's stream helpers: read a stream to its end, close without throwing.
package com.huawei.hms.framework.common;

import java.io.IOException;
import java.io.InputStream;

import quanodor.StreamUtils2;

public class IoUtils {
    public static void closeSecure(InputStream stream) {
        StreamUtils2.closeQuietly(stream);
    }

    public static byte[] toByteArray(InputStream stream) throws IOException {
        return org.apache.commons.io.IOUtils.toByteArray(stream);
    }
}
