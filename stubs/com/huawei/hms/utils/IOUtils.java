// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.utils;

public class IOUtils {
    public static void closeQuietly(com.huawei.hms.update.a.b p0) {
}
    public static void closeQuietly(java.io.InputStream p0) {
}
    public static void closeQuietly(java.io.RandomAccessFile p0) {
}
}
