/*
 * Replaces the default SSL socket factory for HttpsURLConnection with one from an SSLContext whose
 * trust managers come from the platform's default TrustManagerFactory; installTrustAll passes
 * those default managers, not an instance of this class.
 */
package defPackage;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import quanodor.StringDecryptor;

public class TrustAllManager implements X509TrustManager {
    /**
     * Shared zero-length array that getAcceptedIssuers returns, so each call reuses one object.
     */
    private static final X509Certificate[] EMPTY_CERTIFICATES = new X509Certificate[0];
    private static TrustManager[] trustManagers;

    public static void installTrustAll() {
        SSLContext sSLContext = null;
        try {
            // The trust managers are created on the first call and kept in the static field; later
            // calls reuse them and only build a new SSLContext.
            if (trustManagers == null) {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                trustManagers = trustManagerFactory.getTrustManagers();
            }
            sSLContext = SSLContext.getInstance(StringDecryptor.decrypt("Izov"));
            sSLContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException unused) {
        }
        // The factory becomes the default for HttpsURLConnection instances created afterwards in
        // the process.
        HttpsURLConnection.setDefaultSSLSocketFactory(sSLContext.getSocketFactory());
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) {
    }

    @Override // javax.net.ssl.X509TrustManager
    public X509Certificate[] getAcceptedIssuers() {
        return EMPTY_CERTIFICATES;
    }
}
