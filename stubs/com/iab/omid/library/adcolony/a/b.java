// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.iab.omid.library.adcolony.a;

public class b {
    public static Object a() {
        return null;
    }
}
