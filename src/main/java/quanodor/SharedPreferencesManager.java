package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's SharedPreferences: each file is created once through the factory (the
 * application's own getSharedPreferences) and kept; its first load runs on the background looper.
 */
public final class SharedPreferencesManager {

    public interface PreferencesFactory {
        SharedPreferences create(Context context, String name, int mode);
    }

    private static final Map<String, SharedPreferences> cache = new HashMap<>();
    private static PreferencesFactory factory;
    private static Handler backgroundHandler;

    private SharedPreferencesManager() {
    }

    public static synchronized void init(Looper backgroundLooper, PreferencesFactory preferencesFactory) {
        factory = preferencesFactory;
        cache.clear(); // files handed out before belong to an earlier application (a new test's app)
        backgroundHandler = backgroundLooper != null ? new Handler(backgroundLooper) : null;
    }

    public static synchronized SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        SharedPreferences preferences = cache.get(name);
        if (preferences == null) {
            preferences = tolerant(factory != null ? factory.create(context, name, mode)
                    : context.getApplicationContext().getSharedPreferences(name, mode));
            cache.put(name, preferences);
            final SharedPreferences created = preferences;
            if (backgroundHandler != null) {
                backgroundHandler.post(created::getAll);
            }
        }
        return preferences;
    }

    /**
     * Hidden key names are "" at run time, so values of different types meet under one key: a typed read that finds
     * a value of another type answers its default, as for a missing key.
     */
    private static SharedPreferences tolerant(SharedPreferences preferences) {
        return (SharedPreferences) Proxy.newProxyInstance(SharedPreferencesManager.class.getClassLoader(),
                new Class<?>[]{SharedPreferences.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(preferences, args);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof ClassCastException && args != null && args.length == 2) {
                            return args[1];
                        }
                        throw e.getCause();
                    }
                });
    }
}
