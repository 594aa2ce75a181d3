// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.common;

public class ThreadManager {
    public static Object a(Object p0, Object p1) {
        return null;
    }
    public static void execute(Object p0, Runnable p1) {
}
    public static class Priority {
        public static com.startapp.common.ThreadManager.Priority DEFAULT;
        public static com.startapp.common.ThreadManager.Priority LOW;
        public static Object a;
    }
}
