// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.common;

public class LocalBroadcaster {
    public static void getInstance(android.app.Activity p0) {
}
}
