package quanodor;

import android.content.Context;

/**
 * The variants the app runs in, from the remote settings: which collage entry (1 = the gallery's multi-pick), which
 * editor (1 = the channel editor) and the test group that events carry.
 */
public final class AppDatabaseHelper {
    private static final String KEY_COLLAGE_VERSION = "collage_entry_version";
    private static final String KEY_EDITOR_CHANNEL = "editor_channel";
    private static final String KEY_TEST_GROUP = "test_group";
    private static volatile AppDatabaseHelper instance;

    private AppDatabaseHelper() {
    }

    public static AppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AppDatabaseHelper();
                }
            }
        }
        return instance;
    }

    public int getVersion() {
        return RemoteConfig2.getInt(KEY_COLLAGE_VERSION, 1);
    }

    public int getChannel() {
        return RemoteConfig2.getInt(KEY_EDITOR_CHANNEL, 0);
    }

    public String getCachedValue() {
        return RemoteConfig2.getString(KEY_TEST_GROUP, "");
    }
}
