/*
 * Supplies, as a no-argument function object, a private SharedPreferences file opened by name for
 * StoryRepository's lazy preferences delegate.
 */
package quanodor;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoryPrefsProvider extends Lambda implements Function0 {
    public static final StoryPrefsProvider INSTANCE = new StoryPrefsProvider();

    StoryPrefsProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getPrefs();
    }

    public final SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return DeviceIds.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }
}
