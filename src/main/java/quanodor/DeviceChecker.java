package quanodor;

import android.content.Context;
import android.content.pm.PackageManager;

/** Device environment checks that the config and device-info requests report as flags. */
public final class DeviceChecker {
    private static final String HOOK_BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge";
    private static final String[] HOOK_PACKAGES = {"de.robv.android.xposed.installer", "com.saurik.substrate"};

    private DeviceChecker() {
    }

    /** Whether a hook framework's bridge is loaded into this process. */
    public static boolean isHooked() {
        try {
            Class.forName(HOOK_BRIDGE_CLASS, false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Whether a hook framework's app is installed. */
    public static boolean isHookFramework(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : HOOK_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public static boolean isRooted() {
        Context context = DeviceIds.getContext();
        return context != null && DeviceUtils.isRooted(context);
    }

    public static boolean isEmulator(Context context) {
        return AndroidIdProvider.isEmulator(context);
    }
}
