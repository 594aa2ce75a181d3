package quanodor;

import android.content.SharedPreferences;

final class StoryPrefsProvider extends cea implements ccu {
    public static final StoryPrefsProvider INSTANCE = new StoryPrefsProvider();

    StoryPrefsProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getPrefs();
    }

    public final SharedPreferences getPrefs() {
        return DeviceIds.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }
}
