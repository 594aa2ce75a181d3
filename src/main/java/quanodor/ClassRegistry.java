/*
 * Resolves class names to Class objects. It checks names registered by hand first, then a
 * concurrent cache of earlier reflective lookups, and finally Class.forName. Registration must
 * happen on the main looper thread before any lookup, because the first findClass call closes
 * registration for good.
 */
package quanodor;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps names to classes. Registration is only allowed on the main thread and closes with the first lookup.
 */
public class ClassRegistry {

    /**
     * Holds hand-registered entries. Only registerClass writes here, and only on the main thread
     * while registration is open.
     */
    private static final Map<String, Class<?>> classCache = new HashMap<>(40);
    /**
     * Holds Class.forName results, so repeated lookups of the same unregistered name skip
     * reflection.
     */
    private static final Map<String, Class<?>> concurrentClassCache = new ConcurrentHashMap<>(15);
    private static final AtomicBoolean registrationOpen = new AtomicBoolean(true);

    public static void registerClass(String className, Class<?> clazz) {
        ensureMainThread();
        ensureRegistrationOpen();
        classCache.put(className, clazz);
    }

    private static void ensureRegistrationOpen() {
        if (!registrationOpen.get()) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    private static void ensureMainThread() {
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    public static void closeRegistration() {
        // compareAndSet makes repeated closing harmless. Nothing in this class sets the flag back
        // to true.
        registrationOpen.compareAndSet(true, false);
    }

    public static Class<?> findClass(String className) throws ClassNotFoundException {
        // Because registration closes here, any registerClass call after the first lookup throws
        // IllegalStateException.
        closeRegistration();
        Class<?> clazz = classCache.get(className);
        if (clazz != null) {
            return clazz;
        }
        clazz = concurrentClassCache.get(className);
        if (clazz != null) {
            return clazz;
        }
        // Throws ClassNotFoundException for unknown names, and nothing is cached for them.
        clazz = Class.forName(className);
        concurrentClassCache.put(className, clazz);
        return clazz;
    }
}
