// Stand-in for the HMS network kit's string helpers: bytes as UTF-8 text, a message with its digits masked.
package com.huawei.hms.framework.common;

import java.nio.charset.Charset;

public class StringUtils {
    public static String anonymizeMessage(String message) {
        return message == null ? null : message.replaceAll("[0-9]", "*");
    }

    public static String byte2Str(byte[] bytes) {
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }
}
