/*
 * Builds or fills a two-string value object from a node: the string from the node's c() fills the
 * first field, and one attribute from the node's b() map fills the second. Each field is filled
 * only while it does not yet hold a string that passes gh.isValidString. Passing an earlier result
 * back in as adInfo merges several nodes, and the first valid value wins. Equality and hashing
 * cover both fields.
 */
package com.applovin.impl.a;

import com.applovin.impl.sdk.gh;
import com.applovin.impl.sdk.gj;
import com.applovin.sdk.AppLovinSdk;

import quanodor.StringDecryptor;

public class k {
    private String a;
    private String b;

    private k() {
    }

    /**
     * The null node and null sdk checks throw before the try, so they are never caught and logged.
     * Any failure inside the try returns null, not a partly filled object. Example: if adInfo.a
     * already holds "x", a second node's c() text is ignored, but a still-empty b can still be
     * taken from that node.
     */
    public static k a(gj xmlObjectNode, k adInfo, AppLovinSdk appLovinSdk) {
        if (xmlObjectNode == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (appLovinSdk == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        try {
            if (adInfo == null) {
                adInfo = new k();
            }
            // An existing value that fails gh.isValidString counts as missing and may be replaced.
            if (!gh.isValidString(adInfo.a)) {
                String text = xmlObjectNode.c();
                if (gh.isValidString(text)) {
                    adInfo.a = text;
                }
            }
            if (!gh.isValidString(adInfo.b)) {
                String value = xmlObjectNode.b().get(StringDecryptor.decrypt(""));
                if (gh.isValidString(value)) {
                    adInfo.b = value;
                }
            }
            return adInfo;
        } catch (Throwable throwable) {
            appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), throwable);
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof k)) {
            return false;
        }
        k adInfo = (k) obj;
        if (this.a != null) {
            if (!this.a.equals(adInfo.a)) {
                return false;
            }
        } else if (adInfo.a != null) {
            return false;
        }
        return this.b != null ? this.b.equals(adInfo.b) : adInfo.b == null;
    }

    @Override
    public int hashCode() {
        return ((this.a != null ? this.a.hashCode() : 0) * 31) + (this.b != null ? this.b.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.a + '\'' + StringDecryptor.decrypt("") + this.b + '\'' + '}';
    }
}
