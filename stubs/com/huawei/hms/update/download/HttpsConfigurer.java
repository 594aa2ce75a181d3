// Stand-in for the HMS update kit's HTTPS setup: its PinnedSocketFactory and the system's host-name verifier.
package com.huawei.hms.update.download;

import android.content.Context;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

final class HttpsConfigurer {
    static void configure(HttpsURLConnection connection, Context context) {
        SocketFactory factory = PinnedSocketFactory.getInstance(context);
        if (factory instanceof SSLSocketFactory) {
            connection.setSSLSocketFactory((SSLSocketFactory) factory);
        }
        connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }
}
