// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.common.parser;

public class CookieJsonSerializer {
    public static Object fromJson(String p0, Class p1) {
        return null;
    }
}
