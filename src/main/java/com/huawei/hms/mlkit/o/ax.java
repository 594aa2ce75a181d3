/*
 * Validates certificate chains against a key store loaded from an app asset. The constructor
 * builds a TrustManagerFactory over that key store and keeps every X509TrustManager it yields in
 * list a. It fails with CertificateException when the factory yields none. Client and server
 * checks are handed only to the first manager in the list, while getAcceptedIssuers merges the
 * issuers of every manager.
 */
package com.huawei.hms.mlkit.o;

import android.content.Context;

import java.io.Closeable;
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

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import quanodor.StringDecryptor;

/**
 * Trust manager backed by a key store that is bundled in the app assets.
 */
public final class ax implements X509TrustManager {
    /**
     * Filled once by the constructor. The check methods read only index 0, so the order the
     * factory returns decides which manager validates chains.
     */
    protected List<X509TrustManager> a = new ArrayList();

    /**
     * A null context is rejected before the try block, so the finally block does not run in that
     * case.
     */
    public ax(Context context) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        if (context == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        InputStream stream = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(StringDecryptor.decrypt(""));
            KeyStore keyStore = KeyStore.getInstance(StringDecryptor.decrypt(""));
            stream = context.getAssets().open(StringDecryptor.decrypt(""));
            stream.reset();
            keyStore.load(stream, "".toCharArray());
            factory.init(keyStore);
            // getTrustManagers is called again on each pass. Entries that are not X509TrustManager
            // instances are skipped.
            for (int i = 0; i < factory.getTrustManagers().length; i++) {
                if (factory.getTrustManagers()[i] instanceof X509TrustManager) {
                    this.a.add((X509TrustManager) factory.getTrustManagers()[i]);
                }
            }
            // Throwing here means no instance with an empty list leaves the constructor, though
            // the check methods still guard against an empty list.
            if (this.a.isEmpty()) {
                throw new CertificateException(StringDecryptor.decrypt(""));
            }
        } finally {
            // Runs whether loading succeeded or threw. It passes the stream to n.a, and the stream
            // is still null if opening the asset failed.
            n.a((Closeable) stream);
        }
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no manager to ask, the chain is rejected rather than accepted.
        if (this.a.isEmpty()) {
            throw new CertificateException(StringDecryptor.decrypt(""));
        }
        this.a.get(0).checkClientTrusted(chain, authType);
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (this.a.isEmpty()) {
            throw new CertificateException(StringDecryptor.decrypt(""));
        }
        this.a.get(0).checkServerTrusted(chain, authType);
    }

    @Override // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            ArrayList issuers = new ArrayList();
            // Issuers are appended manager by manager, so duplicates across managers are kept.
            for (X509TrustManager manager : this.a) {
                issuers.addAll(Arrays.asList(manager.getAcceptedIssuers()));
            }
            return (X509Certificate[]) issuers.toArray(new X509Certificate[issuers.size()]);
        } catch (Exception e) {
            as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage());
            return new X509Certificate[0];
        }
    }
}
