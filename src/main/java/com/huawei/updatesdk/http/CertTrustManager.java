/*
 * Builds an X509TrustManager from a key store read out of an app asset. The constructor loads the
 * asset into a KeyStore, initialises a TrustManagerFactory with it and keeps the X509 managers the
 * factory yields. Construction throws CertificateException when no X509 manager results. Client
 * and server checks go to the first kept manager, while getAcceptedIssuers merges the issuers of
 * all of them.
 */
package com.huawei.updatesdk.http;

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

public class CertTrustManager implements X509TrustManager {
    /**
     * Filled by the constructor; being protected, subclasses can read or change it, and the check
     * methods consult only index 0.
     */
    protected List<X509TrustManager> trustManagers = new ArrayList<>();

    public CertTrustManager(Context context) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, IllegalArgumentException {
        // A null context is rejected first because the asset can only be opened through it.
        if (context == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        TrustManagerFactory tmf;
        // The key store is loaded with an empty password.
        char[] password = "".toCharArray();
        KeyStore ks;
        InputStream is = null;

        try {
            tmf = TrustManagerFactory.getInstance(StringDecryptor.decrypt(""));
            ks = KeyStore.getInstance(StringDecryptor.decrypt(""));

            is = context.getAssets().open(StringDecryptor.decrypt(""));
            is.reset();
            ks.load(is, password);
            tmf.init(ks);

            // The factory may return managers of other kinds; only X509 ones are kept.
            for (TrustManager trustManager : tmf.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    trustManagers.add((X509TrustManager) trustManager);
                }
            }

            if (trustManagers.isEmpty()) {
                throw new CertificateException(StringDecryptor.decrypt(""));
            }
        } finally {
            // Runs whether loading succeeded or threw; a failing close is only logged, so any
            // earlier exception still propagates.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Guards against a list emptied after construction; otherwise the first manager's result
        // or exception passes straight through.
        if (trustManagers.isEmpty()) {
            throw new CertificateException(StringDecryptor.decrypt(""));
        }
        trustManagers.get(0).checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (trustManagers.isEmpty()) {
            throw new CertificateException(StringDecryptor.decrypt(""));
        }
        trustManagers.get(0).checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        List<X509Certificate> x509CertificateList = new ArrayList<>();
        for (X509TrustManager trustManager : trustManagers) {
            x509CertificateList.addAll(Arrays.asList(trustManager.getAcceptedIssuers()));
        }

        // Sized to the merged list so toArray fills it in place; with no managers the result is an
        // empty array.
        X509Certificate[] x509Certificates = new X509Certificate[x509CertificateList.size()];
        return x509CertificateList.toArray(x509Certificates);
    }
}
