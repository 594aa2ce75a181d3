// Stand-in for a StartApp SDK internal: told how the sending of a chain of info events went (per event, then once at the end).
package com.startapp.sdk.adsbase.infoevents;

public interface InfoEventCallback {
    default void onResult(InfoEvent event, boolean success) {
    }

    default void onComplete(InfoEvent event, boolean success) {
    }

    default void onFinished() {
    }

    default void onAbort() {
    }
}
