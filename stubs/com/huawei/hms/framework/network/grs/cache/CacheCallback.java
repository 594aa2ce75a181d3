// Stand-in for the GRS SDK's cache answer state (1 the cached answer is usable, 2 it has expired): nothing reads it.
package com.huawei.hms.framework.network.grs.cache;

public class CacheCallback {
    public void setCacheState(int state) {
    }
}
