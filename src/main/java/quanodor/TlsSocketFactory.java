/*
 * Provides one shared SSLSocketFactory whose SSLContext trusts what CertTrustManager accepts and
 * which adjusts every socket it creates. getSocketFactory builds the instance lazily under the
 * class lock and returns null when key store or context setup fails. Each created socket, fresh or
 * layered over an existing one, gets a single enabled protocol on API 16 and later, and loses each
 * enabled cipher suite whose name contains one of the weak markers.
 */
package quanodor;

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

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Substrings matched against cipher suite names; a suite is dropped if it contains any of
     * them.
     */
    private static final String[] weakCipherMarkers = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    /**
     * Cached after the first successful build, so the Context of later calls is ignored; a failed
     * build leaves it null and the next call tries again.
     */
    private static SocketFactory instance;
    /**
     * Created as a field initialiser, so an unknown protocol name throws NoSuchAlgorithmException
     * out of the constructor, where createFactory catches it.
     */
    private final SSLContext sslContext = SSLContext.getInstance(StringDecryptor.decrypt(""));

    private TlsSocketFactory(Context context) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Null key managers mean no client certificate is offered; a null SecureRandom lets the
        // platform choose its default source.
        this.sslContext.init(null, new X509TrustManager[]{new CertTrustManager(context)}, null);
    }

    public static SocketFactory getSocketFactory(Context context) {
        return createFactory(context);
    }

    /**
     * Sockets that are not SSLSocket are returned without changes.
     */
    private void applyTlsSettings(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            enableTls(sslSocket);
            filterCipherSuites(sslSocket);
        }
    }

    private void enableTls(SSLSocket socket) {
        // Below API 16 the platform protocol list stays; from 16 on exactly one protocol is
        // enabled, so a server without it fails the handshake.
        if (socket != null && Build.VERSION.SDK_INT >= 16) {
            socket.setEnabledProtocols(new String[]{StringDecryptor.decrypt("")});
        }
    }

    private static boolean isWeakCipher(String cipherName) {
        for (String marker : weakCipherMarkers) {
            // Matching is case sensitive and by substring, so a marker counts anywhere in the
            // name.
            if (cipherName.contains(marker)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized so concurrent first calls build one instance. The specific security exceptions
     * precede GeneralSecurityException, which also takes the CertificateException from
     * CertTrustManager; IOException covers a missing asset. The IllegalArgumentException for a
     * null context is not caught and reaches the caller.
     */
    private static synchronized SocketFactory createFactory(Context context) {
        String tag;
        String message;
        try {
            if (instance == null) {
                instance = new TlsSocketFactory(context);
            }
            SocketFactory socketFactory = instance;
            return socketFactory;
        } catch (KeyManagementException e) {
            tag = StringDecryptor.decrypt("");
            message = StringDecryptor.decrypt("");
        } catch (NoSuchAlgorithmException e) {
            tag = StringDecryptor.decrypt("");
            message = StringDecryptor.decrypt("");
        } catch (KeyStoreException e) {
            tag = StringDecryptor.decrypt("");
            message = StringDecryptor.decrypt("");
        } catch (GeneralSecurityException e) {
            tag = StringDecryptor.decrypt("");
            message = StringDecryptor.decrypt("");
        } catch (IOException e) {
            tag = StringDecryptor.decrypt("");
            message = StringDecryptor.decrypt("");
        }
        Logger2.warn(tag, message);
        return null;
    }

    // Keeps only the enabled cipher suites that contain none of the weak markers.
    private static void filterCipherSuites(SSLSocket socket) {
        String[] enabledCipherSuites = socket.getEnabledCipherSuites();
        // A null or empty list is left alone; if every suite matches a marker the socket gets an
        // empty list and no suite remains for the handshake.
        if (enabledCipherSuites != null && enabledCipherSuites.length != 0) {
            List arrayList = new ArrayList();
            for (int i = 0; i < enabledCipherSuites.length; i++) {
                String str = enabledCipherSuites[i];
                if (!isWeakCipher(str)) {
                    arrayList.add(str);
                }
            }
            socket.setEnabledCipherSuites((String[]) arrayList.toArray(new String[arrayList.size()]));
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // Sockets come from the context built over CertTrustManager and are adjusted before the
        // caller receives them.
        Socket createSocket = this.sslContext.getSocketFactory().createSocket(host, port);
        applyTlsSettings(createSocket);
        return createSocket;
    }

    /**
     * Local address and port are ignored; the platform picks the local binding.
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        // Only the address text is passed on, so the connection is made to that literal address.
        return createSocket(address.getHostAddress(), port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(address.getHostAddress(), port);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Wraps an already connected socket; autoClose decides whether closing the TLS socket also
        // closes the wrapped one.
        Socket createSocket = this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        applyTlsSettings(createSocket);
        return createSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }
}
