/*
 * Builder for a. Chained a/b overloads fill package-private fields, and a's constructor reads
 * those fields directly when a() is called. The sdk and both JSONObject setters reject null with
 * IllegalArgumentException, while every other setter accepts null. Fields that are never set stay
 * null or 0 and reach a as such.
 */
package com.applovin.impl.a;

import com.applovin.impl.sdk.AppLovinSdkImpl;

import java.util.Set;

import org.json.JSONObject;

import quanodor.StringDecryptor;

public class c_2 {
    Set<l> l;
    com.applovin.impl.sdk.m c;
    AppLovinSdkImpl d;
    long e;
    String f;
    String g;
    k h;
    o_2 i;
    f j;
    Set<l> k;
    JSONObject b;
    JSONObject a;

    /**
     * Package-private, so code outside the package starts a builder through a.aq().
     */
    c_2() {
    }

    /**
     * Builds without checking which fields were set. If a(AppLovinSdkImpl) was never called, d
     * reaches the superclass as null.
     */
    public a a() {
        return new a(this);
    }

    public c_2 a(long value) {
        this.e = value;
        return this;
    }

    public c_2 a(f value) {
        this.j = value;
        return this;
    }

    public c_2 a(k value) {
        this.h = value;
        return this;
    }

    public c_2 a(o_2 value) {
        this.i = value;
        return this;
    }

    /**
     * Throws before assigning, so a rejected call leaves any earlier sdk in place.
     */
    public c_2 a(AppLovinSdkImpl sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        this.d = sdk;
        return this;
    }

    public c_2 a(com.applovin.impl.sdk.m value) {
        this.c = value;
        return this;
    }

    public c_2 a(String value) {
        this.f = value;
        return this;
    }

    public c_2 a(Set<l> value) {
        this.k = value;
        return this;
    }

    public c_2 a(JSONObject json) {
        if (json == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        this.a = json;
        return this;
    }

    public c_2 b(String value) {
        this.g = value;
        return this;
    }

    public c_2 b(Set<l> value) {
        this.l = value;
        return this;
    }

    public c_2 b(JSONObject json) {
        if (json == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        this.b = json;
        return this;
    }
}
