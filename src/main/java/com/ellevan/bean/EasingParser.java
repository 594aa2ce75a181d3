/*
 * Maps an easing name to one of the Blend curves. The String hash of the name picks a case, and
 * equals then confirms the exact text, so two names that share a hash cannot be confused. Each of
 * the 31 cases returns a different curve, and any name that no case confirms falls back to
 * CURVE_1.
 */
package com.ellevan.bean;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class EasingParser {
    /**
     * The name is matched as given, so the match is case-sensitive and surrounding whitespace
     * counts.
     */
    public static final Blend parseEasingType(String name) {
        // A null name is rejected here, before hashCode would be called on it.
        Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
        // The case labels are String.hashCode values in ascending order. A new name needs its own
        // label holding the exact hash of its text, or it never reaches its equals check.
        switch (name.hashCode()) {
            case -2115338803:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_29;
                }
                // Each break sends a hash match whose text differs to the fallback below, instead
                // of letting it run into the next case.
                break;
            case -1583866532:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_4;
                }
                break;
            case -1506312478:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_10;
                }
                break;
            case -1396674452:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_23;
                }
                break;
            case -1360217956:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_20;
                }
                break;
            case -1309089796:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_18;
                }
                break;
            case -1289154889:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_17;
                }
                break;
            case -1281335025:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_12;
                }
                break;
            case -1205560482:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_16;
                }
                break;
            case -1150987354:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_30;
                }
                break;
            // CURVE_1 is also the fallback, so this name and an unknown one give the same curve.
            case -1102672091:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_1;
                }
                break;
            case -1055995901:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_15;
                }
                break;
            case -948833076:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_8;
                }
                break;
            case -902268782:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_2;
                }
                break;
            case -645982151:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_27;
                }
                break;
            case -347228953:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_24;
                }
                break;
            case 108935076:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_6;
                }
                break;
            case 384342295:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_19;
                }
                break;
            case 650951815:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_9;
                }
                break;
            case 651403076:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_11;
                }
                break;
            case 658672080:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_14;
                }
                break;
            case 671898330:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_26;
                }
                break;
            case 763390226:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_22;
                }
                break;
            case 782922423:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_21;
                }
                break;
            case 1111892495:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_5;
                }
                break;
            case 1286873450:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_13;
                }
                break;
            case 1314643778:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_25;
                }
                break;
            case 1601611455:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_7;
                }
                break;
            case 1975629332:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_28;
                }
                break;
            case 1996933697:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_31;
                }
                break;
            case 2094444929:
                if (name.equals(StringDecryptor.decrypt(""))) {
                    return Blend.CURVE_3;
                }
                break;
        }

        // Reached for every name that no case confirms.
        return Blend.CURVE_1;
    }
}
