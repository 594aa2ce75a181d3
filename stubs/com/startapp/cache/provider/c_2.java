// Stand-in for a StartApp SDK internal (installed-apps sketch): the sketch builder of an environment, from the provider registry.
package com.startapp.cache.provider;

import com.startapp.sketch.SketchBuilder;

public class c_2 {
    private final ProviderRegistry registry = new ProviderRegistry();

    public SketchBuilder a(com.startapp.b.a.h.a environment) {
        return registry.keyerFor(environment.c());
    }
}
