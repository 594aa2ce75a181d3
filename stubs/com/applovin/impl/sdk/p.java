// Stand-in for an AppLovin SDK internal (VAST ad copy): an ad zone (size, type, source, id).
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

public class p {
    private final AppLovinAdSize size;
    private final AppLovinAdType type;
    private final q source;
    private final String id;

    private p(AppLovinAdSize size, AppLovinAdType type, q source, String id) {
        this.size = size;
        this.type = type;
        this.source = source;
        this.id = id;
    }

    public static p a(AppLovinAdSize size, AppLovinAdType type, q source, String id, AppLovinSdkImpl sdk) {
        return new p(size, type, source, id);
    }

    public String a() {
        return id;
    }
}
