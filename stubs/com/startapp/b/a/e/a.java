// Stand-in for a StartApp SDK internal (installed-apps sketch): reads a stored sketch table (hex, versioned) for an environment.
package com.startapp.b.a.e;

import com.startapp.cache.codec.VersionedDecoder;
import com.startapp.cache.provider.Environment;
import com.startapp.sketch.LongBitSet;

public class a {
    private final String name;
    private final Environment environment;
    private LongBitSet table;

    public a(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public LongBitSet a(String encoded) {
        table = new VersionedDecoder().decode(encoded);
        return table;
    }
}
