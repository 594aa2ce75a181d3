/*
 * Maps each of four Environment values to a provider at construction, then returns that provider's
 * SketchBuilder or ValueEncoder on request.
 */
package com.startapp.cache.provider;

import com.startapp.cache.core.encoding.ValueEncoder;
import com.startapp.sketch.SketchBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry of providers by environment
 *
 */
public final class ProviderRegistry {

    /**
     * Filled only in the constructor and never changed afterwards.
     */
    private final Map<Environment, AbstractProvider> providers = new HashMap<Environment, AbstractProvider>();

    public ProviderRegistry() {
        providers.put(Environment.FIRST, new FirstProvider());
        providers.put(Environment.SECOND, new SecondProvider());
        providers.put(Environment.THIRD, new ThirdProvider());
        providers.put(Environment.FOURTH, new FourthProvider());
    }

    /**
     * An Environment with no entry makes get return null, so this call throws
     * NullPointerException. KeyBuilder.buildKey catches that.
     */
    public final SketchBuilder keyerFor(Environment key) {
        return providers.get(key).getKeyer();
    }

    public final ValueEncoder storeFor(Environment key) {
        return providers.get(key).getStore();
    }
}
