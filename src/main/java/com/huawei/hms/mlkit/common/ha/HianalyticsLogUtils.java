/*
 * Static helpers read device and environment details through Android APIs and reflection, turn a
 * HianalyticsLog into an ordered string map, and build an AppInfo from a Bundle. None of them
 * keeps state, so each call queries the system or its argument afresh.
 */
package com.huawei.hms.mlkit.common.ha;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.LinkedHashMap;
import java.util.Locale;

import quanodor.StringDecryptor;
import com.huawei.hms.mlkit.common.AppInfo;

public class HianalyticsLogUtils {
    /**
     * Returns TelephonyManager.getNetworkOperator(), the numeric MCC plus MNC of the registered
     * operator, which can be empty when not registered. A null context throws.
     */
    public static String getOperator(Context context) {
        return ((TelephonyManager) context.getSystemService(TelephonyManager.class)).getNetworkOperator();
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * Looks up a class and a static one-argument String method by reflection and invokes it with
     * one key. A missing class or method yields null, while any other failure, such as the invoked
     * method throwing, yields an empty string.
     */
    public static String getEmuiVersion() {
        try {
            Class<?> cls = Class.forName(StringDecryptor.decrypt(""));
            return (String) cls.getDeclaredMethod(StringDecryptor.decrypt(""), new Class[]{
                    String.class
            }).invoke(cls, new Object[]{
                    StringDecryptor.decrypt("")
            });
        } catch (ClassNotFoundException | NoSuchMethodException unused) {
            return null;
        } catch (Exception unused2) {
            return "";
        }
    }

    public static String getNetworkType(Context context) {
        // This default is returned when there is no active network or its type is neither 1
        // (TYPE_WIFI) nor 0 (TYPE_MOBILE).
        String decrypt = StringDecryptor.decrypt("");
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
            return StringDecryptor.decrypt("");
        }
        if (activeNetworkInfo == null || activeNetworkInfo.getType() != 0) {
            return decrypt;
        }
        String subtypeName = activeNetworkInfo.getSubtypeName();
        // The cases group TelephonyManager codes. GPRS, EDGE, CDMA, 1xRTT and iDEN share one
        // label. UMTS, the EVDO and HSPA families and eHRPD share another. 13 is LTE.
        switch (((TelephonyManager) context.getSystemService(TelephonyManager.class)).getNetworkType()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return StringDecryptor.decrypt("");
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return StringDecryptor.decrypt("");
            case 13:
                return StringDecryptor.decrypt("");
            // Any other code, such as 20, returns one fixed label when the subtype name matches
            // one of three names ignoring case; otherwise it returns the raw subtype name.
            default:
                return (subtypeName.equalsIgnoreCase(StringDecryptor.decrypt("")) || subtypeName.equalsIgnoreCase(StringDecryptor.decrypt("")) || subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))) ? StringDecryptor.decrypt("") : subtypeName;
        }
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getService() {
        return StringDecryptor.decrypt("");
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Puts twenty fields in a fixed insertion order, which the LinkedHashMap keeps when iterated.
     * Null getter results are stored as null values.
     */
    public static LinkedHashMap<String, String> toMap(HianalyticsLog hianalyticsLog) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getPackageName());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getAppid());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getVersion());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getService());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getApiName());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getResult());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getCostTime());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getCallTime());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getTransId());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getOperator());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getNetworkType());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getApkVersion());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getAppName());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getCountryCode());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getDeviceType());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getEmuiVersion());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getAndroidVersion());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getModuleName());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getModuleVersion());
        linkedHashMap.put(StringDecryptor.decrypt(""), hianalyticsLog.getDeviceCategory());
        return linkedHashMap;
    }

    /**
     * A null bundle gives a default AppInfo. Absent string keys give null, and an absent boolean
     * key gives false.
     */
    public static AppInfo assembleAppInfo(Bundle bundle) {
        if (bundle == null) {
            return new AppInfo();
        }
        String string = bundle.getString(StringDecryptor.decrypt(""));
        String string2 = bundle.getString(StringDecryptor.decrypt(""));
        String string3 = bundle.getString(StringDecryptor.decrypt(""));
        String string4 = bundle.getString(StringDecryptor.decrypt(""));
        Boolean valueOf = Boolean.valueOf(bundle.getBoolean(StringDecryptor.decrypt("")));
        return new AppInfo(string, string2, string3, string4, valueOf.booleanValue(), bundle.getString(StringDecryptor.decrypt("")));
    }

    /**
     * Reads one application meta-data string. 128 is PackageManager.GET_META_DATA, which is needed
     * for metaData to be filled. Only NameNotFoundException is caught, and it returns null.
     */
    private static String readManifestData(Context context, String str) {
        String str2 = null;
        try {
            str2 = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString(str);
            return str2;
        } catch (PackageManager.NameNotFoundException unused) {
            return str2;
        }
    }

    public static String getDeviceCategory() {
        return "";
    }
}
