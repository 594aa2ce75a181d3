/*
 * Maps numeric update error codes to message strings from StringDecryptor, with one fixed text for
 * each known code and a generic message for any other code.
 */
package com.huawei.hms.update.errors;

import quanodor.StringDecryptor;

public final class ErrorMessages {
    public static String getErrorMessage(int i) {
        switch (i) {
            case 1000:
                return StringDecryptor.decrypt("");
            case 1201:
                return StringDecryptor.decrypt("");
            case 1202:
                return StringDecryptor.decrypt("");
            case 1203:
                return StringDecryptor.decrypt("");
            case 2000:
                return StringDecryptor.decrypt("");
            case 2100:
                return StringDecryptor.decrypt("");
            case 2101:
                return StringDecryptor.decrypt("");
            case 2201:
                return StringDecryptor.decrypt("");
            case 2202:
                return StringDecryptor.decrypt("");
            case 2203:
                return StringDecryptor.decrypt("");
            case 2204:
                return StringDecryptor.decrypt("");
            default:
                // Codes not listed above, including negative ones, get a shared prefix followed by
                // the decimal code. For example, 1500 becomes the prefix plus "1500", so every
                // input yields a string.
                return StringDecryptor.decrypt("") + Integer.toString(i);
        }
    }
}
