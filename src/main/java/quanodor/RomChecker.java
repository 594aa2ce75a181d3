/*
 * Decides whether the device supports a vendor-specific capability. isSupported tries four probes
 * in order and stops at the first true one. Each probe first compares Build.MANUFACTURER
 * case-insensitively with its own fixed vendor name, so on other devices it returns false at once.
 * The probes query a PackageManager system feature or call static methods found by reflection, and
 * any reflection failure yields false.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RomChecker {
    private static final String featureManufacturer = StringDecryptor.decrypt("");

    private static final String reflectionManufacturer = StringDecryptor.decrypt("");

    private static final String propertyManufacturer = StringDecryptor.decrypt("");

    private static final String classMethodManufacturer = StringDecryptor.decrypt("");

    public static final RomChecker INSTANCE = new RomChecker();

    private RomChecker() {
    }

    /**
     * Reads an int system property through reflection with 0 as the default and reports true only
     * for 1.
     */
    private final boolean checkSystemProperty() {
        if (!StringsKt.equals(propertyManufacturer, Build.MANUFACTURER, true)) {
            return false;
        }
        boolean z = false;
        try {
            Class<?> cls = Class.forName(StringDecryptor.decrypt(""));
            // Method.invoke ignores the Class object passed as receiver when the method is static.
            Object value = cls.getMethod(StringDecryptor.decrypt(""), String.class, Integer.TYPE).invoke(cls, StringDecryptor.decrypt(""), 0);
            if (value == null) {
                // TypeCastException is an Exception, so a null result lands in the catch below and
                // gives false.
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            // Any other value, including the default 0, gives false.
            if (((Integer) value).intValue() == 1) {
                z = true;
            }
            return z;
        } catch (Exception unused) {
            return z;
        }
    }

    /**
     * Loads a vendor class through the app's class loader and returns the Boolean from its
     * no-argument static method.
     */
    private final boolean checkClassMethod(Context context) {
        if (!StringsKt.equals(classMethodManufacturer, Build.MANUFACTURER, true)) {
            return false;
        }
        boolean result = false;
        try {
            Class<?> cls = context.getClassLoader().loadClass(StringDecryptor.decrypt(""));
            Object value = cls.getMethod(StringDecryptor.decrypt("")).invoke(cls);
            if (value == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            // A non-Boolean result throws ClassCastException, which is caught and gives false.
            result = ((Boolean) value).booleanValue();
            return result;
        } catch (Exception unused) {
            return result;
        }
    }

    public static final boolean isSupported(Context context) {
        // Short-circuit order: the feature check first, then the two reflection probes, then the
        // property probe; a device below the version check runs none of them.
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        //根据设备的SDK版本号判断，Android版本是否大于等于KitKat
        return Build.VERSION.SDK_INT >= 19 && (hasSystemFeature2(context) || hasReflectionFeature(context) || INSTANCE.checkClassMethod(context) || INSTANCE.checkSystemProperty());
    }

    /**
     * Unlike the private probes it uses no reflection and is public, so it can be called on its
     * own.
     */
    public static final boolean hasSystemFeature2(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        if (!StringsKt.equals(featureManufacturer, Build.MANUFACTURER, true)) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(StringDecryptor.decrypt(""));
    }

    public static final boolean hasReflectionFeature(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        if (!StringsKt.equals(reflectionManufacturer, Build.MANUFACTURER, true)) {
            return false;
        }
        boolean z = false;
        try {
            Class<?> cls = context.getClassLoader().loadClass(StringDecryptor.decrypt(""));
            String methodName = StringDecryptor.decrypt("");
            Class[] parameterTypes = new Class[1];
            Class<Integer> intType = Integer.TYPE;
            if (intType == null) {
                Intrinsics.throwNpe();
            }
            parameterTypes[0] = intType;
            // Calls the static method with the int argument 32 and uses its Boolean answer; a
            // missing class or method ends in the catch with false.
            Object value = cls.getMethod(methodName, parameterTypes).invoke(cls, 32);
            if (value == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            z = ((Boolean) value).booleanValue();
            return z;
        } catch (Exception unused) {
            return z;
        }
    }
}
