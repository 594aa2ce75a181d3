package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The install's own id, sent with cache requests: made once and kept in the app's preferences. */
public final class CacheHeaderManager {
    private static final String PREFS = "cache_header";
    private static final String KEY_SIGNATURE = "signature";

    private CacheHeaderManager() {
    }

    public static synchronized String getHeaderSignature(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String signature = prefs.getString(KEY_SIGNATURE, null);
        if (signature == null) {
            signature = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_SIGNATURE, signature).apply();
        }
        return signature;
    }
}
