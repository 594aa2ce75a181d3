/*
 * Looks up string resources through the Context held by AppContextHolder6. Every getter returns
 * null instead of throwing when that Context is null.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;

public class AppResources5 {

    private static Context getAppContext() {
        return AppContextHolder6.getAppContext();
    }

    public static Resources getResources() {
        // getAppContext is called twice, so the null check and the lookup each read the holder
        // again.
        return getAppContext() != null ? getAppContext().getResources() : null;
    }

    public static String getString(int rawRes) {
        if (getResources() != null)
            return getResources().getString(rawRes);
        return null;
    }

    public static String getString(int rawRes, Object... formatArgs) {
        if (getResources() != null)
            return getResources().getString(rawRes, formatArgs);
        return null;
    }

}
