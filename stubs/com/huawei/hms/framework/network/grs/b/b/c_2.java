// Stand-in for the GRS SDK's server settings under their obfuscated name: the setters b.a.a calls.
package com.huawei.hms.framework.network.grs.b.b;

import java.util.List;

public class c_2 extends ServerConfig {
    public void a(List<String> urls) {
        baseUrls = urls;
    }

    public void a(String pathFormat) {
        appNamePathFormat = pathFormat;
    }

    public void b(String path) {
        defaultPath = path;
    }

    public void a(int seconds) {
        timeout = seconds;
    }
}
