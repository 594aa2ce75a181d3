package quanodor;

import android.content.SharedPreferences;

final class DefaultPrefsProvider extends cea implements ccu {
    public static final DefaultPrefsProvider INSTANCE = new DefaultPrefsProvider();

    DefaultPrefsProvider() {
        super(0);
    }

    public final SharedPreferences getPrefs() {
        return DeviceIds.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }

    @Override
    public Object invoke() {
        return getPrefs();
    }
}
