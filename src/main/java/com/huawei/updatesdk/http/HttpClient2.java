/*
 * Sends a string as a gzip-compressed POST and returns the status code and response text.
 * openConnection chooses the connection by URL protocol. On the secure branch it installs an SSL
 * socket factory from SslUtils and a strict host name verifier. post sets timeouts and headers,
 * writes the compressed body and reads the normal or error stream into an HttpResult through a
 * pooled buffer. The connection opened by post is stored so that disconnect can act on it from a
 * separate call.
 */
package com.huawei.updatesdk.http;

import android.content.Context;

import com.huawei.updatesdk.service.util.ValueUtil;
import com.huawei.updatesdk.base.common.security.SslUtils;
import com.huawei.updatesdk.cache.ByteArrayStream;
import com.huawei.updatesdk.cache.FileUtils;
import com.huawei.updatesdk.provider.query.NetworkUtil2;
import com.huawei.updatesdk.support.common.log.core.output.Logger2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

import quanodor.StringDecryptor;

public class HttpClient2 {

    /**
     * Assigned by post to the connection it opened and still pointing at it after post returns;
     * disconnect uses it.
     */
    private HttpURLConnection connection = null;

    private HttpURLConnection openConnection(String url, Context context)
            throws IOException, CertificateException, NoSuchAlgorithmException,
                   KeyStoreException, KeyManagementException, IllegalAccessException {
        URL url2 = new URL(url);
        HttpURLConnection httpsConn = null;
        HttpURLConnection httpConn;
        // The proxy is applied only on the secure branch; the plain branch below opens a direct
        // connection.
        Proxy proxy = NetworkUtil2.getProxy(context);
        if (StringDecryptor.decrypt("").equals(url2.getProtocol())) {
            if (proxy != null) {
                httpsConn = (HttpsURLConnection) url2.openConnection(proxy);
            } else {
                httpsConn = (HttpsURLConnection) url2.openConnection();
            }

            ((HttpsURLConnection) httpsConn).setSSLSocketFactory(SslUtils.getSslSocketFactory(context));
            ((HttpsURLConnection) httpsConn).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
        // When the protocol matches neither check, httpsConn stays null and null is returned.
        if (StringDecryptor.decrypt("").equals(url2.getProtocol())) {
            httpConn = (HttpURLConnection) url2.openConnection();
        } else {
            httpConn = httpsConn;
        }
        return httpConn;
    }

    /**
     * Compresses the whole array in memory, using source.length as the gzip buffer size; an empty
     * array makes the GZIPOutputStream constructor throw IllegalArgumentException, which this
     * method does not catch.
     */
    private byte[] gzipCompress(byte[] source) {
        DataOutputStream gzipOutputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            outputStream = new ByteArrayOutputStream();
            gzipOutputStream = new DataOutputStream(new GZIPOutputStream(outputStream,
                                                                source.length));
            gzipOutputStream.write(source, 0, source.length);
            gzipOutputStream.flush();
        } catch (IOException e) {
            Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        } finally {
            if (gzipOutputStream != null) {
                try {
                    // Closing writes the gzip trailer, so toByteArray below reads the output only
                    // after this close; an IOException is logged and whatever bytes were written
                    // are returned.
                    gzipOutputStream.close();
                } catch (IOException e) {
                    Logger2.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                }
            }
        }

        return outputStream.toByteArray();
    }

    /**
     * HTTP POST .
     *
     */
    public HttpResult post(String url, String req, String charset, String contentType, Context context)
            throws IOException, CertificateException, IllegalAccessException, NoSuchAlgorithmException,
                   KeyStoreException, KeyManagementException {
        HttpResult result = new HttpResult();
        DataOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        // A null connection means openConnection handled neither protocol; the caller then gets an
        // HttpResult with status 0 and no body set.
        HttpURLConnection conn = openConnection(url, context);
        if (conn == null) {
            return result;
        }
        connection = conn;

        try {
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Allows 5 s to connect and 10 s between reads; a timeout surfaces from post as an
            // IOException.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod(StringDecryptor.decrypt(""));
            conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            conn.setRequestProperty(StringDecryptor.decrypt(""), contentType);

            // 获取输出流
            outputStream = new DataOutputStream(conn.getOutputStream());
            // The request is encoded with the given charset and then compressed; an unknown
            // charset throws UnsupportedEncodingException before anything is sent.
            outputStream.write(gzipCompress(req.getBytes(charset)));
            outputStream.flush();

            // Only status 200 reads the normal stream; every other code, including other 2xx
            // codes, reads the error stream, and that body is still returned.
            result.statusCode = conn.getResponseCode();
            // 获取输入流
            if (result.statusCode == 200) {
                inputStream = new BufferedInputStream(conn.getInputStream());
            } else {
                inputStream = new BufferedInputStream(conn.getErrorStream());
            }
            ByteArrayStream byteArrayStream = new ByteArrayStream();
            // A 64 KiB array from the shared pool; it goes back to the pool only when the read
            // loop ends without an exception.
            byte[] buffer = BufferPool.getInstance().obtain();
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                byteArrayStream.append(buffer, count);
            }
            BufferPool.getInstance().recycle(buffer);
            result.body = byteArrayStream.decode();
        } finally {
            // 断开连接
            if (conn != null) {
                // Every post disconnects in the finally block, so no connection is reused between
                // calls.
                conn.disconnect();
            }

            FileUtils.closeQuietly(outputStream);
            FileUtils.closeQuietly(inputStream);
        }
        return result;
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * HTTP response.
     *
     */
    public static class HttpResult {
        /**
         * Written directly by post, because the outer class can reach the nested class's private
         * fields.
         */
        private int statusCode;
        private String body;

        public String getBody() {
            return ValueUtil.valueOf(body);
        }

        public int getStatusCode() {
            return ValueUtil.valueOf(statusCode).intValue();
        }
    }
}
