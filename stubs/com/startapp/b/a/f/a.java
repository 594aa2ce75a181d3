// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.b.a.f;

public class a {
    public static Object a(Object p0, com.startapp.sketch.f p1, long p2) {
        return null;
    }
}
