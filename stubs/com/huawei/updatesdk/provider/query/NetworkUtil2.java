// Stand-in for the update SDK's network helpers: network up, and the system's HTTP proxy (http.proxyHost/Port).
package com.huawei.updatesdk.provider.query;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class NetworkUtil2 {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = context == null ? null : context.getSystemService(ConnectivityManager.class);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isProxyNeeded(Context context) {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static Proxy createProxy() {
        int port = Integer.getInteger("http.proxyPort", 80);
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(System.getProperty("http.proxyHost"), port));
    }

    public static Proxy getProxy(Context context) {
        return isProxyNeeded(context) ? createProxy() : null;
    }
}
