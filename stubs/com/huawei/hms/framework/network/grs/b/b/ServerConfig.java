// Stand-in for the GRS SDK's server settings: base URLs, the two request paths, query timeout (b.b.c_2 fills them).
package com.huawei.hms.framework.network.grs.b.b;

import java.util.List;

public class ServerConfig {
    List<String> baseUrls;
    String appNamePathFormat;
    String defaultPath;
    int timeout = 10;

    public List<String> getBaseUrls() {
        return baseUrls;
    }

    public String getAppNamePathFormat() {
        return appNamePathFormat;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public int getTimeout() {
        return timeout;
    }
}
