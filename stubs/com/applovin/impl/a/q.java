// Stand-in for an AppLovin SDK internal (VAST ad copy): which media file is picked (largest, smallest, middle).
package com.applovin.impl.a;

public enum q {
    a, b, c;

    public static q[] a() {
        return values();
    }
}
