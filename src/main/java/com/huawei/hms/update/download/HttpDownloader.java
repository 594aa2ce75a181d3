/*
 * Downloads a URL through HttpURLConnection into a stream the caller supplies, optionally as a
 * partial request starting at an offset. Each download call opens and configures a fresh
 * connection through openConnection, and HTTPS connections also get HttpsConfigurer settings. It
 * copies the body only when the status code matches the kind of request, and returns the code in
 * every case. A volatile state field shared between threads lets cancel stop a copy in progress,
 * and reset clears that field and disconnects the last connection.
 */
package com.huawei.hms.update.download;

import android.content.Context;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import quanodor.StringDecryptor;

public class HttpDownloader implements Downloader {
    /**
     * This is the most recently opened connection. Each download call replaces it, and reset
     * disconnects it.
     */
    private HttpURLConnection connection;
    /**
     * The value is -1 after construction or reset, 0 once a connection has been configured, and 1
     * after cancel. It is volatile so that a cancel from another thread is seen by the copy loop.
     */
    private volatile int state = -1;

    @Override // com.huawei.hms.update.download.Downloader
    public void reset() {
        // Setting the state back to -1 also drops a pending cancel, so the next download is not
        // aborted straight away.
        this.state = -1;
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }

    @Override // com.huawei.hms.update.download.Downloader
    public void cancel() {
        // This only sets the flag. A copy already running notices it after its next buffer write
        // and throws. A cancel made before openConnection runs is overwritten when openConnection
        // sets the state to 0.
        this.state = 1;
    }

    @Override // com.huawei.hms.update.download.Downloader
    public int download(String str, OutputStream outputStream, int i, int i2, Context context) throws IOException, DownloadException {
        InputStream inputStream = null;
        try {
            openConnection(str, context);
            this.connection.setRequestMethod(StringDecryptor.decrypt(""));
            // A positive offset i adds a request property built from i and i2. In that case only a
            // 206 reply counts as success, and otherwise only 200. For example, with i=0 no
            // property is sent and a 200 body is copied. With i=1024 a 206 body is copied, but a
            // 200 reply copies nothing.
            if (i > 0) {
                this.connection.addRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + i2);
            }
            int responseCode = this.connection.getResponseCode();
            if ((i > 0 && responseCode == 206) || (i <= 0 && responseCode == 200)) {
                inputStream = this.connection.getInputStream();
                copyStream(new BufferedInputStream(inputStream, 4096), outputStream);
                outputStream.flush();
            }
            // The code is returned even when no body was copied, for example a 404 or a 200
            // answering a partial request, and the caller decides what it means.
            return responseCode;
        } finally {
            // The body stream is closed on every exit path: normal end, I/O error or a cancel.
            IOUtils.closeQuietly(inputStream);
        }
    }

    private void openConnection(String str, Context context) throws IOException {
        // A state of 0 means an earlier connection was configured without a reset since. This is
        // only logged, and the connection field is then replaced.
        if (this.state == 0) {
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // A malformed URL throws MalformedURLException, which is an IOException. The cast requires
        // a scheme whose connection is an HttpURLConnection.
        this.connection = (HttpURLConnection) new URL(str).openConnection();
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection instanceof HttpsURLConnection) {
            HttpsConfigurer.configure((HttpsURLConnection) httpURLConnection, context);
        }
        // 30000 ms is 30 seconds, applied separately to connecting and to each read.
        this.connection.setConnectTimeout(30000);
        this.connection.setReadTimeout(30000);
        this.connection.setDoInput(true);
        this.connection.setDoOutput(true);
        this.connection.setUseCaches(false);
        this.connection.setInstanceFollowRedirects(true);
        this.state = 0;
    }

    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException, DownloadException {
        // The 4096-byte buffer matches the BufferedInputStream size used by download.
        byte[] bArr = new byte[4096];
        while (true) {
            int read = inputStream.read(bArr);
            if (-1 != read) {
                outputStream.write(bArr, 0, read);
                // The cancel flag is checked after the write, so the chunk read before the flag
                // was seen is already in the output. The DownloadException then unwinds through
                // download's finally block.
                if (this.state == 1) {
                    throw new DownloadException(StringDecryptor.decrypt(""));
                }
            } else {
                return;
            }
        }
    }
}
