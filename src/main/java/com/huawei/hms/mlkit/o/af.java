/*
 * Holds four ad slots and returns one of them for an endpoint key that matches one of four fixed
 * strings; an unknown key is logged and gets null.
 */
package com.huawei.hms.mlkit.o;

import com.huawei.hms.mlkit.crypto.ad;

import quanodor.StringDecryptor;

public final class af {
    public ad a;
    public ad b;
    public ad c;
    public ad d;
    private String e;
    public af(String tag) {
        this.e = tag;
    }
    /**
     * endpointKey must not be null, because equals is called on it.
     */
    public final ad a(String endpointKey) {
        if (endpointKey.equals(StringDecryptor.decrypt(""))) {
            return this.b;
        } else if (endpointKey.equals(StringDecryptor.decrypt(""))) {
            return this.a;
        } else if (endpointKey.equals(StringDecryptor.decrypt(""))) {
            return this.c;
        } else if (endpointKey.equals(StringDecryptor.decrypt(""))) {
            return this.d;
        }

        as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").concat(String.valueOf(endpointKey)));
        return null;
    }

}
