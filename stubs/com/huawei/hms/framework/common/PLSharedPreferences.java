// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.common;

public class PLSharedPreferences {
    public PLSharedPreferences(android.content.Context p0, String p1) {
    }
    public PLSharedPreferences() {
    }
    public static void clear() {
}
    public static java.util.Map getAll() {
        return null;
    }
    public static int getString(String p0, String p1) {
        return 0;
    }
    public static void putString(String p0, String p1) {
}
    public static Object remove(String p0) {
        return null;
    }
}
