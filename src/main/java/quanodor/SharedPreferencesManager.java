package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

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
        backgroundHandler = backgroundLooper != null ? new Handler(backgroundLooper) : null;
    }

    public static synchronized SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        SharedPreferences preferences = cache.get(name);
        if (preferences == null) {
            preferences = factory != null ? factory.create(context, name, mode)
                    : context.getApplicationContext().getSharedPreferences(name, mode);
            cache.put(name, preferences);
            final SharedPreferences created = preferences;
            if (backgroundHandler != null) {
                backgroundHandler.post(created::getAll);
            }
        }
        return preferences;
    }
}
