/*
 * Sends one HTTP or HTTPS request with a byte body and returns an aw pairing a status code with
 * the response text. For HTTPS it installs the restricted socket factory from au with strict host
 * name checking, and refuses to send if that factory is unavailable. Caught failures yield
 * negative codes for local problems (-100 for an empty endpoint, -101 for no factory or
 * connection). I/O and TLS errors return the last code read, -102 if none, with an empty body.
 */
package com.huawei.hms.mlkit.o;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

import quanodor.StringDecryptor;

/**
 * Basic networking helper class.
 */
public abstract class av {
    /**
     * postBody and headers must be non-null: the body length is read and the map is queried
     * without checks. method goes straight to setRequestMethod.
     */
    public static aw a(final String endpoint, final byte[] postBody, final Map<String, String> headers, final String method) {
        if (TextUtils.isEmpty(endpoint)) {
            return new aw(-100, "");
        }
        // The catch blocks return whatever this holds at that moment, so an error after the server
        // replied keeps the real status.
        int bruiseCode = -102;
        HttpURLConnection conn = null;
        OutputStream os = null;
        BufferedOutputStream bos = null;
        try {
            final int contentLen = postBody.length;
            if (TextUtils.isEmpty(endpoint)) {
                as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                final URL url = new URL(endpoint);
                conn = (HttpURLConnection) url.openConnection();
                if (conn instanceof HttpsURLConnection) {
                    final HttpsURLConnection secConn = (HttpsURLConnection) conn;

                    // b.e() supplies the context the trust manager needs. A null factory from au
                    // means TLS setup failed, so the request is abandoned rather than sent over
                    // the default factory.
                    final SocketFactory factory = au.a(b.e());
                    if (factory != null && factory instanceof SSLSocketFactory) {
                        secConn.setSSLSocketFactory((SSLSocketFactory) factory);
                        secConn.setHostnameVerifier(new StrictHostnameVerifier());
                    } else {
                        // Caught below and mapped to -101.
                        throw new a(StringDecryptor.decrypt(""));
                    }
                }
                conn.setRequestMethod(method);
                // 15 000 ms each for connecting and for reading the response.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Required so that getOutputStream below can write the body.
                conn.setDoOutput(true);
                conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                conn.setRequestProperty(StringDecryptor.decrypt(""), String.valueOf(contentLen));
                conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                // Caller headers are applied after the fixed ones, so a caller entry with the same
                // name replaces a fixed value. Entries with null or empty names are skipped.
                if (headers.size() > 0) {
                    for (final Map.Entry<String, String> entry : headers.entrySet()) {
                        final String name = entry.getKey();
                        if (name != null && !TextUtils.isEmpty(name)) {
                            final String value = entry.getValue();
                            conn.setRequestProperty(name, value);
                        }
                    }
                }
            }
            if (conn == null) {
                return new aw(-101, "");
            }

            os = conn.getOutputStream();
            bos = new BufferedOutputStream(os);
            // The body is written in full and flushed before the status is read, because
            // getResponseCode sends the request.
            bos.write(postBody);
            bos.flush();

            bruiseCode = conn.getResponseCode();

            return new aw(bruiseCode, a(conn));

        } catch (final a e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new aw(-101, "");
        } catch (final SecurityException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new aw(bruiseCode, "");
        } catch (final SSLPeerUnverifiedException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new aw(bruiseCode, "");
        } catch (final SSLHandshakeException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new aw(bruiseCode, "");
        } catch (final ConnectException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new aw(bruiseCode, "");
        } catch (final UnknownHostException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new aw(bruiseCode, "");
        } catch (final IOException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new aw(bruiseCode, "");
        } finally {
            // Runs on every return path, including the -101 ones: the buffered stream first, then
            // the raw stream, then the connection.
            n.a(bos);
            n.a(os);
            if (conn != null) {
                n.a(conn);
            }
        }
    }

    /**
     * Internal signal for an unavailable TLS factory, so the caller's catch can tell it apart from
     * I/O failures.
     */
    static final class a extends Exception {
        a(final String message) {
            super(message);
        }
    }


    /**
     * Reads the whole response body as a string. When getInputStream throws, as it does for error
     * statuses, the status code is logged and an empty string is returned. An IOException from
     * that getResponseCode call propagates, and the caller then returns the code it already read.
     */
    private static String a(final HttpURLConnection conn) throws IOException {
        String content = "";
        InputStream is = null;
        try {
            is = conn.getInputStream();
            content = n.a(is);
        } catch (final IOException ex) {
            final int bruiseCode = conn.getResponseCode();
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").concat(String.valueOf(bruiseCode))
            );
        } finally {
            n.a((Closeable) is);
        }
        return content;
    }


}
