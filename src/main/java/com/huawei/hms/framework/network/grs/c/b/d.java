/*
 * Builds an X509 trust manager from a key store loaded from an app asset, collecting every
 * X509TrustManager the factory produces into list a. Server and client checks delegate only to the
 * first collected manager, while getAcceptedIssuers merges the issuers of all of them. The
 * constructor throws if the store cannot be loaded or yields no X509 manager, so an instance
 * exists only after a successful load.
 */
package com.huawei.hms.framework.network.grs.c.b;

import android.content.Context;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;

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

public class d implements X509TrustManager {
    /**
     * Filled only by the constructor and non-empty right after a successful construction; the
     * check methods still test for empty because the list is protected and can be changed.
     */
    protected List<X509TrustManager> a = new ArrayList();

    public d(Context context, String assetName) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Null arguments fail fast with IllegalArgumentException before any stream is opened.
        if (context == null || assetName == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        InputStream inputStream = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(StringDecryptor.decrypt(""));
            KeyStore keyStore = KeyStore.getInstance(StringDecryptor.decrypt(""));
            inputStream = context.getAssets().open(assetName);
            inputStream.reset();
            keyStore.load(inputStream, "".toCharArray());
            factory.init(keyStore);
            TrustManager[] trustManagers = factory.getTrustManagers();
            for (int i = 0; i < trustManagers.length; i++) {
                if (trustManagers[i] instanceof X509TrustManager) {
                    this.a.add((X509TrustManager) trustManagers[i]);
                }
            }
            if (this.a.isEmpty()) {
                throw new CertificateException(StringDecryptor.decrypt(""));
            }
        } finally {
            // The asset stream is closed in every outcome, including when loading or init throws.
            IoUtils.closeSecure(inputStream);
        }
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (!this.a.isEmpty()) {
            // Only the first delegate decides, and its CertificateException reaches the caller
            // unchanged.
            this.a.get(0).checkClientTrusted(chain, authType);
            return;
        }
        throw new CertificateException(StringDecryptor.decrypt(""));
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (!this.a.isEmpty()) {
            this.a.get(0).checkServerTrusted(chain, authType);
            return;
        }
        throw new CertificateException(StringDecryptor.decrypt(""));
    }

    @Override // javax.net.ssl.X509TrustManager
    public X509Certificate[] getAcceptedIssuers() {
        try {
            // Any exception while collecting issuers is logged and turned into an empty array, so
            // this method never returns null.
            ArrayList issuers = new ArrayList();
            for (X509TrustManager x509TrustManager : this.a) {
                issuers.addAll(Arrays.asList(x509TrustManager.getAcceptedIssuers()));
            }
            return (X509Certificate[]) issuers.toArray(new X509Certificate[issuers.size()]);
        } catch (Exception e) {
            Logger.w(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return new X509Certificate[0];
        }
    }
}
