/*
 * Bundles an environment with its ValueEncoder, BaseDecoder and SketchBuilder. Only the encoder
 * and the sketch builder are exposed, through package-private final getters that ProviderRegistry
 * calls.
 */
package com.startapp.cache.provider;

import com.startapp.cache.codec.BaseDecoder;
import com.startapp.cache.core.encoding.ValueEncoder;
import com.startapp.sketch.SketchBuilder;

/**
 * Abstract base class of the providers
 *
 */
abstract class AbstractProvider {

    private final Environment key;
    private final ValueEncoder store;
    private final BaseDecoder decoder;
    private final SketchBuilder keyer;

    /**
     * Every field is final, so a provider's components are fixed once it is constructed.
     */
    protected AbstractProvider(Environment key,
                               ValueEncoder store,
                               BaseDecoder decoder,
                               SketchBuilder keyer) {
        this.key = key;
        this.store = store;
        this.decoder = decoder;
        this.keyer = keyer;
    }

    final ValueEncoder getStore() {
        return store;
    }

    final SketchBuilder getKeyer() {
        return keyer;
    }

}
