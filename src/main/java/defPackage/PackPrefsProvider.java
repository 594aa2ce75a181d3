package defPackage;

import android.content.SharedPreferences;

import quanodor.DeviceIds;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;

/**
 * Supplies the app's SharedPreferences as a Kotlin zero-argument function, through the one shared
 * INSTANCE. invoke returns createPrefs, which opens the preferences file named by the decrypted
 * string in private mode.
 */
final class PackPrefsProvider extends Lambda implements Function0 {
    public static final PackPrefsProvider INSTANCE = new PackPrefsProvider();

    @Override
    public Object invoke() {
        return createPrefs();
    }

    public final SharedPreferences createPrefs() {
        // Mode 0 is Context.MODE_PRIVATE; the context comes from DeviceIds.
        return DeviceIds.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }

    PackPrefsProvider() {
        super(0);
    }
}
