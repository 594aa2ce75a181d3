/*
 * Sends a byte payload over HttpURLConnection and turns each outcome into an HttpResponse2 of
 * status code and body. sendRequest opens the connection through openConnection4, which for HTTPS
 * first installs the TlsSocketFactory socket factory and a strict hostname verifier via
 * applyHttpsSettings, then sets method, timeouts, fixed headers and caller headers. The payload is
 * written and flushed before the status code is read, after which readResponse drains the body.
 * Checked exceptions and SecurityException are caught; negative codes mark local setup problems.
 */
package quanodor;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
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

public abstract class HttpClient2 {
    /**
     * Returns null for an empty URL, which sendRequest maps to -101. The second fixed header
     * carries the length argument as decimal text, so it must match the bytes later written.
     */
    private static HttpURLConnection openConnection4(String urlStr, int length, Map<String, String> headers, String method) throws IOException, SslSetupException {
        if (TextUtils.isEmpty(urlStr)) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return null;
        }
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Applied before anything connects, because an HTTPS connection only accepts a socket
        // factory and verifier before connecting; an SslSetupException here also stops all further
        // setup.
        applyHttpsSettings(connection);
        connection.setRequestMethod(method);
        // Each timeout is 15000 ms, so a stalled connect or read fails with an IOException after
        // 15 seconds.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // Output is enabled because sendRequest always writes a body, whatever the method.
        connection.setDoOutput(true);
        connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        connection.setRequestProperty(StringDecryptor.decrypt(""), String.valueOf(length));
        connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (headers == null || headers.size() < 1) {
            return connection;
        }
        // Caller headers are set after the fixed ones, so a caller key equal to a fixed name
        // replaces its value; null or empty keys are skipped and values are passed as given.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String str = entry.getKey();
            if (str != null) {
                if (!TextUtils.isEmpty(str)) {
                    connection.setRequestProperty(str, entry.getValue());
                }
            }
        }
        return connection;
    }

    public static HttpResponse2 sendRequest(String urlStr, byte[] data, Map<String, String> headers) {
        // Delegates with the method name returned by StringDecryptor.decrypt.
        return sendRequest(urlStr, data, headers, StringDecryptor.decrypt(""));
    }

    public static HttpResponse2 sendRequest(String urlStr, byte[] data, Map<String, String> headers, String method) {
        if (TextUtils.isEmpty(urlStr)) {
            // -100 marks an empty URL, -101 a connection that could not be set up, -102 a failure
            // before any status arrived.
            return new HttpResponse2(-100, "");
        }
        // Overwritten only when getResponseCode succeeds, so an error while writing reports -102,
        // while later errors keep the real code.
        int responseCode = -102;
        BufferedOutputStream bufferedStream = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            // data must not be null: data.length is read here and a NullPointerException is not
            // among the handled exceptions.
            connection = openConnection4(urlStr, data.length, headers, method);
            if (connection == null) {
                return new HttpResponse2(-101, "");
            }
            outputStream = connection.getOutputStream();
            bufferedStream = new BufferedOutputStream(outputStream);
            // The whole payload is written and flushed before getResponseCode, which completes the
            // request and waits for the reply.
            bufferedStream.write(data);
            bufferedStream.flush();
            responseCode = connection.getResponseCode();
            String body = readResponse(connection);
            return new HttpResponse2(responseCode, body);
        } catch (SslSetupException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new HttpResponse2(-101, "");
        } catch (SecurityException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new HttpResponse2(responseCode, "");
        } catch (SSLPeerUnverifiedException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new HttpResponse2(responseCode, "");
        } catch (SSLHandshakeException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new HttpResponse2(responseCode, "");
        } catch (ConnectException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new HttpResponse2(responseCode, "");
        } catch (UnknownHostException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new HttpResponse2(responseCode, "");
        } catch (IOException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new HttpResponse2(responseCode, "");
        } finally {
            // The buffered wrapper is closed before its underlying stream, and both before the
            // connection is disconnected.
            IoUtils2.closeQuietly(bufferedStream);
            IoUtils2.closeQuietly(outputStream);
            if (connection != null) {
                IoUtils2.disconnectQuietly(connection);
            }
        }
    }

    /**
     * Plain HTTP connections pass untouched. For HTTPS a null or non-SSL factory, which
     * createFactory yields after a failed setup, raises SslSetupException so the request is
     * refused instead of using the default socket factory.
     */
    private static void applyHttpsSettings(HttpURLConnection connection) throws SslSetupException {
        if (connection instanceof HttpsURLConnection) {
            SocketFactory factory = TlsSocketFactory.getSocketFactory(AppUtils.getContext());
            if (factory == null || !(factory instanceof SSLSocketFactory)) {
                throw new SslSetupException(StringDecryptor.decrypt(""));
            }
            ((HttpsURLConnection) connection).setSSLSocketFactory((SSLSocketFactory) factory);
            ((HttpsURLConnection) connection).setHostnameVerifier(new StrictHostnameVerifier());
        }
    }

    private static String readResponse(HttpURLConnection connection) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = connection.getInputStream();
            return IoUtils2.readStream(inputStream);
        } catch (IOException e) {
            // getInputStream throws for error statuses, so the status is logged and an empty body
            // returned; getResponseCode here may itself throw, and that propagates to sendRequest.
            int responseCode = connection.getResponseCode();
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + responseCode);
            return "";
        } finally {
            IoUtils2.closeQuietly(inputStream);
        }
    }

    /**
     * Private and checked, so it only travels from applyHttpsSettings through openConnection4 to
     * sendRequest, which turns it into -101.
     */
    private static class SslSetupException extends Exception {
        SslSetupException(String msg) {
            super(msg);
        }
    }
}
