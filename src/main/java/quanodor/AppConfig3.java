package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Texts the app is configured with for its share and editor flows, by key (the key itself when none
 * is set).
 */
public final class AppConfig3 {
    private static final AppConfig3 instance = new AppConfig3();
    private static final String PREFS_NAME = StringDecryptor.decrypt("");
    private static final String KEY_SHARE_TITLE = StringDecryptor.decrypt("");
    private static final String KEY_SHARE_TEXT = StringDecryptor.decrypt("");

    private AppConfig3() {
    }

    public static AppConfig3 getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? key : prefs.getString(key, key);
    }

    public String getConfig(String key) {
        return getString(key);
    }

    public String getShareTitle() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_SHARE_TITLE, null);
    }

    /** The share text, with the page's own parameter when it has one. */
    public String getShareText(String param) {
        SharedPreferences prefs = prefs();
        String text = prefs == null ? null : prefs.getString(KEY_SHARE_TEXT, null);
        if (text == null || param == null || param.isEmpty()) {
            return text;
        }
        return text + StringDecryptor.decrypt("") + param;
    }

    /** A cloud config file changed: the texts are read from the preferences on each call, so nothing is kept to drop. */
    public void onEvent(String fileName) {
    }
}
