// Stand-in for a StartApp SDK internal: one verification script of a banner (vendor key, script URL, parameters).
package com.startapp.sdk.ads.banner.bannerstandard;

import java.net.URL;

public class b {
    private final String vendorKey;
    private final URL scriptUrl;
    private final String parameters;

    public b(String vendorKey, URL scriptUrl, String parameters) {
        this.vendorKey = vendorKey;
        this.scriptUrl = scriptUrl;
        this.parameters = parameters;
    }

    public String a() {
        return vendorKey;
    }

    public URL b() {
        return scriptUrl;
    }

    public String c() {
        return parameters;
    }
}
