// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.infoevents;

public class InfoEventReporter {
    public InfoEventReporter(android.content.Context p0, boolean p1, Object p2) {
    }
    public InfoEventReporter() {
    }
    public static Object send() {
        return null;
    }
}
