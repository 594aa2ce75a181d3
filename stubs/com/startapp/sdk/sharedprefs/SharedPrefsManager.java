// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.sharedprefs;

public class SharedPrefsManager {
    public SharedPrefsManager(android.content.Context p0, com.startapp.sdk.adsbase.util.ConfigProvider p1) {
    }
    public SharedPrefsManager() {
    }
}
