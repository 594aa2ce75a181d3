/*
 * Builds an X509 trust manager that decides trust from a key store loaded out of the app's asset
 * files instead of from the platform's trust store. The constructor loads that store, initialises
 * a TrustManagerFactory with it and keeps every X509TrustManager the factory returns. Client and
 * server checks go to the first kept manager, and accepted issuers are gathered from all of them.
 * PinnedSocketFactory puts an instance into its SSLContext, so certificates on HTTPS download
 * connections are checked against this store.
 */
package com.huawei.hms.update.download;

import android.content.Context;
import android.util.Log;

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

import quanodor.StringDecryptor;

public class CertificateTrustManager implements X509TrustManager {
    /**
     * Holds the factory's X509 managers in the factory's order. Only the constructor fills it, and
     * the constructor throws rather than finish with it empty, so a successfully built instance
     * has at least one entry.
     */
    protected List<X509TrustManager> trustManagers = new ArrayList();

    /**
     * A null context throws IllegalArgumentException before any asset is opened. The factory
     * algorithm, key store type and asset name all come from StringDecryptor. Any loading failure
     * reaches the caller as one of the declared exceptions.
     */
    public CertificateTrustManager(Context context) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IllegalArgumentException {
        if (context != null) {
            InputStream inputStream = null;
            try {
                TrustManagerFactory instance = TrustManagerFactory.getInstance(StringDecryptor.decrypt(""));
                KeyStore instance2 = KeyStore.getInstance(StringDecryptor.decrypt(""));
                inputStream = context.getAssets().open(StringDecryptor.decrypt(""));
                inputStream.reset();
                instance2.load(inputStream, "".toCharArray());
                // Initialising the factory with this store makes the managers it returns use the
                // store's certificates as their trust anchors.
                instance.init(instance2);
                TrustManager[] trustManagers = instance.getTrustManagers();
                // A factory may return managers of other kinds, and only X509TrustManager
                // instances are kept because this class delegates X509 calls to them.
                for (int i = 0; i < trustManagers.length; i++) {
                    if (trustManagers[i] instanceof X509TrustManager) {
                        this.trustManagers.add((X509TrustManager) trustManagers[i]);
                    }
                }
                if (!this.trustManagers.isEmpty()) {
                    return;
                }
                // A store that yields no X509 manager fails construction here, rather than
                // producing an instance whose checks would always throw.
                throw new CertificateException(StringDecryptor.decrypt(""));
            } finally {
                // The asset stream is closed on both the success and the exception paths. A close
                // failure is only logged, so it does not replace the constructor's own outcome.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                }
            }
        } else {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        // Only the first manager is consulted. An empty list rejects the chain with a
        // CertificateException.
        if (!this.trustManagers.isEmpty()) {
            this.trustManagers.get(0).checkClientTrusted(x509CertificateArr, str);
            return;
        }
        throw new CertificateException(StringDecryptor.decrypt(""));
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        if (!this.trustManagers.isEmpty()) {
            this.trustManagers.get(0).checkServerTrusted(x509CertificateArr, str);
            return;
        }
        throw new CertificateException(StringDecryptor.decrypt(""));
    }

    @Override // javax.net.ssl.X509TrustManager
    public X509Certificate[] getAcceptedIssuers() {
        // Concatenates the issuers of every manager in list order. An empty list yields a
        // zero-length array.
        ArrayList arrayList = new ArrayList();
        for (X509TrustManager x509TrustManager : this.trustManagers) {
            arrayList.addAll(Arrays.asList(x509TrustManager.getAcceptedIssuers()));
        }
        return (X509Certificate[]) arrayList.toArray(new X509Certificate[arrayList.size()]);
    }
}
