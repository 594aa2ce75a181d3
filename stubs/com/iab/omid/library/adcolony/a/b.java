// Stand-in for an OM SDK internal of the copy: makes the volume normalizer (a).
package com.iab.omid.library.adcolony.a;

public class b {
    public a a() {
        return new a();
    }
}
