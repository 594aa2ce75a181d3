// Stand-in for the GRS SDK's TLS socket factory: the system's (system-trusted certificates).
package com.huawei.hms.framework.network.grs.c.b;

import android.content.Context;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class a {
    public static SSLSocketFactory a(Context context) {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
