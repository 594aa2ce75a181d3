// Stand-in for a StartApp SDK internal (installed-apps sketch): builds the key string of a sketch (KeyBuilder under its obfuscated name).
package com.startapp.b.a.f;

import com.startapp.cache.key.KeyBuilder;
import com.startapp.cache.provider.ProviderRegistry;
import com.startapp.sketch.f;

public class a {
    private final KeyBuilder keyBuilder;

    public a(com.startapp.b.a.e.b encoder, com.startapp.cache.provider.c_2 providers) {
        keyBuilder = new KeyBuilder(encoder.encoder(), new ProviderRegistry());
    }

    public String a(com.startapp.b.a.h.a environment, f bits, long version) {
        return keyBuilder.buildKey(environment.c(), bits, version);
    }
}
