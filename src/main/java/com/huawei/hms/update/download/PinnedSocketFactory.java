/*
 * Supplies SSL sockets for download connections, and their server certificates are checked by a
 * CertificateTrustManager built from the app's assets. A single shared instance is created lazily
 * under a lock. If building it fails, the platform's default SSL socket factory is returned
 * instead. Every createSocket overload delegates to the socket factory of the held SSLContext and
 * then passes the socket through configureSocket. configureSocket narrows the enabled protocols to
 * one entry and removes the cipher suites that isWeakCipher matches. filterCipherSuites is public
 * and static, so it can be applied to any SSLSocket.
 */
package com.huawei.hms.update.download;

import android.content.Context;

import com.huawei.hms.support.log.HMSLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import quanodor.StringDecryptor;

final class PinnedSocketFactory extends SSLSocketFactory {
    /**
     * Guards creation of sharedFactory, so concurrent first calls build at most one instance.
     */
    private static final Object lock = new Object();
    /**
     * Holds the first instance built successfully. It stays null after a failed build, so later
     * calls try again.
     */
    private static SocketFactory sharedFactory;
    private Context context;
    private final SSLContext sslContext;

    /**
     * The SSLContext protocol name comes from StringDecryptor. Passing null key managers gives no
     * client-side keys, and a null SecureRandom leaves randomness to the provider default. The
     * single trust manager is a CertificateTrustManager, so server chains are judged against the
     * asset store.
     */
    private PinnedSocketFactory(Context context) throws NoSuchAlgorithmException, KeyManagementException, CertificateException, KeyStoreException, IOException {
        this.context = context;
        this.sslContext = SSLContext.getInstance(StringDecryptor.decrypt(""));
        this.sslContext.init(null, new X509TrustManager[]{new CertificateTrustManager(this.context)}, null);
    }

    /**
     * The context is used only for the first successful build, and later calls return the cached
     * instance whatever context they pass. On failure the error is logged and the default factory
     * is returned without being cached.
     */
    public static SocketFactory getInstance(Context context) {
        synchronized (lock) {
            try {
                if (sharedFactory == null) {
                    sharedFactory = new PinnedSocketFactory(context);
                }
                return sharedFactory;
            } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException | IllegalArgumentException e) {
                HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage());
                return SSLSocketFactory.getDefault();
            }
        }
    }

    /**
     * The remaining suites keep their original order. A null or empty enabled list leaves the
     * socket untouched.
     */
    public static void filterCipherSuites(SSLSocket sSLSocket) {
        String[] enabledCipherSuites = sSLSocket.getEnabledCipherSuites();
        if (enabledCipherSuites != null && enabledCipherSuites.length != 0) {
            ArrayList arrayList = new ArrayList();
            for (String str : enabledCipherSuites) {
                if (!isWeakCipher(str)) {
                    arrayList.add(str);
                }
            }
            sSLSocket.setEnabledCipherSuites((String[]) arrayList.toArray(new String[arrayList.size()]));
        }
    }

    /**
     * A suite counts as weak if its name contains any one of a fixed set of substrings anywhere. A
     * single substring can therefore match many suite names.
     */
    private static boolean isWeakCipher(String str) {
        return str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt(""))
                || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt(""))
                || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt(""))
                || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt(""))
                || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt(""))
                || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt(""))
                || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt(""))
                || str.contains(StringDecryptor.decrypt("")) || str.contains(StringDecryptor.decrypt(""))
                || str.contains(StringDecryptor.decrypt(""));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        // Each overload asks the SSLContext for its socket factory afresh. Configuration is
        // applied before the socket is returned, so it is in place before the handshake runs.
        Socket createSocket = this.sslContext.getSocketFactory().createSocket(socket, str, i, z);
        configureSocket(createSocket);
        return createSocket;
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String str, int i) throws IOException {
        Socket createSocket = this.sslContext.getSocketFactory().createSocket(str, i);
        configureSocket(createSocket);
        return createSocket;
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException {
        Socket createSocket = this.sslContext.getSocketFactory().createSocket(str, i, inetAddress, i2);
        configureSocket(createSocket);
        return createSocket;
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        Socket createSocket = this.sslContext.getSocketFactory().createSocket(inetAddress, i);
        configureSocket(createSocket);
        return createSocket;
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        Socket createSocket = this.sslContext.getSocketFactory().createSocket(inetAddress, i, inetAddress2, i2);
        configureSocket(createSocket);
        return createSocket;
    }

    /**
     * Sockets that are not SSLSocket instances are returned unchanged. For SSL sockets the
     * protocol is set before the suites are filtered.
     */
    private void configureSocket(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sSLSocket = (SSLSocket) socket;
            enableTls(sSLSocket);
            filterCipherSuites(sSLSocket);
        }
    }

    private void enableTls(SSLSocket sSLSocket) {
        // Replaces the enabled protocol list with one protocol name from StringDecryptor. A peer
        // that does not support it fails the handshake.
        sSLSocket.setEnabledProtocols(new String[]{StringDecryptor.decrypt("")});
    }
}
