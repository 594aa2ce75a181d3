// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.request;

public class RequestSenderConfig {
    public RequestSenderConfig(Object p0, Object p1, Object p2) {
    }
    public RequestSenderConfig() {
    }
}
