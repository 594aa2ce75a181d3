/*
 * Supplies, as a no-argument function object, the SharedPreferences that StoryActivitiesManagerKt
 * opens lazily on first use.
 */
package quanodor;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultPrefsProvider extends Lambda implements Function0 {
    public static final DefaultPrefsProvider INSTANCE = new DefaultPrefsProvider();

    DefaultPrefsProvider() {
        super(0);
    }

    public final SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE; each invoke calls getSharedPreferences again, so callers
        // keep the result in a Lazy.
        return DeviceIds.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }

    @Override
    public Object invoke() {
        return getPrefs();
    }
}
