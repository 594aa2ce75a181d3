/*
 * Builds an SSL socket factory whose TLS context trusts only what the trust manager ax, made from
 * the app context, accepts, kept as a lazily created process-wide instance. Each socket it
 * creates, either from a host or by layering over an existing socket, is then limited to one
 * enabled protocol and loses any enabled cipher suite whose name contains a blocked fragment. The
 * InetAddress overloads pass a host-address string and the local-address overloads drop the local
 * binding, so every path funnels into the two socket-creating methods. Build failures are logged
 * and yield null instead of an exception.
 */
package com.huawei.hms.mlkit.o;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import quanodor.StringDecryptor;

/**
 * SSL socket factory that restricts the enabled protocols and drops blocked cipher suites
 * from every socket it creates.
 */
public final class au extends SSLSocketFactory {
    /**
     * Cached factory, written only inside the synchronized b(Context), so concurrent first calls
     * build one instance. It stays null after a failed build, so the next call tries again.
     */
    private static SocketFactory c;
    private final SSLContext b;
    /**
     * Substrings tested against cipher suite names; a suite containing any of them is removed by
     * b(SSLSocket).
     */
    private static final String[] a = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };

    /**
     * Throws rather than catching, so b(Context) can log the failure and leave the cache empty.
     */
    private au(final Context context)
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        this.b = SSLContext.getInstance(StringDecryptor.decrypt(""));
        final X509TrustManager trustManager = new ax(context);

        final X509TrustManager[] trustManagers = {trustManager};
        // Null key managers mean no client certificate is offered; a null random source selects
        // the default one.
        b.init(null, trustManagers, null);
    }

    /**
     * Can return null when the factory could not be built, so callers must check the result.
     */
    public static SocketFactory a(final Context context) {
        return b(context);
    }

    /**
     * Non-TLS sockets are returned untouched; for TLS sockets the protocol limit is applied before
     * cipher filtering.
     */
    private static void a(final Socket socket) {
        if (socket instanceof SSLSocket) {
            final SSLSocket sslSocket = (SSLSocket) socket;
            a(sslSocket);
            b(sslSocket);
        }
    }

    private static void a(final SSLSocket sslSocket) {
        // Below Jelly Bean the socket keeps its default protocols.
        if (sslSocket != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String[] enabledProtocols = new String[] {StringDecryptor.decrypt("")};
            sslSocket.setEnabledProtocols(enabledProtocols);
        }
    }

    /**
     * Plain substring test, so a fragment blocks every suite that mentions it anywhere in its
     * name.
     */
    private static boolean a(final String cipherSuite) {
        for (final String blocked : a) {
            if (cipherSuite.contains(blocked)) {
                return true;
            }
        }
        return false;
    }

    // May be null.
    private static synchronized SocketFactory b(final Context context) {
        // The specific exception types must be caught before GeneralSecurityException, their
        // supertype, or the code would not compile. The general clause also covers
        // CertificateException from the constructor.
        try {
            if (c == null) {
                c = new au(context);
            }
            return c;
        } catch (final KeyManagementException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (final NoSuchAlgorithmException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (final KeyStoreException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (final GeneralSecurityException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (final IOException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return null;
    }

    private static void b(final SSLSocket socket) {
        final String[] cipherSuites = socket.getEnabledCipherSuites();
        // A socket with no enabled suites is left as it is.
        if (cipherSuites == null || cipherSuites.length == 0) {
            return;
        }
        final List<String> newCiphers = new ArrayList<>();
        for (int i = 0; i < cipherSuites.length; ++i) {
            final String cipher = cipherSuites[i];
            if (!a(cipher)) {
                newCiphers.add(cipher);
            }
        }
        // Example: with enabled suites [X, Y, Z] where only Y contains a blocked fragment, the
        // socket ends with [X, Z]; if every suite is blocked, an empty array is set.
        socket.setEnabledCipherSuites(newCiphers.toArray(new String[newCiphers.size()]));
    }

    @Override
    public final Socket createSocket(final String host, final int port) throws IOException {
        // Delegates to the context's own factory, then narrows the new socket before returning it.
        final Socket socket = b.getSocketFactory().createSocket(host, port);
        a(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws IOException {
        // The local address and port are ignored, so the local end is chosen as for
        // createSocket(host, port).
        return createSocket(host, port);
    }

    @Override
    public final Socket createSocket(final InetAddress host, final int port) throws IOException {
        // Passes the numeric address string as the host.
        return createSocket(host.getHostAddress(), port);
    }

    @Override
    public final Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        return createSocket(address.getHostAddress(), port);
    }

    @Override
    public final Socket createSocket(final Socket s, final String host, final int port, final boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        final Socket socket = b.getSocketFactory().createSocket(s, host, port, autoClose);
        a(socket);
        return socket;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        // Both cipher suite queries report empty arrays, whatever the underlying context supports.
        return new String[0];
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return new String[0];
    }
}
