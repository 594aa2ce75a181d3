/*
 * Static helpers that read app and device values from the Android framework, from app meta-data,
 * and from static methods located by class name through reflection. The reflective path runs from
 * lookupValue to invokeStaticByName to invokeStaticMethod. Every failure along that path is logged
 * and turned into null, which lookupValue replaces with the caller's default. getValueOrDefault
 * and getDisplayVersion build on that fallback. getPackageName, getVersionName and getAndroidId
 * return an empty string for a null Context.
 */
package quanodor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class AppInfoUtils {
    /**
     * Checked exception thrown only for bad reflective arguments; invokeStaticByName catches it,
     * so it never leaves this class.
     */
    private static class ReflectException extends Exception {
        ReflectException(String msg) {
            super(msg);
        }
    }

    // Invokes a static method reflectively; returns null if the call fails.
    private static Object invokeStaticMethod(Class clsName, String methodName, Class[] parameterTypes, Object[] parameters) throws ReflectException {
        // Argument checks come before any lookup. Each of these throws ReflectException: a null
        // class, parameters given without types, types given without parameters, or arrays of
        // different lengths. In the last case both lengths are appended to the message.
        if (clsName == null) {
            throw new ReflectException(StringDecryptor.decrypt(""));
        } else {
            if (parameterTypes == null) {
                if (parameters != null) {
                    throw new ReflectException(StringDecryptor.decrypt(""));
                }
            } else {
                if (parameters == null) {
                    throw new ReflectException(StringDecryptor.decrypt(""));
                }

                if (parameterTypes.length != parameters.length) {
                    throw new ReflectException(StringDecryptor.decrypt("") + parameterTypes.length + StringDecryptor.decrypt("") + parameters.length);
                }
            }

            try {
                // getMethod finds only public methods, including inherited ones, so a non-public
                // static target ends in NoSuchMethodException and a null result.
                Method method = clsName.getMethod(methodName, parameterTypes);

                try {
                    // The null receiver works because the target is static. An exception thrown
                    // inside the target arrives as InvocationTargetException and is logged here
                    // rather than rethrown.
                    return method.invoke(null, parameters);
                } catch (IllegalAccessException ex) {
                    Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } catch (IllegalArgumentException ex) {
                    Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } catch (InvocationTargetException ex) {
                    Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            } catch (NoSuchMethodException ex) {
                Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            // Reached after any logged failure, so callers cannot tell a failed call from a target
            // that itself returned null.
            return null;
        }
    }

    private static Object invokeStaticByName(String className, String methodName, Class[] parameterTypes, Object[] parameters) {
        try {
            // Class.forName loads and initializes the class. A missing class or a rejected
            // argument set is logged and yields null.
            Class e = Class.forName(className);
            return invokeStaticMethod(e, methodName, parameterTypes, parameters);
        } catch (ClassNotFoundException ex) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (ReflectException ex) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return null;
    }

    public static String getChannel() {
        // Reads one fixed property through LogFacade, defaulting to an empty string.
        return LogFacade.getProperty(StringDecryptor.decrypt(""), "");
    }

    public static String getPackageName(Context context) {
        if (context == null) {
            return "";
        } else {
            String pkgName = context.getPackageName();
            return pkgName;
        }
    }

    public static String getValueOrDefault(String key, String defaultValue) {
        // A null or empty key returns defaultValue without any reflection.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        } else {
            // Tries two providers in order and asks the second only if the first result is empty.
            // Because lookupValue returns defaultValue on failure, a non-empty default stops the
            // fallback. With default "x" and the first class missing, the first lookup gives "x"
            // and the second is never tried.
            String value = lookupValue(StringDecryptor.decrypt(""), key, defaultValue);
            if (TextUtils.isEmpty(value)) {
                value = lookupValue(StringDecryptor.decrypt(""), key, defaultValue);
            }

            return value;
        }
    }

    private static String lookupValue(String token, String key, String defaultValue) {
        Object res = invokeStaticByName(token, StringDecryptor.decrypt(""), new Class[]{String.class, String.class}, new Object[]{key, defaultValue});
        // A null result, which includes every failure, becomes defaultValue. A non-String result
        // throws ClassCastException at this cast.
        return res != null ? (String)res : defaultValue;
    }

    public static String getDisplayVersion() {
        // Asks the reflective provider for a fixed key with an empty default, then falls back to
        // Build.DISPLAY when it returns nothing.
        String id = lookupValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "");
        Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + id);
        if (TextUtils.isEmpty(id)) {
            id = Build.DISPLAY;
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + id);
        }

        return id;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        } else {
            String version = "";

            try {
                PackageManager e = context.getPackageManager();
                String pkgName = getPackageName(context);
                // Flags 0 requests only the basic PackageInfo for this app's own package. A
                // NameNotFoundException leaves the empty default in place.
                PackageInfo info = e.getPackageInfo(pkgName, 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException ex) {
                Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            return version;
        }
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        } else {
            ContentResolver cr = context.getContentResolver();
            // Settings.Secure.getString returns null when the setting is absent, so callers can
            // get null here as well as "" for a null Context.
            return Settings.Secure.getString(cr, StringDecryptor.decrypt(""));
        }
    }

    public static String getMetaDataChannel(Context context) {
        // Starts from a fixed fallback, which is returned when the meta-data entry is missing or
        // the package lookup fails.
        String channel = StringDecryptor.decrypt("");

        try {
            PackageManager e = context.getPackageManager();
            // 128 is PackageManager.GET_META_DATA; without it applicationInfo.metaData is not
            // filled in.
            ApplicationInfo applicationInfo = e.getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                Object number = applicationInfo.metaData.get(StringDecryptor.decrypt(""));
                if (number != null) {
                    // toString covers non-String meta-data, such as a numeric value the manifest
                    // parser stored as an Integer. A value longer than 256 characters is replaced
                    // by a second fixed value; exactly 256 characters is kept.
                    channel = number.toString();
                    if (channel.length() > 256) {
                        channel = StringDecryptor.decrypt("");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return channel;
    }
}
