// Stand-in for the ad SDK's request exception: message, request uri, HTTP status and whether a retry may help.
package com.startapp.common;

import android.net.Uri;

public class SDKException extends Exception {
    private final Uri uri;
    private final int statusCode;
    private final boolean retryable;

    public SDKException() {
        this(null, null, 0, false, null);
    }

    public SDKException(String message, Throwable cause) {
        this(message, null, 0, false, cause);
    }

    public SDKException(String message, Uri uri, int statusCode, boolean retryable) {
        this(message, uri, statusCode, retryable, null);
    }

    public SDKException(String message, Uri uri, int statusCode, boolean retryable, Throwable cause) {
        super(message, cause);
        this.uri = uri;
        this.statusCode = statusCode;
        this.retryable = retryable;
    }

    public Uri getUri() {
        return uri;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The HTTP status, as the diagnostics report it. */
    public int getErrorCode() {
        return statusCode;
    }

    public boolean isRetryable() {
        return retryable;
    }
}
