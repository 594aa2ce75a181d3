/*
 * Builds configured HttpURLConnections for the download task through a lazily created shared
 * instance. It uses a proxy when NetworkUtil2 reports one is needed, sets timeouts, disables
 * caching, adds one request header and follows redirects. For HTTPS it installs the socket factory
 * from SslUtils and a strict hostname verifier. The connection is returned unconnected, and the
 * caller must call connect.
 */
package com.huawei.updatesdk.download.task;

import com.huawei.updatesdk.base.common.security.SslUtils;
import com.huawei.updatesdk.provider.query.NetworkUtil2;
import com.huawei.updatesdk.base.core.context.AppContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

import quanodor.StringDecryptor;

public class HttpConnector {

    private static volatile HttpConnector instance;

    /**
     * The synchronized getter guarantees only one instance is created, even with concurrent first
     * calls.
     */
    public static synchronized HttpConnector getInstance() {
        if (instance == null) {
            instance = new HttpConnector();
        }
        return instance;
    }

    private Proxy getProxy() {
        // A null result makes openConnection use a direct connection.
        if (NetworkUtil2.isProxyNeeded(AppContext.getInstance().getContext())) {
            return NetworkUtil2.createProxy();
        }
        return null;
    }

    public HttpURLConnection openConnection(String url)
        throws IOException, CertificateException, NoSuchAlgorithmException,
        KeyStoreException, KeyManagementException, IllegalAccessException {
        URL object = new URL(url);
        Proxy proxy = getProxy();
        // A URL whose connection is not an HttpURLConnection makes this cast throw
        // ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) (proxy == null ? object
            .openConnection() : object.openConnection(proxy));
        // The connect wait is capped at 7 seconds, and each blocking read at 10 seconds, so a
        // stalled download fails instead of hanging.
        connection.setConnectTimeout(7000);
        connection.setReadTimeout(10000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        connection.setInstanceFollowRedirects(true);
        // Only HTTPS connections get the custom socket factory and hostname check; plain HTTP is
        // left as is.
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) connection;
            httpsConn.setSSLSocketFactory(SslUtils.getSslSocketFactory(AppContext.getInstance().getContext()));
            httpsConn.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
        return connection;
    }
}
