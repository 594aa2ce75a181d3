package defPackage;

import android.content.SharedPreferences;

import quanodor.DeviceIds;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;

final class PrefsProvider extends Lambda implements Function0 {
    public static final PrefsProvider INSTANCE = new PrefsProvider();

    @Override
    public Object invoke() {
        return createPrefs();
    }

    public final SharedPreferences createPrefs() {
        return DeviceIds.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }

    PrefsProvider() {
        super(0);
    }
}
