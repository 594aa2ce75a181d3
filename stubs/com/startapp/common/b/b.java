// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.common.b;

public class b {
    public static Object a(Class p0) {
        return null;
    }
    public static Object a(android.content.Context p0, String p1) {
        return null;
    }
    public static void a(java.io.InputStream p0) {
}
    public static void a(java.io.OutputStream p0) {
}
}
