/*
 * Carries the result of an identity lookup in one of two forms: an id, detail text and
 * limit-tracking flag with errors null, or a failure that holds the throwables that caused it.
 */
package com.startapp.common.identity;

import quanodor.StringDecryptor;

public final class IdentityInfo {

    // Members
    private final String advertisingId;
    private final String detail;
    private final boolean limitAdTracking;
    /**
     * Null on success. On failure it holds the causes in the order given, for example the
     * reflection error and then the service error from AdvertisingInfoFetcher.
     */
    private final Throwable[] errors;

    // Accessors
    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final boolean isLimitAdTracking() {
        return this.limitAdTracking;
    }

    /**
     * Returns the array itself, so callers share it with this object.
     */
    public final Throwable[] getErrors() {
        return this.errors;
    }

    // Constructors
    IdentityInfo(String advertisingId, String detail, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.detail = detail;
        this.limitAdTracking = limitAdTracking;
        this.errors = null;
    }

    IdentityInfo(Throwable... errors) {
        // The failure form uses a fixed placeholder id, an empty detail and a false flag; callers
        // can tell success from failure by whether errors is non-null.
        this.advertisingId = StringDecryptor.decrypt("QA==");
        this.detail = "";
        this.limitAdTracking = false;
        this.errors = errors;
    }
}
