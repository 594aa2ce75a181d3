/*
 * Reports the current network connection as a text label, returning an empty string when the
 * context is null, the permission check fails, ConnectivityManager is unavailable, no network is
 * connected or the type is not recognised. For Wi-Fi and network type 16 the label is fixed.
 * Mobile connections are mapped from their subtype by the private overload.
 */
package com.huawei.hms.mlkit.o;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import quanodor.StringDecryptor;

public final class aa {
    public aa() {
    }

    public static String a(Context context) {
        String retval = "";

        // A checkPermission result of 0 is PackageManager.PERMISSION_GRANTED.
        if (context != null && context.getPackageManager().checkPermission(StringDecryptor.decrypt(""), context.getPackageName()) == 0) {
            // Fetching the service by class needs API level 23 or later.
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo network = manager.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                        retval = StringDecryptor.decrypt("");
                    } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                        int subType = network.getSubtype();
                        String subTypeName = network.getSubtypeName();
                        // The raw subtype name is logged before it is mapped.
                        as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").concat(String.valueOf(subTypeName)));
                        retval = aa.a(subType, subTypeName);
                    } else if (network.getType() == 16) {
                        retval = StringDecryptor.decrypt("");
                        as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").concat(String.valueOf(retval)));
                    }
                }

                // Once the manager exists the method returns here, with an empty label unless a
                // connected network of a known type was found.
                return retval;
            }
        } else {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return retval;
    }

    /**
     * Known subtypes fall into three groups: the older GPRS to iDEN group and LTE each pick a
     * string that is decrypted after the switch, while the UMTS to HSPA+ group returns a fixed
     * label directly.
     */
    private static String a(int subtype, String subTypeName) {
        String encoded;
        switch(subtype) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            encoded = "";
            break;
        default:
            // An unrecognised subtype returns its own name unchanged unless that name matches one
            // of three strings, compared without regard to case.
            if (!subTypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))
                    && !subTypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))
                    && !subTypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                return subTypeName;
            }
            // an unknown subtype whose name matches is treated like the group below
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            subTypeName = StringDecryptor.decrypt("");
            return subTypeName;
        case TelephonyManager.NETWORK_TYPE_LTE:
            encoded = "";
            break;
        }

        subTypeName = StringDecryptor.decrypt(encoded);
        return subTypeName;
    }
}
