/*
 * Builds a key string from three parts: the version, the environment's code, and the sketch's hex
 * encoding passed through that environment's ValueEncoder. The parts are joined by a fixed
 * separator string. Any Throwable makes buildKey return null, including an environment with no
 * registered provider.
 */
package com.startapp.cache.key;

import com.startapp.cache.codec.LongArrayEncoder;
import com.startapp.cache.core.encoding.ValueEncoder;
import com.startapp.cache.provider.Environment;
import com.startapp.cache.provider.ProviderRegistry;
import com.startapp.sketch.LongBitSet;

import quanodor.StringDecryptor;

/**
 * Builds a key from a version, an environment code and an encoded bit set;
 * returns null on any failure.
 *
 */
public final class KeyBuilder {

    private final LongArrayEncoder codec;
    private final ProviderRegistry providers;

    public KeyBuilder(LongArrayEncoder codec, ProviderRegistry providers) {
        this.providers = providers;
        this.codec = codec;
    }

    public final String buildKey(Environment key, LongBitSet sketch, long version) {
        try {
            String bits = LongArrayEncoder.encode(sketch);
            // The environment picks which registered ValueEncoder transforms the hex bits. A
            // missing entry fails inside ProviderRegistry and ends up in the catch below.
            ValueEncoder key2 = providers.storeFor(key);
            return version + StringDecryptor.decrypt("XQ==") + key.getCode()
                    + StringDecryptor.decrypt("XQ==") + key2.encode(bits);
        } catch (Throwable t) {
            return null;
        }
    }
}
