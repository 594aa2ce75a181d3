// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.mopub.mobileads;

public class MoPubErrorCode {
    public static Object INTERNAL_ERROR;
    public static Object NETWORK_INVALID_STATE;
    public static Object NO_FILL;
    public static Object SERVER_ERROR;
}
