// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.a.b;

public class a {
    public static Object a() {
        return null;
    }
    public static Object b() {
        return null;
    }
}
