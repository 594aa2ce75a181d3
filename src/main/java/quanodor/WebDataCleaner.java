/*
 * Clears WebView-wide data on a new background thread: cookies, the icon database, web storage and
 * geolocation permissions. Each step has its own try, so one failure does not stop the rest.
 */
package quanodor;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;

public class WebDataCleaner {
    private static WebDataCleaner instance;

    /**
     * synchronized, so the lazily created singleton is built only once.
     */
    public static synchronized WebDataCleaner getInstance() {
        if (instance == null) {
            instance = new WebDataCleaner();
        }
        return instance;
    }

    private void clearCookies() {
        try {
            // Uses removeAllCookies with a null callback on API 21 and later, and the older
            // removeAllCookie below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
            } else {
                CookieManager.getInstance().removeAllCookie();
            }
        } catch (Exception e) {
        }
    }

    private void clearWebStorage() {
        try {
            WebIconDatabase.getInstance().removeAllIcons();
        } catch (Exception e) {
        }
        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
        }
    }

    private void clearGeolocation() {
        try {
            GeolocationPermissions.getInstance().clearAll();
        } catch (Exception e) {
        }
    }

    /**
     * Returns before the clearing finishes, starts a new thread on every call and reports no
     * completion.
     */
    public void clearAllWebData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearCookies();
                clearWebStorage();
                clearGeolocation();
            }
        }).start();
    }
}
