/*
 * Opens a named SharedPreferences file in MODE_MULTI_PROCESS through the application context,
 * falling back to the given context. RemotePrefsClient reads from it when its service cannot be
 * used.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

final class MultiProcessPrefs {

    static final SharedPreferences getPrefs(Context context, String filename) {
        Context context2 = context.getApplicationContext();
        if (context2 == null) {
            context2 = context;
        }
        return context2.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS);
    }

}
