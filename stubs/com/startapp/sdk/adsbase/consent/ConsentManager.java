// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.consent;

public class ConsentManager {
    public ConsentManager(android.content.Context p0) {
    }
    public ConsentManager() {
    }
}
