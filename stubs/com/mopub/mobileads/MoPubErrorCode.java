// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    ADAPTER_CONFIGURATION_ERROR, NO_FILL, WARMUP, NETWORK_NO_FILL, SERVER_ERROR, NETWORK_TIMEOUT,
    NETWORK_INVALID_STATE, NO_CONNECTION, INTERNAL_ERROR, UNSPECIFIED
}
