package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import quanodor.StringDecryptor;

class UserAgentProvider {
    private static String userAgent = null;
    private static final String logTag = UserAgentProvider.class.getSimpleName();

    static String fetchUserAgent(Context paramContext) {
        if (userAgent == null) {
            try {
                WebView webView = new WebView(paramContext);
                WebSettings webSetting = webView.getSettings();
                userAgent = webSetting.getUserAgentString();
            }
            catch (Exception exception) {
                Log.w(logTag, StringDecryptor.decrypt(""));
            }

            if (TextUtils.isEmpty(userAgent)) {
                userAgent = quanodor.UserAgentProvider.getUserAgent();
            }
        }

        return userAgent;
    }
}
