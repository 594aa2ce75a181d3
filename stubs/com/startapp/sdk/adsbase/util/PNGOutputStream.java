// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.util;

public class PNGOutputStream {
    public PNGOutputStream(int p0) {
    }
    public PNGOutputStream() {
    }
    public static byte[] getBuffer() {
        return null;
    }
    public static int getCount() {
        return 0;
    }
}
