// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.diagnostics;

public class TrackingSession {
    public TrackingSession(com.startapp.sdk.adsbase.diagnostics.DiagnosticReporter p0) {
    }
    public TrackingSession() {
    }
    public static void report(String p0, String p1, Object p2) {
}
    public static void report(String p0, String p1, com.startapp.common.SDKException p2) {
}
}
