/*
 * Wraps Java reflection so that lookups return null instead of throwing, and the call helpers fall
 * back to a given default. A null Method or Field from a failed lookup can be passed straight to
 * invoke, getFieldValue or setFieldValue: they return the default or do nothing, so callers can
 * chain lookup and use without null checks.
 */
package quanodor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Null-safe reflection: lookups give null when a member is missing, calls give the default when they fail. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * Catches Throwable, so errors raised while loading or initialising the class also give null,
     * not only an unknown name.
     */
    public static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Finds only public methods, inherited ones included. getPrivateMethod instead searches the
     * class's own declared methods of any visibility.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            return clazz == null ? null : clazz.getMethod(name, parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A null class also gives null, because the resulting NullPointerException is caught.
     * setAccessible lets later invoke calls reach a private method.
     */
    public static Method getPrivateMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }

    public static Field getField(Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Exceptions thrown by the invoked method itself are swallowed as well: the default comes back
     * and the cause is lost.
     */
    public static Object invoke(Object receiver, Object defaultValue, Method method, Object... args) {
        try {
            return method == null ? defaultValue : method.invoke(receiver, args);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static Object getFieldValue(Object receiver, Object defaultValue, Field field) {
        try {
            return field == null ? defaultValue : field.get(receiver);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static void setFieldValue(Object receiver, Field field, Object value) {
        try {
            if (field != null) {
                field.set(receiver, value);
            }
        } catch (Throwable ignored) {
        }
    }
}
