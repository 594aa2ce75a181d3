package com.huawei.hms.mlkit.crypto;

import quanodor.StringDecryptor;

/**
 * Debug flag container.
 */
public final class bp {

    /** Debug switch. */
    public static final Boolean a = Boolean.FALSE;

    /**
     * Returns a fixed tag when {@link #a} is set, otherwise an empty string.
     *
     * @return the tag string or ""
     */
    public static String a() {
        if (a) {
            return StringDecryptor.decrypt("XQ0GHQ==");
        }
        return "";
    }
}
