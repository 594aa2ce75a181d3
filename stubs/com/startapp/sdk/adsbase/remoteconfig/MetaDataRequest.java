// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.remoteconfig;

public class MetaDataRequest {
    public static class RequestReason {
        public static com.startapp.sdk.adsbase.remoteconfig.MetaDataRequest.RequestReason DEFAULT;
    }
}
