/*
 * Creates an HTTPS connection to a URL and sets its socket factory, hostname verifier, timeouts
 * and an agent request header, without connecting it. Callers get null instead of a connection
 * when the URL is empty or the URL does not open as HTTPS.
 */
package com.huawei.hms.framework.network.grs.c.a;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.c.a_2;
import com.huawei.hms.framework.network.grs.c.ssl.c_2;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import quanodor.StringDecryptor;

public class a {
    public static HttpsURLConnection a(String url, Context context, String agentPart)
            throws IOException {
        // A null or empty URL gives null rather than an exception, so every caller must check the
        // result.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        URLConnection openConnection = new URL(url).openConnection();
        if (openConnection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) openConnection;
            // If either setter throws IllegalArgumentException, the failure is only logged, and
            // the connection is still configured and returned with whatever was set before the
            // throw.
            try {
                httpsURLConnection.setSSLSocketFactory(com.huawei.hms.framework.network.grs.c.b.a.a(context));
                httpsURLConnection.setHostnameVerifier(c_2.b_3);
            } catch (IllegalArgumentException e) {
                Logger.w(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            }
            // Both values are in milliseconds, so the connect and each read may block for up to
            // ten seconds.
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setReadTimeout(10000);
            String formatUserAgent = a_2.b(context, StringDecryptor.decrypt(""), agentPart);
            Logger.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + formatUserAgent);
            httpsURLConnection.setRequestProperty(StringDecryptor.decrypt(""), formatUserAgent);
            return httpsURLConnection;
        }
        Logger.w(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        return null;
    }
}
