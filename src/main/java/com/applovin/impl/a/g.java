/*
 * Wraps two JSONObjects, a value of type m, the sdk and a list of gj nodes, and stamps the
 * creation time. g() builds a p from three values read from the second JSONObject through by.a.
 * h() reads a list from the first JSONObject and falls back to a fixed four-entry list when that
 * list is empty.
 */
package com.applovin.impl.a;

import com.applovin.impl.sdk.AppLovinSdkImpl;
import com.applovin.impl.sdk.ad;
import com.applovin.impl.sdk.by;
import com.applovin.impl.sdk.gh;
import com.applovin.impl.sdk.gj;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import quanodor.StringDecryptor;

public class g {
    /**
     * Fallback for h(). Arrays.asList gives a fixed-size list, so adding to or removing from it
     * throws.
     */
    private static final List<String> c = Arrays.asList(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    protected List<gj> a;
    private final JSONObject d;
    private final com.applovin.impl.sdk.m f;
    private final JSONObject e;
    private final long g;
    private final AppLovinSdkImpl b;

    public g(JSONObject firstJson, JSONObject secondJson, com.applovin.impl.sdk.m value, AppLovinSdkImpl sdk) {
        this.b = sdk;
        this.d = firstJson;
        this.e = secondJson;
        this.f = value;
        // Starts empty. b() returns this list itself, so items added through it change the count
        // from a().
        this.a = new ArrayList<>();
        // Time of construction in milliseconds.
        this.g = System.currentTimeMillis();
    }

    public int a() {
        return this.a.size();
    }

    public List<gj> b() {
        return this.a;
    }

    public JSONObject c() {
        return this.d;
    }

    public JSONObject d() {
        return this.e;
    }

    public com.applovin.impl.sdk.m e() {
        return this.f;
    }

    public long f() {
        return this.g;
    }

    public com.applovin.impl.sdk.p g() {
        String value = by.a(this.e, StringDecryptor.decrypt(""), (String) null, (AppLovinSdk) this.b);
        AppLovinAdType type = AppLovinAdType.fromString(by.a(this.e, StringDecryptor.decrypt(""), (String) null, (AppLovinSdk) this.b));
        // Each of the three by.a reads defaults to null when absent, and q.b is always passed as
        // the third argument.
        return com.applovin.impl.sdk.p.a(AppLovinAdSize.fromString(by.a(this.e, StringDecryptor.decrypt(""), (String) null, (AppLovinSdk) this.b)), type, com.applovin.impl.sdk.q.b, value, this.b);
    }

    public List<String> h() {
        List<String> list = ad.a(by.a(this.d, StringDecryptor.decrypt(""), (String) null, (AppLovinSdk) null));
        // An empty result falls back to the shared static list, so every caller gets the same
        // instance.
        return !list.isEmpty() ? list : c;
    }

    public int i() {
        return gh.a(this.d);
    }
}
