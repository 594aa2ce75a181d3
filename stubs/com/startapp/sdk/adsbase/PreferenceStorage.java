// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase;

public class PreferenceStorage {
    public PreferenceStorage(android.content.SharedPreferences p0) {
    }
    public PreferenceStorage() {
    }
}
