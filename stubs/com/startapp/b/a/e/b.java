// Stand-in for a StartApp SDK internal (installed-apps sketch): the sketch encoder handed to com.startapp.b.a.f.a.
package com.startapp.b.a.e;

import com.startapp.cache.codec.LongArrayEncoder;

public class b {
    final LongArrayEncoder encoder = new LongArrayEncoder();

    public LongArrayEncoder encoder() {
        return encoder;
    }
}
