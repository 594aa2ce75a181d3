// Stand-in for a StartApp SDK internal (installed-apps sketch): the bit set that com.startapp.b.a.b.a builds.
package com.startapp.sketch;

public class f extends LongBitSet {
    public f(long bits) {
        super(bits);
    }
}
