/*
 * Implements X509TrustManager by loading a key store from an app asset, passing it to a
 * TrustManagerFactory, and keeping the X509 trust managers that factory returns. Client and server
 * checks go only to the first kept manager, while accepted issuers are gathered from all of them.
 * The constructor throws when no X509 manager results, so construction fails rather than leaving
 * the list empty.
 */
package quanodor;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertTrustManager implements X509TrustManager {
    /**
     * Filled once by the constructor, but protected and mutable, so each check method tests for
     * emptiness again before using element zero.
     */
    protected List<X509TrustManager> trustManagers = new ArrayList();

    // Builds the trust managers from a key store bundled in the app's assets.
    public CertTrustManager(Context context) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Checked before the try because the asset manager is reached through the context.
        if (context == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        // Declared outside the try so the finally block can close it when open, load or init
        // throws; it is still null if the failure comes before the asset is opened.
        InputStream inputStream = null;
        try {
            TrustManagerFactory instance = TrustManagerFactory.getInstance(StringDecryptor.decrypt(""));
            KeyStore instance2 = KeyStore.getInstance(StringDecryptor.decrypt(""));
            inputStream = context.getAssets().open(StringDecryptor.decrypt(""));
            inputStream.reset();
            instance2.load(inputStream, "".toCharArray());
            // Initialising with this key store makes the loaded entries the source of trust for
            // the managers the factory returns.
            instance.init(instance2);
            TrustManager[] trustManagers = instance.getTrustManagers();
            // Managers that are not X509TrustManager are dropped, since the checks below delegate
            // X509 calls.
            for (int i = 0; i < trustManagers.length; i++) {
                if (trustManagers[i] instanceof X509TrustManager) {
                    this.trustManagers.add((X509TrustManager) trustManagers[i]);
                }
            }
            if (this.trustManagers.isEmpty()) {
                throw new CertificateException(StringDecryptor.decrypt(""));
            }
        } finally {
            IoUtils2.closeQuietly(inputStream);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Without this guard get(0) would throw IndexOutOfBoundsException instead of the
        // CertificateException the TLS stack handles as a rejected chain.
        if (this.trustManagers.isEmpty()) {
            throw new CertificateException(StringDecryptor.decrypt(""));
        }
        ((X509TrustManager) this.trustManagers.get(0)).checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (this.trustManagers.isEmpty()) {
            throw new CertificateException(StringDecryptor.decrypt(""));
        }
        ((X509TrustManager) this.trustManagers.get(0)).checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            // Issuers are concatenated in list order; duplicates across managers are kept.
            List arrayList = new ArrayList();
            for (X509TrustManager acceptedIssuers : this.trustManagers) {
                arrayList.addAll(Arrays.asList(acceptedIssuers.getAcceptedIssuers()));
            }
            X509Certificate[] x509CertificateArr = (X509Certificate[]) arrayList.toArray(new X509Certificate[arrayList.size()]);
            return x509CertificateArr;
        } catch (Exception e) {
            // Any failure, such as a manager returning a null array that Arrays.asList rejects, is
            // logged and yields an empty array, since this method declares no checked exception.
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage());
            return new X509Certificate[0];
        }
    }
}
