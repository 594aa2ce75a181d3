// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.b.a.h;

public class a {
    public static class c {
        public static String b() {
            return null;
        }
        public static Object c() {
            return null;
        }
    }
}
