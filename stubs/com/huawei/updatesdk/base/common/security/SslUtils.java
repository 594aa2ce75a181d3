// Stand-in for the update SDK's TLS socket factory: the app's TlsSocketFactory (CertTrustManager's certificates).
package com.huawei.updatesdk.base.common.security;

import android.content.Context;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import quanodor.TlsSocketFactory;

public class SslUtils {
    public static SSLSocketFactory getSslSocketFactory(Context context) {
        SocketFactory factory = TlsSocketFactory.getSocketFactory(context);
        return factory instanceof SSLSocketFactory ? (SSLSocketFactory) factory
                : (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
