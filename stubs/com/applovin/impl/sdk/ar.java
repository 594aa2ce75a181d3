// Stand-in for an AppLovin SDK internal (VAST ad copy): the ad base: the ad's JSON, the full response, its source and the SDK.
package com.applovin.impl.sdk;

import android.net.Uri;

import org.json.JSONObject;

public abstract class ar {
    protected final JSONObject a;
    protected final JSONObject b;
    protected final AppLovinSdkImpl c;
    private final m source;
    protected final Object e_3 = new Object();

    public ar(JSONObject adObject, JSONObject fullResponse, m source, AppLovinSdkImpl sdk) {
        this.a = adObject;
        this.b = fullResponse;
        this.source = source;
        this.c = sdk;
    }

    public m getSource() {
        return source;
    }

    /** Whether the ad has its main content. */
    public boolean F() {
        return false;
    }

    /** Whether the video streams. */
    public boolean b() {
        return false;
    }

    public Uri d() {
        return null;
    }

    public boolean f() {
        return false;
    }

    public Uri g() {
        return null;
    }

    public long l() {
        return 0L;
    }

    /** The ad's JSON text. */
    public String n() {
        synchronized (e_3) {
            return a == null ? "" : a.toString();
        }
    }
}
