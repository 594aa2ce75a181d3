// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.sdkprefs;

public class SdkPrefs {
    public SdkPrefs(android.content.SharedPreferences p0) {
    }
    public SdkPrefs() {
    }
}
