// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.common.c;

public class a {
    public static Object b() {
        return null;
    }
    public static Object c() {
        return null;
    }
    public static Object d() {
        return null;
    }
    public static Object e() {
        return null;
    }
    public static Object f() {
        return null;
    }
    public static Object g() {
        return null;
    }
}
