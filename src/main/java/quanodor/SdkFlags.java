/*
 * Holds boolean flags computed once, when the class is first loaded, from the device's API level,
 * codename, release string, manufacturer and device name, plus one reflection lookup. Many flags
 * repeat the same test under different names. The three static check methods also serve as
 * initializers for several flags, and they can be called again at run time.
 */
package quanodor;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Build;

/**
 * SDK version feature access helper.
 */
public class SdkFlags {

    /**
     * Each "AtLeast" flag is true on the named API level and every later one.
     */
    public static final boolean sdkAtLeast16 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    /**
     * Equality flags are true only on exactly that level, false on both older and newer devices.
     */
    public static final boolean sdkIs16 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN;

    public static final boolean sdkIs15 = Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;

    public static final boolean sdkAtLeast17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    public static final boolean sdkAtLeast18 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    public static final boolean sdkAtLeast19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static final boolean sdkAtLeast24 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    public static final boolean sdkAtLeast21 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean hasLollipopApis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean sdkAtLeast15 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    public static final boolean sdkAtLeast17Alt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean sdkAtLeast16Alt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean sdkAtLeast16B = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean sdkAtLeast16C = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean sdkAtLeast16D = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean sdkAtLeast16E = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean sdkAtLeast16F = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean sdkAtLeast16G = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    /**
     * Fixed at class load, so later changes to what the check reads would not update it; call
     * isKitKatOrLaterCheck for a fresh answer.
     */
    public static final boolean isKitKatOrLater = isKitKatOrLaterCheck();
    public static final boolean isLollipopReleaseOrLater = isLollipopReleaseCheck();
    public static final boolean sdkAtLeast17B = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean sdkAtLeast17C = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean sdkAtLeast18B = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean sdkAtLeast18C = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean isKitKatOrLaterAlt =  isKitKatOrLaterCheck();
    /**
     * Name comparisons ignore case; equalsIgnoreCase returns false when the Build field is null.
     */
    public static final boolean isDeviceNamed = StringDecryptor.decrypt("").equalsIgnoreCase(Build.DEVICE);
    public static final boolean isMatchingVendorDevice = StringDecryptor.decrypt("").equalsIgnoreCase(Build.MANUFACTURER) && StringDecryptor.decrypt("").equalsIgnoreCase(Build.DEVICE);
    public static final boolean isMatchingVendorDeviceAlt = StringDecryptor.decrypt("").equalsIgnoreCase(Build.MANUFACTURER) && StringDecryptor.decrypt("").equalsIgnoreCase(Build.DEVICE);
    /**
     * The manufacturer must match, and the device may match either of two names.
     */
    public static final boolean isMatchingVendorDeviceGroup = StringDecryptor.decrypt("").equalsIgnoreCase(Build.MANUFACTURER) && (StringDecryptor.decrypt("").equalsIgnoreCase(Build.DEVICE) || StringDecryptor.decrypt("").equalsIgnoreCase(Build.DEVICE));
    public static final boolean isManufacturerNamed = StringDecryptor.decrypt("").equalsIgnoreCase(Build.MANUFACTURER);
    public static final boolean isLollipopOrLater = isLollipopOrLaterCheck();
    /**
     * True only if DevicePolicyManager itself declares a method of this name taking a single
     * ComponentName.
     */
    public static final boolean hasDeclaredMethod = declaredMethodExists(DevicePolicyManager.class, StringDecryptor.decrypt(""), ComponentName.class);
    /**
     * API 14 or later.
     */
    public static final boolean isApi14OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    /**
     * Also true on a preview build whose codename equals the given string, even when SDK_INT is
     * lower.
     */
    public static boolean isKitKatOrLaterCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                || StringDecryptor.decrypt("").equals(Build.VERSION.CODENAME);
    }

    /**
     * True if the Lollipop check passes, or if the KitKat check passes and the release string
     * equals either of two values.
     */
    public static boolean isLollipopReleaseCheck() {
        return SdkFlags.isLollipopOrLaterCheck()
                || (SdkFlags.isKitKatOrLaterCheck()
                && (StringDecryptor.decrypt("").equals(Build.VERSION.RELEASE)
                || StringDecryptor.decrypt("").equals(Build.VERSION.RELEASE)));
    }

    /**
     * True at API 21 or later, or on a preview build whose codename matches.
     */
    public static boolean isLollipopOrLaterCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                || StringDecryptor.decrypt("").equals(Build.VERSION.CODENAME);
    }

    /**
     * getDeclaredMethod finds only methods declared in that class itself, not inherited ones. Only
     * NoSuchMethodException is turned into false.
     */
    private static boolean declaredMethodExists(Class<?> claz, String methodName, Class<?>... parameterTypes) {
        try {
            claz.getDeclaredMethod(methodName, parameterTypes);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
