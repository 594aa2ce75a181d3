// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.triggeredlinks;

public class TriggeredLinksManager {
    public TriggeredLinksManager(android.content.Context p0, android.content.SharedPreferences p1, com.startapp.sdk.adsbase.util.PriorityExecutor p2, com.startapp.common.identity.AdvertisingInfoFetcher p3, com.startapp.sdk.adsbase.util.ConfigProvider p4) {
    }
    public TriggeredLinksManager() {
    }
}
