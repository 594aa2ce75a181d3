/*
 * String helpers that compare a value with a StringDecryptor constant or rewrite its tail.
 */
package defPackage;

import quanodor.StringDecryptor;

public class UrlUtils {

    public static boolean equalsConstant(String value) {
        return StringDecryptor.decrypt("").equals(value);
    }

    /**
     * Null passes through; otherwise the value is cut at the last separator, if any, and a suffix
     * is appended.
     */
    public static String replaceLastSegment(String value) {
        if (value != null) {
            int lastIndex = value.lastIndexOf(StringDecryptor.decrypt(""));
            if (lastIndex != -1) {
                value = value.substring(0, lastIndex);
            }
            value = value.concat(StringDecryptor.decrypt(""));
        }
        return value;
    }
}
