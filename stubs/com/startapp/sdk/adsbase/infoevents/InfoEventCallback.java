// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.infoevents;

public interface InfoEventCallback {
    void onAbort();
    void onComplete(com.startapp.sdk.adsbase.infoevents.InfoEvent p0, boolean p1);
    Object onFinished();
    Object onResult(com.startapp.sdk.adsbase.infoevents.InfoEvent p0, boolean p1);
}
