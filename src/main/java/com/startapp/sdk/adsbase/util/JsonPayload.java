/*
 * Shared base for the JSON and query-string parameter builders, so callers can add parameters
 * without knowing the output format.
 */
package com.startapp.sdk.adsbase.util;

import com.startapp.common.SDKException;

import java.util.Set;

public abstract class JsonPayload {

    public abstract void put(String key, Object value, boolean required, boolean encode)
            throws SDKException;

    /**
     * Shorthand for put with encoding always requested.
     */
    public final void putChecked(String key, Object value, boolean required) throws SDKException {
        put(key, value, required, true);
    }

    public abstract void putSet(String key, Set<String> values) throws SDKException;

}
