/*
 * Gathers raw device and SIM facts for identifier resolution: a string returned by a no-argument
 * static method found through reflection, the telephony device ID, the build serial with a
 * permission-gated fallback, and the network operator split into two codes. Missing permissions, a
 * missing telephony service, a SIM that is not ready and the caught reflection or security
 * failures give an empty string or an empty pair instead of an exception. IdStrategy and
 * IdProvider2 call these methods and cache the results in ConfigManager's AppInfo. Class, method,
 * permission and service names, as well as the excluded values, come from StringDecryptor.decrypt
 * at call time.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 设备信息提供者
 */
public class DeviceInfoProvider extends AppInfoUtils {

    /**
     * 通过反射调用静态方法读取标识
     */
    public static String readIdByReflection() {
        // Starts empty so that each caught failure below returns "" after a logged warning; a
        // successful call returns whatever the invoked method produced, including null.
        String reflectedId = "";
        try {
            String className = StringDecryptor.decrypt("");
            Class<?> targetClass = Class.forName(className);
            String methodName = StringDecryptor.decrypt("");
            // getMethod with no parameter types finds only a public method taking no arguments,
            // and invoke(null) then requires that method to be static.
            Method method = targetClass.getMethod(methodName);
            Object result = method.invoke(null);
            reflectedId = (String) result;
            String tag1 = StringDecryptor.decrypt("");
            String msg1 = StringDecryptor.decrypt("");
            Logger2.info(tag1, msg1);
        } catch (ClassNotFoundException e1) {
            String tag = StringDecryptor.decrypt("");
            String errorMsg = StringDecryptor.decrypt("");
            Logger2.warn(tag, errorMsg);
        } catch (AndroidRuntimeException e2) {
            String tag = StringDecryptor.decrypt("");
            String errorMsg = StringDecryptor.decrypt("");
            Logger2.warn(tag, errorMsg);
        } catch (NoSuchMethodException e3) {
            String tag = StringDecryptor.decrypt("");
            String errorMsg = StringDecryptor.decrypt("");
            Logger2.warn(tag, errorMsg);
        } catch (IllegalAccessException e4) {
            String tag = StringDecryptor.decrypt("");
            String errorMsg = StringDecryptor.decrypt("");
            Logger2.warn(tag, errorMsg);
        } catch (IllegalArgumentException e5) {
            String tag = StringDecryptor.decrypt("");
            String errorMsg = StringDecryptor.decrypt("");
            Logger2.warn(tag, errorMsg);
        } catch (InvocationTargetException e6) {
            String tag = StringDecryptor.decrypt("");
            String errorMsg = StringDecryptor.decrypt("");
            Logger2.warn(tag, errorMsg);
        }
        return reflectedId;
    }

    public static String getDeviceId(Context context) {
        // The permission check comes first so TelephonyManager is never queried without the grant;
        // the caller then sees "" just as on a device without telephony.
        boolean lacksPermission = Guards.lacksPermission(context, StringDecryptor.decrypt(""));
        if (lacksPermission) {
            return "";
        }
        String deviceId = "";
        try {
            String serviceName = StringDecryptor.decrypt("");
            Object telephonyObj = context.getSystemService(serviceName);
            TelephonyManager telephonyManager = (TelephonyManager) telephonyObj;
            // getSystemService returns null where the service is unavailable, which leaves
            // deviceId as "".
            if (telephonyManager != null) {
                // Even after the check above, the platform may refuse this call with
                // SecurityException, which is why the catch below exists.
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            // 无权限时记录日志并返回空值
            String tag = StringDecryptor.decrypt("");
            String msg = StringDecryptor.decrypt("");
            Logger2.error(tag, msg);
        }
        return deviceId;
    }

    public static String getSerialNumber(Context context) {
        // Build.SERIAL is preferred and used only when it is non-empty and not equal, ignoring
        // case, to the excluded value; otherwise readSerialFallback decides.
        String serialNumber = Build.SERIAL;
        boolean isEmpty = TextUtils.isEmpty(serialNumber);
        boolean isExcluded = false;
        if (!isEmpty) {
            String excludedValue = StringDecryptor.decrypt("");
            isExcluded = serialNumber.equalsIgnoreCase(excludedValue);
        }
        if (!isEmpty && !isExcluded) {
            return serialNumber;
        }
        String fallbackSerial = readSerialFallback(context);
        return fallbackSerial;
    }

    public static Pair<String, String> getOperatorCodes(Context context) {
        // Unlike getDeviceId, a missing permission here is logged before the empty pair is
        // returned.
        String permission = StringDecryptor.decrypt("");
        boolean lacksPermission = Guards.lacksPermission(context, permission);
        if (lacksPermission) {
            String logTag = StringDecryptor.decrypt("");
            String logMsg = StringDecryptor.decrypt("");
            Logger2.warn(logTag, logMsg);
            return new Pair<>("", "");
        }

        String serviceName = StringDecryptor.decrypt("");
        Object telephonyObj = context.getSystemService(serviceName);
        TelephonyManager telephonyManager = (TelephonyManager) telephonyObj;

        if (telephonyManager == null) {
            return new Pair<>("", "");
        }

        // Only a SIM in SIM_STATE_READY is read; an absent, locked or not yet loaded SIM gives the
        // empty pair.
        int simState = telephonyManager.getSimState();
        if (simState != TelephonyManager.SIM_STATE_READY) {
            return new Pair<>("", "");
        }

        String networkOperator = telephonyManager.getNetworkOperator();

        boolean isOperatorEmpty = TextUtils.isEmpty(networkOperator);
        String excludedOperator = StringDecryptor.decrypt("");
        // TextUtils.equals is null-safe, so this comparison cannot throw even if
        // getNetworkOperator returned null; that case is already caught by the empty check.
        boolean isExcluded = TextUtils.equals(networkOperator, excludedOperator);
        if (isOperatorEmpty || isExcluded) {
            return new Pair<>("", "");
        }

        // The first three characters form the first code and the rest the second: "46001" gives
        // ("460", "01"). A string of three characters or fewer gives the empty pair, because there
        // would be no second code.
        int operatorLength = networkOperator.length();
        int mccIndex = 3;

        if (operatorLength > mccIndex) {
            String mcc = networkOperator.substring(0, mccIndex);
            String mnc = networkOperator.substring(mccIndex);
            return new Pair<>(mcc, mnc);
        } else {
            return new Pair<>("", "");
        }
    }

    private static String readSerialFallback(Context context) {
        String tag = StringDecryptor.decrypt("");
        String msg = StringDecryptor.decrypt("");
        // The debug log is written on every fallback, before the null-context and permission
        // checks.
        Logger2.debug(tag, msg);

        // A null context returns "" before any permission check is attempted.
        if (context == null) {
            return "";
        }

        String permission = StringDecryptor.decrypt("");
        boolean lacks = Guards.lacksPermission(context, permission);
        if (lacks) {
            return "";
        }

        String serial = "";
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Build.getSerial exists only from API 26 (O); on older releases serial stays "",
            // since Build.SERIAL has already been rejected in getSerialNumber.
            if (sdkVersion >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            }
        } catch (SecurityException e) {
            String warnTag = StringDecryptor.decrypt("");
            String warnMsg = StringDecryptor.decrypt("");
            Logger2.warn(warnTag, warnMsg);
        }
        return serial;
    }
}
