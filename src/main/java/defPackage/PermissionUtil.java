/*
 * Helpers for PermissionRequester: a cached read of the current process name, a reflective
 * per-permission check, and reflective dispatch of results to annotated methods. Dispatch collects
 * methods declared on the target's own class that carry the requested annotation with an equal
 * requestCode. It then makes each one accessible and invokes it with a single argument.
 */
package defPackage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import quanodor.CountedMethod;
import quanodor.LoggedMethod;
import quanodor.MonitoredMethod;
import quanodor.StringDecryptor;
import quanodor.TimedMethod;

/**
 * 权限工具包
 */
public class PermissionUtil {
    private static String logTag = StringDecryptor.decrypt("");

    /**
     * Set on the first successful read. While it is null or empty, each call reads the file again.
     */
    private static String cachedProcessName = null;

    public static String getProcessName() {
        if(!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(StringDecryptor.decrypt(""));
            // Copies bytes one by one into a 256-byte buffer. It stops at a zero byte, at end of
            // stream (-1) or when the buffer is full, so longer names are cut to 256 bytes.
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                // An unsupported charset name throws UnsupportedEncodingException, an IOException,
                // which ends in the null return.
                cachedProcessName = new String(buffer, 0, len, StringDecryptor.decrypt(""));
                return cachedProcessName;
            }
        } catch (IOException e) {

        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {

                }
            }
        }

        // Reached when the file cannot be read or yields no bytes before a zero byte.
        return null;
    }

    /**
     * 反射调用返回 true 时为 0，false 时为 1，调用失败时为 -1
     */
    public static int checkPermissionCompat(Context context, String permission) {
        int result = -1;

        PackageManager pm = context.getPackageManager();
        try {
            // getDeclaredMethod finds only a one-String-argument method declared on that exact
            // class, not on its supertypes.
            Class<?> pmClass = Class.forName(StringDecryptor.decrypt(""));
            Method checkPermission = pmClass.getDeclaredMethod(StringDecryptor.decrypt(""),
                    String.class);

            // Callers compare 0 with PERMISSION_GRANTED, and PermissionRequester.deny treats 1 as
            // never-ask.
            result = (boolean) checkPermission.invoke(pm, permission) == true ? 0 : 1;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void invokeAnnotated(Object thisObject, int requestCode,
                                       Class < ? extends Annotation > type, String[] grantInfo) {

        // Throws NullPointerException for a null target, because getClass is called on it.
        Method[] methods = findAnnotatedMethods(thisObject.getClass(), type, requestCode);

        if (methods.length == 0) {
            Log.e(logTag, StringDecryptor.decrypt(""));
        } else {
            try {
                for (Method m: methods) {
                    if (!m.isAccessible()) {
                        m.setAccessible(true);
                    }

                    // The array is wrapped in Object[] so invoke passes it as one argument and
                    // does not spread it. Target methods must therefore take a single String[]. An
                    // exception from one method stops the loop, and later matches are not called.
                    m.invoke(thisObject, new Object[] {
                            grantInfo
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void invokeAnnotatedWithResult(Object thisObject, int requestCode,
                                                 Class < ? extends Annotation > type, PermissionResult result) {
        // Works like invokeAnnotated but passes a PermissionResult, so target methods must take
        // one parameter of that type.
        Method[] methods = findAnnotatedMethods(thisObject.getClass(), type, requestCode);

        if (methods.length == 0) {
            Log.e(logTag, StringDecryptor.decrypt(""));
        } else {
            try {
                for (Method m: methods) {
                    if (!m.isAccessible()) {
                        m.setAccessible(true);
                    }

                    m.invoke(thisObject, new Object[] {
                            result
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Method[] findAnnotatedMethods(Class < ? > clazz,
                                                 Class < ? extends Annotation > annotation, int requestCode) {
        final List < Method > methods = new ArrayList < Method > (1);
        // Only methods declared directly on clazz are searched, so annotated methods inherited
        // from a superclass are never found.
        Method[] declaredMethods = clazz.getDeclaredMethods();

        for (Method method: declaredMethods) {
            Annotation[] annotations = method.getAnnotations();

            for (Annotation ann: annotations) {
                if (ann.annotationType().equals(annotation)) {

                    if (matchesAnnotation(method, annotation, requestCode)) {
                        methods.add(method);
                    }

                    // Stops at the first annotation of the requested type, so a method is added at
                    // most once.
                    break;
                }
            }
        }

        return methods.toArray(new Method[methods.size()]);
    }

    private static boolean matchesAnnotation( Method method, Class < ? extends Annotation > annotation,
            int requestCode) {
        // Verify the request code
        if (TimedMethod.class.equals(annotation)) {
            // Each branch reads the requestCode element of its own annotation type. An annotation
            // type outside these four never matches.
            if (method.getAnnotation(TimedMethod.class).requestCode() != requestCode) {
                return false;
            }
        } else if (CountedMethod.class.equals(annotation)) {
            if (method.getAnnotation(CountedMethod.class).requestCode() != requestCode) {
                return false;
            }
        } else if (MonitoredMethod.class.equals(annotation)) {
            if (method.getAnnotation(MonitoredMethod.class).requestCode() != requestCode) {
                return false;
            }
        } else if (LoggedMethod.class.equals(annotation)) {
            if (method.getAnnotation(LoggedMethod.class).requestCode() != requestCode) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
}
