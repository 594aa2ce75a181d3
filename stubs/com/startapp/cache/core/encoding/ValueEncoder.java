// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.cache.core.encoding;

public class ValueEncoder {
    public static Object encode(String p0) {
        return null;
    }
}
