// Stand-in for a StartApp SDK internal (installed-apps sketch): key patterns holder of com.startapp.b.a.b.a (compiles the patterns once).
package com.startapp.cache.key;

public class b {
    public b() {
        new KeyPatterns();
    }
}
