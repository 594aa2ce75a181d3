package defPackage;

import android.content.SharedPreferences;

import quanodor.DeviceIds;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;

final class PrefsProvider extends Lambda implements Function0<SharedPreferences> {

    public static final PrefsProvider INSTANCE = new PrefsProvider();

    PrefsProvider() {
        super(0);
    }

    public final SharedPreferences invoke() {
        return DeviceIds.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }
}
