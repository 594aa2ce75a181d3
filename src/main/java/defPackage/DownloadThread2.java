/*
 * Runs the HTTP request for one DownloadRequest on its own thread. It resolves the URL, follows
 * redirects by hand for up to seven attempts, and on a 200 fills the task's metadata from the
 * response headers before marking it started. handleResponse may change the file extension to
 * match the served mime type, then sets tempPath through FilePathUtils with the CacheDirManager
 * callback. Failures do not escape run; each one becomes task.setError with a status code and the
 * last HTTP response code.
 */
package defPackage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import quanodor.StringDecryptor;

public class DownloadThread2 extends Thread {

    private Context context;
    private DownloadRequest task;
    private int redirectCount;
    private String mimeType;
    private int responseCode;
    private CacheDirManager callback;

    public DownloadThread2(Context context, DownloadRequest task, CacheDirManager callback) {
        this.task = task;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns the task's userAgent, or a constant default when it is null.
     */
    private String getFallbackHeaderValue() {
        String userAgent = task.userAgent;
        if (userAgent == null) {
            return StringDecryptor.decrypt("");
        } else {
            return userAgent;
        }
    }

    private void processResponseHeaders(HttpURLConnection conn) {
        this.mimeType = DownloadThread.getMimeType(conn.getContentType());
        this.task.etag = conn.getHeaderField(StringDecryptor.decrypt(""));
        // The length stays -1 unless the first header checked is absent. Only a positive parsed
        // value overwrites totalBytes, so a zero or missing value keeps the previous total.
        long contentLength = -1;
        if (conn.getHeaderField(StringDecryptor.decrypt("")) == null) {
            contentLength = DownloadThread.parseLongHeader(conn, StringDecryptor.decrypt(""), -1);
        }
        if (contentLength > 0) {
            this.task.totalBytes = contentLength;
        }
        String contentDisposition = conn.getHeaderField(StringDecryptor.decrypt(""));
        // A file path is only derived when the task has none. The storage directory is created if
        // needed, and the path is stored as a file URI string.
        if (TextUtils.isEmpty(task.filePath)) {
            String fileName = FileUtils.resolveFileName(this.task.url, contentDisposition, mimeType);
            File parent = new File(PlatformRegistry.getStoragePath(context));
            if (!parent.exists()) {
                parent.mkdirs();
            }
            Uri fileUri = Uri.fromFile(parent);
            Uri requestPath = Uri.withAppendedPath(fileUri, fileName);
            String returnString = requestPath.toString();
            task.filePath = returnString;
        }

        String acceptRanges = conn.getHeaderField(StringDecryptor.decrypt(""));
        // The download is resumable only when the header equals the constant. Otherwise
        // downloadedBytes is reset to 0, so the transfer restarts from the beginning.
        if (StringDecryptor.decrypt("").equals(acceptRanges)) {
            task.resumable = true;
        } else {
            task.resumable = false;
            task.downloadedBytes = 0;
            if (!TextUtils.isEmpty(task.tempPath)) {
                File tempFile = new File(task.tempPath);
            }
        }
        if (task.totalBytes == -1) {
            EventLogger.reportStatus(this.context, this.task.id, this.task.url, this.task.tag);
        }
    }

    private void handleResponse(HttpURLConnection conn) throws DownloadException {
        // Process response headers from HTTP layer
        processResponseHeaders(conn);
        // Segmented downloads stop after header processing, with no extension change and no
        // tempPath resolution.
        if (SegmentedDownloads.matches(task.mimeType, task.tempPath)) {
            return;
        }
        // By operator precedence the middle test reads (redirectCount > 1 and the mime type
        // differs) or (the path ends with the suffix constant). Because the loop post-increments,
        // the first request sees redirectCount 1, so a value above 1 means at least one earlier
        // attempt.
        if (ConfigManager2.getInstance(context.getApplicationContext()).enabled && (redirectCount > 1 && !TextUtils.equals(task.mimeType, mimeType) || task.filePath != null && task.filePath.endsWith(StringDecryptor.decrypt(""))) && !TextUtils.isEmpty(mimeType)) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null && extension.length() != 0 && !StringDecryptor.decrypt("").equals(extension) && !StringDecryptor.decrypt("").equals(extension)) {
                // Keeps everything up to and including the last separator and appends the new
                // extension; if no separator exists, lastIndex + 1 is 0 and the path becomes the
                // extension alone.
                int lastIndex = task.filePath.lastIndexOf(StringDecryptor.decrypt(""));
                task.filePath = task.filePath.substring(0, lastIndex + 1) + extension;
                task.mimeType = mimeType;
            }

        }
        // The served mime type fills the task's mime type only when the task has none.
        if (TextUtils.isEmpty(task.mimeType) && !TextUtils.isEmpty(mimeType)) {
            task.mimeType = mimeType;
        }
        DownloadRequest task = this.task;
        task.tempPath = FilePathUtils.resolveSavePath(context, task.url, task.filePath, null, null, task.mimeType, task.index, task.totalBytes, this.callback);
    }


    private void parseContentLength(HttpURLConnection conn) {
        // A missing header yields -1, and every negative value is clamped to 0.
        task.expectedLength = conn.getHeaderFieldInt(StringDecryptor.decrypt(""), -1);
        if (task.expectedLength < 0) {
            task.expectedLength = 0;
        }
    }

    private void applyRequestHeaders(HttpURLConnection conn) {
        for (Pair<String, String> header : task.getHeaders()) {
            // Task headers with an empty name or value are skipped.
            if (!TextUtils.isEmpty(header.second) && !TextUtils.isEmpty(header.first)) {
                conn.addRequestProperty(header.first, header.second);
            }
        }
        // The fallback header is added only when the task headers did not set it; the last
        // property is always set, replacing any earlier value.
        if (conn.getRequestProperty(StringDecryptor.decrypt("")) == null) {
            conn.addRequestProperty(StringDecryptor.decrypt(""), getFallbackHeaderValue());
        }
        conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    public void run() {
        URL url;
        try {
            try {
                String newDownloadUrl = "";
                // For segmented downloads, a URL parsed from encodedUrl takes precedence over
                // task.url.
                if (SegmentedDownloads.matches(task.mimeType, task.tempPath) && !TextUtils.isEmpty(task.encodedUrl)) {
                    String parseUrl = SegmentedDownloads.parseUrl(task.encodedUrl);
                    if (!TextUtils.isEmpty(parseUrl)) {
                        newDownloadUrl = parseUrl;
                    }
                }
                if (TextUtils.isEmpty(newDownloadUrl)) {
                    newDownloadUrl = task.url.toString();
                }
                // Spaces are replaced before parsing, and a malformed result fails with 400.
                task.url = newDownloadUrl.replace(" ", StringDecryptor.decrypt(""));
                url = new URL(task.url);
            } catch (MalformedURLException e) {
                throw new DownloadException(400, e);
            }
            // Give up after too many attempts
            while (redirectCount++ < 7) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    // Redirects are followed by hand so that each hop counts toward the limit and
                    // is recorded in redirectUrl.
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(HeraConfig.getTimeoutMillis(context));
                    conn.setReadTimeout(HeraConfig.getIntervalMillis(context));
                    applyRequestHeaders(conn);
                    responseCode = conn.getResponseCode();
                    switch (responseCode) {
                        case 200:
                            if (task.totalBytes >= -1) {
                                EventLogger.reportTaskEvent(this.context, this.task.id, this.task.url, this.task.tag);
                            }
                            handleResponse(conn);
                            // The task is marked started only after handleResponse has returned
                            // without throwing.
                            task.markStarted();
                            return;
                        case 307:
                        case 302:
                        case 301:
                        case 303:
                            String location = conn.getHeaderField(StringDecryptor.decrypt(""));
                            // A relative Location is resolved against the current URL.
                            String newLocation = new URL(url, location).toString().replace(" ", StringDecryptor.decrypt(""));
                            url = new URL(newLocation);
                            task.redirectUrl = newLocation;
                            // Only a 301 rewrites task.url; the other redirect codes change only
                            // redirectUrl and the next URL to try.
                            if (responseCode == 301) {
                                task.url = url.toString();
                            }
                            break;
                        case 503:
                            parseContentLength(conn);
                            throw new DownloadException(503, conn.getResponseMessage());
                        case 403:
                            // When either request property is set, the task is reset and retried,
                            // using up an attempt; otherwise the 403 is reported as 503.
                            String location3 = conn.getRequestProperty(StringDecryptor.decrypt(""));
                            String requestProperty2 = conn.getRequestProperty(StringDecryptor.decrypt(""));
                            if (!TextUtils.isEmpty(location3) || !TextUtils.isEmpty(requestProperty2)) {
                                task.resetState();
                                continue;
                            } else {
                                parseContentLength(conn);
                                throw new DownloadException(503, conn.getResponseMessage());
                            }
                        default:
                            // Any code other than 500 leaves the switch, and the loop tries the
                            // same URL again, using up an attempt.
                            if (responseCode != 500) {
                                DownloadException.create(responseCode, conn.getResponseMessage());
                                break;
                            }
                            throw new DownloadException(500, conn.getResponseMessage());
                    }
                } catch (IOException e2) {
                    EventLogger.reportSimple(e2.getMessage());
                    e2.printStackTrace();
                    // I/O failures become 495, and the finally block still disconnects the
                    // connection.
                    throw new DownloadException(495, e2);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            throw new DownloadException(497, StringDecryptor.decrypt(""));
        } catch (DownloadException e3) {
            task.setError(e3.getCode(), responseCode, e3.getMessage());
        } catch (Throwable th) {
            // Any other throwable is recorded as 491 together with the last response code.
            task.setError(491, responseCode, th.getMessage());
        }
    }

}
