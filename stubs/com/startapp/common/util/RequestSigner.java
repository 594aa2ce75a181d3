// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.common.util;

public class RequestSigner {
    public static String encodeBase64(String p0) {
        return null;
    }
}
