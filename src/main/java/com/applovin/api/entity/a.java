/*
 * Holds eleven string fields, all but one filled once in the constructor from decrypt calls, the
 * application's package name, the current connection type and the caller's string argument.
 * Getters return the fields as stored, and two setters let h and b be replaced later.
 */
package com.applovin.api.entity;

import android.content.Context;

import quanodor.NetworkUtilsCompat;
import quanodor.StringDecryptor;

public final class a {
    private String a;
    private String b;
    private String d;
    private String e;
    private String f;
    private String c;
    private String g;
    /**
     * Set only by the constructor's str argument and returned by k().
     */
    private String i;
    /**
     * Not set by the constructor, so j() returns null until a(String) is called.
     */
    private String h;
    private String j;
    private String k;

    public a(Context context, String str) {
        this.a = StringDecryptor.decrypt("");
        this.b = StringDecryptor.decrypt("");
        this.c = context.getApplicationInfo().packageName;
        this.d = StringDecryptor.decrypt("");
        this.e = StringDecryptor.decrypt("");
        this.f = StringDecryptor.decrypt("");
        // Wi-Fi is checked before mobile data, so a device with both active gets the Wi-Fi value;
        // with neither connected the field is the empty string literal.
        this.g = NetworkUtilsCompat.isWifiConnected(context) ? StringDecryptor.decrypt("") : NetworkUtilsCompat.isMobileDataActive(context) ? StringDecryptor.decrypt("") : "";
        this.i = str;
        this.j = StringDecryptor.decrypt("");
        this.k = StringDecryptor.decrypt("");
    }

    public final String a() {
        return this.k;
    }

    public final String b() {
        return this.j;
    }

    public final String c() {
        return this.a;
    }

    public final String d() {
        return this.b;
    }

    public final String e() {
        return this.c;
    }

    public final String f() {
        return this.d;
    }

    public final String g() {
        return this.e;
    }

    public final String h() {
        return this.f;
    }

    public final String i() {
        return this.g;
    }

    public final void a(String str) {
        this.h = str;
    }

    public final String j() {
        return this.h;
    }

    public final String k() {
        return this.i;
    }

    /**
     * Replaces the value that d() returns, which the constructor set from a decrypt call.
     */
    public final void b(String str) {
        this.b = str;
    }
}
