// Stand-in for a StartApp SDK internal (installed-apps sketch): hashes each value into a bit set of the given size (k positions per value).
package com.startapp.sketch;

import java.util.List;

public class SketchBuilder {
    private final long bits;
    private final int hashes;

    public SketchBuilder(long bits, int hashes) {
        this.bits = bits;
        this.hashes = hashes;
    }

    public f a(List<String> values) {
        f set = new f(bits);
        if (values != null) {
            for (String value : values) {
                int h1 = value.hashCode();
                int h2 = Integer.reverse(h1) ^ 0x5bd1e995;
                for (int i = 0; i < hashes; i++) {
                    set.set(Math.floorMod(h1 + (long) i * h2, bits));
                }
            }
        }
        return set;
    }
}
