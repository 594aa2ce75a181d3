/*
 * Reports whether a key is one of two accepted keys, using the key's hash to choose a case and
 * equals to confirm it.
 */
package com.ellevan.bean;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class KeyMatcher {
    // Returns 1 for the two accepted keys; the other two known keys are only compared and yield 0.
    public static final int matchesKey(String key) {
        Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
        // Any key outside the switch, or a hash match whose text differs, keeps this 0.
        int result = 0;
        String literal;
        switch (key.hashCode()) {
            case -714765009:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    result = 1;
                }
                break;
            case -571717541:
                literal = "";
                key.equals(StringDecryptor.decrypt(literal));
                break;
            case -206194924:
                if (key.equals(StringDecryptor.decrypt(""))) {
                    result = 1;
                }
                break;
            case 318702518:
                literal = "";
                key.equals(StringDecryptor.decrypt(literal));
        }
        return result;
    }
}
