// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.inappbrowser;

public class InAppBrowserMode {
    public InAppBrowserMode(String p0) {
    }
    public InAppBrowserMode() {
    }
}
