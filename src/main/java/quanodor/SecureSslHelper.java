/*
 * Gives HTTPS code a TLS socket factory and the platform's default host-name verifier.
 */
package quanodor;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/** TLS sockets checked against the system's trusted certificates, and strict host-name checks. */
public final class SecureSslHelper {
    /**
     * The default HttpsURLConnection verifier, read once when the class loads.
     */
    public static final HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private SecureSslHelper() {
    }

    public static SSLSocketFactory getSocketFactory(Context context) throws IOException, NoSuchAlgorithmException,
            CertificateException, KeyStoreException, IllegalAccessException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null arguments select the default key managers, the installed trust managers and the
        // default random source, so peers are checked against the system trust store.
        sslContext.init(null, null, null);
        return sslContext.getSocketFactory();
    }
}
