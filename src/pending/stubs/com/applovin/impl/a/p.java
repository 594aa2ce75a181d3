// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.applovin.impl.a;

public class p {
    public p(com.applovin.impl.a.o_2 p0) {
    }
    public p() {
    }
}
