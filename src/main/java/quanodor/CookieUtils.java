/*
 * Resets the WebView cookie store and, when AccountDbHelper finds an account, writes that
 * account's cookies to every URL from BrowserConfig. Devices below Lollipop go through
 * CookieSyncManager and removeAllCookie. Newer ones call CookieManager methods by reflection, with
 * the method names taken from StringDecryptor. All exceptions are swallowed, so a failure can
 * leave the store partly cleared or partly written with no signal to the caller.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.n.account.core.model.UserAccount;
import org.ellalor.activity.BrowserConfig;

public class CookieUtils {
    public static void clearCookies(final Context context) {
        // Lollipop is API 21; older devices need CookieSyncManager to create and sync the store.
        boolean isOldDevice = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        try {
            final UserAccount account = AccountDbHelper.queryAccount(context);

            final String[] urls;
            if (account != null) {
                final CookieManager manager = CookieManager.getInstance();
                if (isOldDevice) {
                    CookieSyncManager.createInstance(context);
                    manager.removeAllCookie();
                    urls = BrowserConfig.getInstance(context).getUrlList();
                    for (String url : urls) {
                        setCookies(context, manager, url, account);
                    }
                    CookieSyncManager.getInstance().sync();
                } else {
                    // The method looked up here takes a ValueCallback, passed as null, and the
                    // later lookup takes no arguments; both names come from StringDecryptor.
                    // Clearing runs before the cookies are set so that it does not remove them.
                    CookieManager.class.getMethod(StringDecryptor.decrypt(""), ValueCallback.class).invoke(manager, (ValueCallback<Boolean>) null);

                    urls = BrowserConfig.getInstance(context).getUrlList();
                    for (String url : urls) {
                        setCookies(context, manager, url, account);
                    }
                    CookieManager.class.getMethod(StringDecryptor.decrypt("")).invoke(manager);
                }
            } else {
                final CookieManager manager = CookieManager.getInstance();
                if (isOldDevice) {
                    CookieSyncManager.createInstance(context);
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                } else {
                    // The inner try keeps a failing reflective call from reaching the outer
                    // handler, though both just ignore it.
                    try {
                        CookieManager.class.getMethod(StringDecryptor.decrypt(""), ValueCallback.class).invoke(manager, (ValueCallback<Boolean>) null);
                        CookieManager.class.getMethod(StringDecryptor.decrypt("")).invoke(manager);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes cookies only when both the avatar URL and the value from getUserId are non-empty;
     * otherwise nothing is set for this url. Both values are URL-encoded with a charset name from
     * StringDecryptor, and an unsupported charset returns without writing anything.
     */
    private static void setCookies(Context context, CookieManager manager, String url, UserAccount userAccount) {
        String avatarUrl = AccountInfoUtils.getAvatarUrl(userAccount);
        String nickName = AccountInfoUtils.getUserId(userAccount);
        if (!TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(nickName)) {
            String nn, hu;
            try {
                nn = URLEncoder.encode(nickName, StringDecryptor.decrypt(""));
                hu = URLEncoder.encode(avatarUrl, StringDecryptor.decrypt(""));
            } catch (UnsupportedEncodingException e) {
                return;
            }
            String cookies = StringDecryptor.decrypt("") + nn + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + hu;
            // The built string is split again, and each piece is passed to setCookie separately,
            // so each piece becomes its own cookie for the url.
            String[] split = cookies.split(StringDecryptor.decrypt(""));
            for (String cookie : split) {
                manager.setCookie(url, cookie);
            }
        }
    }
}
