// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.nativeads;

public enum NativeErrorCode {
    EMPTY_AD_RESPONSE, NATIVE_ADAPTER_CONFIGURATION_ERROR, NETWORK_INVALID_REQUEST, NETWORK_INVALID_STATE,
    NETWORK_NO_FILL, NETWORK_TIMEOUT, SERVER_ERROR_RESPONSE_CODE, CONNECTION_ERROR, UNSPECIFIED
}
