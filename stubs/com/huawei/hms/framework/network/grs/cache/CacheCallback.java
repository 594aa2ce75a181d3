// Stand-in for the GRS SDK's cache answer state: 1 the cached answer is usable, 2 it has expired.
package com.huawei.hms.framework.network.grs.cache;

public class CacheCallback {
    private int cacheState;

    public void setCacheState(int state) {
        cacheState = state;
    }

    public int getCacheState() {
        return cacheState;
    }
}
