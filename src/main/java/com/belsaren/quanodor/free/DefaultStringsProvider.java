/*
 * Key provider handed to CacheUtils in setupConfig. Both getters return a fresh StringDecryptor
 * result on every call, and nothing is cached.
 */
package com.belsaren.quanodor.free;

import defPackage.AppKeyProvider;

import quanodor.StringDecryptor;

public final class DefaultStringsProvider extends AppKeyProvider {
    DefaultStringsProvider() {}

    @Override
    public String getPrimary() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSecondary() {
        return StringDecryptor.decrypt("");
    }
}
