// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.cache;

public class DiskAdCacheManager {
    public static quanodor.ViewTraverser2 c() {
        return null;
    }
}
