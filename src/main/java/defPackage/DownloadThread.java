/*
 * Runs one download request on a background thread: executeDownload picks a plain or segmented
 * path, performRequest opens the HTTP connection and follows redirects by hand, and downloadToFile
 * with copyStream streams the body into a RandomAccessFile in 16 KB chunks. A TaskState carries
 * the current URL, target path, byte counts and reporting times, while the shared ProgressInfo and
 * DownloadRequest receive progress and the final status. Failures travel up as DownloadException
 * codes to executeDownload, which turns some retryable ones into 194 or 195 and reports the
 * outcome in its finally block. Cancellation and state checks run between chunks, so a stop takes
 * effect at the next read.
 */
package defPackage;

import android.content.ContentValues;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class DownloadThread extends Thread {
    private final Context context;
    private final DeviceNetworkHelper networkHelper;
    private final DownloadRequest request;
    private final CacheDirManager fileStore;
    /**
     * Converter session opened in copyStream when the MIME type matches; writeChunk uses it, so it
     * has to be set before any chunk of such a type is written.
     */
    private DrmConverter decryptor;
    private ProgressHolder.ProgressInfo progress;
    /**
     * Cleared by resumeDownload; checkCancelled polls the request state again only while this is
     * set.
     */
    private volatile boolean paused;
    /**
     * Last HTTP status seen by performRequest; reportResult copies it into the progress info for
     * failed downloads as well as successful ones.
     */
    private int responseCode;

    protected DownloadThread(Context context, DeviceNetworkHelper networkHelper, DownloadRequest request, CacheDirManager cacheDirManager, ProgressHolder.ProgressInfo progressInfo) {
        this.context = context;
        this.networkHelper = networkHelper;
        this.request = request;
        this.fileStore = cacheDirManager;
        this.progress = progressInfo;
    }

    /**
     * Reads one buffer's worth. On an I/O error it first stores bytesDone through the request's
     * content URI and polls the request state again, which may throw 195 instead. It then fails
     * with 489 for converted types and 495 otherwise; only 495 is treated as retryable by
     * executeDownload.
     */
    private int readChunk(TaskState taskState, byte[] buffer, InputStream inputStream) throws DownloadException {
        try {
            return inputStream.read(buffer);
        } catch (IOException e) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecryptor.decrypt(""), Long.valueOf(taskState.bytesDone));
            this.context.getContentResolver().update(this.request.getUri(), contentValues, null, null);
            resumeDownload();
            boolean decrypting = needsDecryption(taskState);
            StringBuilder sb = new StringBuilder();
            if (decrypting) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(e);
                sb.append(StringDecryptor.decrypt(""));
                throw new DownloadException(489, sb.toString(), e);
            }
            sb.append(StringDecryptor.decrypt(""));
            sb.append(e);
            throw new DownloadException(495, sb.toString(), e);
        }
    }

    /**
     * Also returns the default when the header is absent, because Long.parseLong(null) throws
     * NumberFormatException.
     */
    public static long parseLongHeader(URLConnection connection, String name, long defaultValue) {
        try {
            return Long.parseLong(connection.getHeaderField(name));
        } catch (NumberFormatException unused) {
            return defaultValue;
        }
    }

    private String userAgent() {
        String agent = this.request.userAgent;
        return agent == null ? StringDecryptor.decrypt("") : agent;
    }

    /**
     * Drops parameters after ';' (character code 59) and lowercases, e.g. "Text/HTML;
     * charset=UTF-8" becomes "text/html"; a null input gives null.
     */
    public static String getMimeType(String contentType) {
        if (contentType == null) {
            return null;
        }
        String normalized = contentType.trim().toLowerCase(Locale.ROOT);
        int separator = normalized.indexOf(59);
        return separator != -1 ? normalized.substring(0, separator) : normalized;
    }

    /**
     * Copies the final status, retry count, content length and HTTP code into the shared progress
     * info and hands it to the request together with the message.
     */
    private void reportResult(TaskState taskState, int status, String message, int retryCount) {
        ProgressHolder.ProgressInfo progressInfo = this.progress;
        progressInfo.errorCode = status;
        progressInfo.retryCount = retryCount;
        progressInfo.totalLength = taskState.contentLength;
        this.progress.responseCode = this.responseCode;
        this.request.notifyResult(this.progress, message);
    }

    /**
     * A failure to open the input stream is a network error (495, retryable), while file open,
     * seek, copy or close errors become 492; the inner finally closes both streams whether
     * copyStream returns or throws.
     */
    private void downloadToFile(TaskState taskState, HttpURLConnection httpURLConnection) throws DownloadException {
        RandomAccessFile randomAccessFile = null;
        InputStream inputStream;
        try {
            inputStream = httpURLConnection.getInputStream();
        } catch (IOException e) {
            throw new DownloadException(495, e);
        }
        try {
            try {
                randomAccessFile = new RandomAccessFile(new File(taskState.filePath), StringDecryptor.decrypt(""));
                // Seeks past the segment start plus the bytes already counted so a resumed request
                // continues in place, e.g. rangeStart 1000 and bytesDone 500 write from offset
                // 1500.
                randomAccessFile.seek(this.progress.rangeStart + taskState.bytesDone);
                copyStream(randomAccessFile, taskState, inputStream);
            } finally {
                PlatformRegistry.closeQuietly(inputStream);
                PlatformRegistry.closeQuietly(randomAccessFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new DownloadException(492, e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new DownloadException(492, e);
        }
    }

    /**
     * For MIME types accepted by UrlUtils.equalsConstant a converter session must open first, or
     * the download fails with 406 before any byte is read.
     */
    private void copyStream(RandomAccessFile randomAccessFile, TaskState taskState, InputStream inputStream) throws DownloadException {
        if (UrlUtils.equalsConstant(taskState.mimeType)) {
            DrmConverter converter = DrmConverter.openSession(this.context, taskState.mimeType);
            this.decryptor = converter;
            if (converter == null) {
                throw new DownloadException(406, StringDecryptor.decrypt("") + taskState.mimeType + StringDecryptor.decrypt(""));
            }
        }
        // Each loop pass writes a chunk, adds it to both TaskState and the shared progress, maybe
        // reports, then checks for cancellation.
        byte[] buffer = new byte[16384];
        while (true) {
            int read = readChunk(taskState, buffer, inputStream);
            // At end of stream the final count is pushed to the request, bypassing the throttling
            // in maybeReportProgress.
            if (read == -1) {
                saveProgress(taskState);
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            taskState.wroteData = true;
            writeChunk(randomAccessFile, taskState, buffer, read);
            // Advances by the bytes read from the network, not by the length after conversion in
            // writeChunk.
            long done = taskState.bytesDone + ((long) read);
            taskState.bytesDone = done;
            this.progress.downloaded = done;
            maybeReportProgress(taskState);
            checkCancelled(taskState);
        }
    }

    /**
     * Reserves space for the chunk, then writes it, converting first when the request's MIME type
     * matches. After the first failure it asks the file store to resolve and check the path and
     * tries again; after later failures it throws 492, unless the request's cancel code is 490, in
     * which case the loop continues.
     */
    private void writeChunk(RandomAccessFile randomAccessFile, TaskState taskState, byte[] buffer, int length) throws DownloadException {
        boolean retried = false;
        this.fileStore.reserveSpace(this.request.requestId, taskState.filePath, length);
        while (true) {
            try {
                if (UrlUtils.equalsConstant(this.request.mimeType)) {
                    buffer = this.decryptor.convertData(buffer, length);
                    if (buffer == null) {
                        throw new DownloadException(492, StringDecryptor.decrypt(""));
                    }
                    length = buffer.length;
                }
                randomAccessFile.length();
                randomAccessFile.write(buffer, 0, length);
                return;
            } catch (Exception e) {
                Exception exc = e;
                if (!retried) {
                    this.fileStore.resolveAndCheck(this.request.requestId, taskState.filePath, length);
                    retried = true;
                } else if (this.request.cancelCode != 490) {
                    throw new DownloadException(492, StringDecryptor.decrypt("") + exc);
                }
            }
        }
    }

    /**
     * Only for segmented requests: when one header is absent, reads a numeric header and stores it
     * as lastModified, persisting the request only when the value is not -1 and differs from the
     * stored one.
     */
    private void updateLastModified(HttpURLConnection httpURLConnection) {
        long headerValue = -1;
        if (SegmentedDownloads.isSegmented(this.request.mimeType, this.request.filePath)) {
            if (httpURLConnection.getHeaderField(StringDecryptor.decrypt("")) == null) {
                headerValue = parseLongHeader(httpURLConnection, StringDecryptor.decrypt(""), -1L);
            }
            if (this.request.lastModified != headerValue && headerValue != -1) {
                DownloadRequest downloadRequest = this.request;
                downloadRequest.lastModified = headerValue;
                downloadRequest.persist();
            }
        }
    }

    /**
     * The four codes executeDownload treats as retryable; 499 is still never rescheduled there.
     */
    public static boolean isRetryableError(int status) {
        return status == 495 || status == 503 || status == 499 || status == 500;
    }

    /**
     * Status starts at 491, so a throwable that is not a DownloadException is reported with that
     * code.
     */
    private void executeDownload() {
        TaskState taskState = new TaskState(this.request, this.progress);
        int retryCount = this.progress.retryCount;
        int status = 491;
        String message = null;
        try {
            // Remembers the network type at start so a later failure can tell whether the same
            // network is still up.
            NetworkInfo activeNetworkInfo = this.networkHelper.getActiveNetworkInfo(this.request.networkType);
            if (activeNetworkInfo != null) {
                taskState.networkType = activeNetworkInfo.getType();
            }
            try {
                // A non-empty resolved URL takes priority over the original one; a malformed URL
                // fails with 400.
                taskState.url = TextUtils.isEmpty(this.request.resolvedUrl) ? new URL(this.request.url) : new URL(this.request.resolvedUrl);
            } catch (MalformedURLException e) {
                throw new DownloadException(400, e);
            }
            if (SegmentedDownloads.isSegmented(this.request.mimeType, this.request.filePath)) {
                // With no parts recorded, one request goes to the main URL and the request is
                // reset; then every entry in request.parts is fetched into its own path, with
                // progress zeroed after each part.
                if (this.request.parts == null || this.request.parts.size() == 0) {
                    performRequest(taskState);
                    resetTasks();
                    this.progress.downloaded = 0L;
                    for (int i = 0; i < this.request.parts.size(); i++) {
                        taskState.url = new URL(this.request.parts.get(i).getUrl());
                        taskState.filePath = buildPartUrl(i);
                        taskState.lastReportedBytes = 0L;
                        performRequest(taskState);
                        // Records on the request the index of the part just finished.
                        saveIndex(i);
                        this.progress.downloaded = 0L;
                    }
                } else {
                    // Parts already known: starts from the index read from purchaseJson, and only
                    // when a progress object is found there; otherwise no part is fetched in this
                    // branch.
                    JSONObject purchaseInfo = SegmentedDownloads.findProgress(this.request.purchaseJson);
                    int partIndex = SegmentedDownloads.indexOf(this.request.purchaseJson);
                    if (purchaseInfo != null) {
                        while (partIndex < this.request.parts.size()) {
                            taskState.url = new URL(this.request.parts.get(partIndex).getUrl());
                            taskState.filePath = buildPartUrl(partIndex);
                            taskState.lastReportedBytes = 0L;
                            performRequest(taskState);
                            saveIndex(partIndex);
                            this.progress.downloaded = 0L;
                            partIndex++;
                        }
                    }
                }
                // Success depends on SegmentedDownloads.isComplete rather than on the loops
                // finishing; an incomplete set is reported as 492.
                if (!SegmentedDownloads.isComplete(this.request.filePath, this.request.parts)) {
                    status = 492;
                } else {
                    status = 200;
                }
            } else {
                performRequest(taskState);
                status = 200;
            }
        } catch (DownloadException e) {
            message = e.getMessage();
            String logMessage = StringDecryptor.decrypt("") + this.request.tag + StringDecryptor.decrypt("") + message;
            status = e.getCode();
            if (isRetryableError(status)) {
                // A retryable error after some data was written resets the count to 1; an error
                // with no data written adds one attempt.
                if (taskState.wroteData) {
                    retryCount = 1;
                } else {
                    retryCount++;
                }
                this.progress.retryCount = retryCount;
                // Reschedules only below the configured retry cap and never for 499: 194 when the
                // network seen at start is still connected, 195 otherwise. Above the cap the
                // original code is reported.
                if (this.request.retries < HeraConfig.getMaxRetries(this.context) && status != 499) {
                    // Same network still connected: retry soon, otherwise wait for a network
                    NetworkInfo currentNetworkInfo = this.networkHelper.getActiveNetworkInfo(this.request.networkType);
                    if (currentNetworkInfo != null && currentNetworkInfo.getType() == taskState.networkType && currentNetworkInfo.isConnected()) {
                        status = 194;
                    } else {
                        status = 195;
                    }
                }
            }
        } catch (Throwable t) {
            // The message keeps at most the first seven stack frames, falling back to the
            // throwable's own message when there is no stack trace.
            StackTraceElement[] stackTrace = t.getStackTrace();
            if (stackTrace != null) {
                StringBuilder builder = new StringBuilder();
                int count = 0;
                for (StackTraceElement element : stackTrace) {
                    if (count >= 7) {
                        break;
                    }
                    builder.append(element.toString());
                    count++;
                }
                message = builder.toString();
            } else {
                message = t.getMessage();
            }
            String logMessage = StringDecryptor.decrypt("") + this.request.tag + StringDecryptor.decrypt("") + message;
        } finally {
            // Counts one traffic operation only on success; reportResult runs for every outcome.
            if (status == 200) {
                TrafficStats.incrementOperationCount(1);
            }
            reportResult(taskState, status, message, retryCount);
        }
    }

    private void saveIndex(int index) throws JSONException {
        this.request.setIndex(index);
    }

    /**
     * Checked under the request's lock: stopFlag 1 raises 193 before a 490 cancel code or the
     * cancelled flag is considered. The pause check runs after the lock is released.
     */
    private void checkCancelled(TaskState taskState) throws DownloadException {
        synchronized (this.request) {
            if (this.request.stopFlag == 1) {
                throw new DownloadException(193, StringDecryptor.decrypt(""));
            }
            if (this.request.cancelCode == 490 || this.request.cancelled) {
                throw new DownloadException(490, StringDecryptor.decrypt(""));
            }
        }
        if (this.paused) {
            resumeDownload();
        }
    }

    /**
     * A missing or negative length header is stored as 0, so 0 stands for an unknown length.
     */
    private void readContentLength(TaskState taskState, HttpURLConnection httpURLConnection) {
        taskState.contentLength = httpURLConnection.getHeaderFieldInt(StringDecryptor.decrypt(""), -1);
        if (taskState.contentLength < 0) {
            taskState.contentLength = 0;
        }
    }

    /**
     * Builds a part's file path by cutting the request path at the last separator and appending a
     * suffix plus the index. If the separator is missing, first or last, it returns an empty
     * string.
     */
    private String buildPartUrl(int index) {
        int lastIndex = this.request.filePath.lastIndexOf(StringDecryptor.decrypt(""));
        return (lastIndex <= 0 || lastIndex >= this.request.filePath.length() - 1) ? "" : this.request.filePath.substring(0, lastIndex) + StringDecryptor.decrypt("") + index;
    }

    /**
     * Clears the pause flag and fails with 195, naming the state, whenever the request reports
     * anything other than OK; performRequest calls it before every connection attempt.
     */
    private void resumeDownload() throws DownloadException {
        this.paused = false;
        DownloadRequest.State state = this.request.pollState();
        if (state != DownloadRequest.State.OK) {
            throw new DownloadException(195, state.name());
        }
    }

    /**
     * Reports only when both more than 4096 bytes and more than 1000 ms have passed since the last
     * report, e.g. 5000 bytes after 1.5 s reports, while 5000 bytes after 0.8 s does not.
     */
    private void maybeReportProgress(TaskState taskState) {
        long now = SystemClock.elapsedRealtime();
        if (taskState.bytesDone - taskState.lastReportedBytes <= 4096 || now - taskState.lastReportTime <= 1000) {
            return;
        }
        this.request.updateProgress(this.progress);
        taskState.lastReportedBytes = taskState.bytesDone;
        taskState.lastReportTime = now;
    }

    /**
     * Adds the request's headers where name and value are non-empty, a user agent if none was
     * given, and one fixed header. It then either restarts from zero or asks for a byte range.
     */
    private void setupRequestHeaders(TaskState taskState, HttpURLConnection httpURLConnection) {
        for (Pair<String, String> pair : this.request.getHeaders()) {
            if (!TextUtils.isEmpty(pair.second) && !TextUtils.isEmpty(pair.first)) {
                httpURLConnection.addRequestProperty(pair.first, pair.second);
            }
        }
        if (httpURLConnection.getRequestProperty(StringDecryptor.decrypt("")) == null) {
            httpURLConnection.addRequestProperty(StringDecryptor.decrypt(""), userAgent());
        }
        httpURLConnection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Not resumable: the count restarts at zero and the existing file is deleted, which is the
        // part file for segmented requests with purchase data and the request's file otherwise.
        if (!this.request.resumable) {
            taskState.bytesDone = 0L;
            if (SegmentedDownloads.isSegmented(this.request.mimeType, this.request.filePath) && !TextUtils.isEmpty(this.request.purchaseJson)) {
                String path = taskState.filePath;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } else if (!TextUtils.isEmpty(this.request.filePath)) {
                File targetFile = new File(this.request.filePath);
                if (targetFile.exists()) {
                    targetFile.delete();
                }
            }
        } else {
            // The range starts at bytesDone plus the segment start. An end is appended only for
            // segments before the last, so the last one reads to the end. The segment count is the
            // size of request.ranges when present, otherwise the configured value; with 3 ranges,
            // indexes 0 and 1 get a bounded range and index 2 an open one.
            String range = StringDecryptor.decrypt("") + (taskState.bytesDone + this.progress.rangeStart) + StringDecryptor.decrypt("");
            int logLevel = HeraConfig.getLogLevel(this.context);
            if (this.request.ranges != null) {
                logLevel = this.request.ranges.size();
            }
            if (this.progress.index < logLevel - 1) {
                range = range + this.progress.rangeEnd;
            }
            httpURLConnection.addRequestProperty(StringDecryptor.decrypt(""), range);
        }
        // Marks a request that started with data already counted.
        if (taskState.bytesDone > 0) {
            taskState.resumed = true;
        }
        if (taskState.ifRange != null) {
            httpURLConnection.addRequestProperty(StringDecryptor.decrypt(""), taskState.ifRange);
        }
    }

    private void resetTasks() throws JSONException {
        this.request.reset();
    }

    private void saveProgress(TaskState taskState) {
        this.request.updateProgress(this.progress);
    }

    /**
     * Same MIME check as copyStream, so a read error is reported as 489 exactly when a converter
     * session was required.
     */
    private boolean needsDecryption(TaskState taskState) {
        return UrlUtils.equalsConstant(taskState.mimeType);
    }

    /**
     * Resets the attempt counter and starts from the shared progress count. Each pass polls the
     * request state, opens a connection with configured timeouts and no automatic redirects, and
     * branches on the status. Only 200 and 206 return; redirects, some 403s and unexpected codes
     * loop, and the other listed codes throw.
     */
    protected void performRequest(TaskState taskState) throws DownloadException {
        taskState.reset();
        taskState.bytesDone = this.progress.downloaded;
        // Redirects are followed by hand, at most 7 attempts in total
        while (taskState.retryCount++ < 7) {
            HttpURLConnection connection = null;
            try {
                resumeDownload();
                connection = (HttpURLConnection) taskState.url.openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(HeraConfig.getTimeoutMillis(this.context));
                connection.setReadTimeout(HeraConfig.getIntervalMillis(this.context));
                setupRequestHeaders(taskState, connection);
                int code = connection.getResponseCode();
                this.responseCode = code;
                switch (code) {
                    case 200:
                        // A full 200 response is refused when bytes were already counted, because
                        // the body would be written after data that is already in the file.
                        if (StringDecryptor.decrypt("").equals(getMimeType(connection.getContentType()))) {
                            throw new DownloadException(499, StringDecryptor.decrypt(""));
                        }
                        if (taskState.bytesDone > 0) {
                            throw new DownloadException(489, StringDecryptor.decrypt(""));
                        }
                        updateLastModified(connection);
                        downloadToFile(taskState, connection);
                        return;
                    case 206:
                        updateLastModified(connection);
                        downloadToFile(taskState, connection);
                        return;
                    case 301:
                    case 302:
                    case 303:
                    case 307: {
                        // A relative Location is resolved against the current URL and spaces are
                        // replaced before parsing again; only 301 also updates originalUrl.
                        String location = connection.getHeaderField(StringDecryptor.decrypt(""));
                        taskState.url = new URL(taskState.url, location);
                        String escaped = taskState.url.toString().replace(" ", StringDecryptor.decrypt(""));
                        taskState.url = new URL(escaped);
                        if (code == 301) {
                            taskState.originalUrl = taskState.url.toString();
                        }
                        continue;
                    }
                    case 403:
                        // A 403 for a request that sent either of two headers clears the request's
                        // resume state and tries again; otherwise it is handled like 416 and fails
                        // with 489.
                        if (!TextUtils.isEmpty(connection.getRequestProperty(StringDecryptor.decrypt("")))
                                || !TextUtils.isEmpty(connection.getRequestProperty(StringDecryptor.decrypt("")))) {
                            this.request.clearResumeState();
                            continue;
                        }
                        // fall through
                    case 416:
                        throw new DownloadException(489, StringDecryptor.decrypt(""));
                    case 500:
                        throw new DownloadException(500, connection.getResponseMessage());
                    case 503:
                        // Reads the length header before failing so that reportResult carries it.
                        readContentLength(taskState, connection);
                        throw new DownloadException(503, connection.getResponseMessage());
                    default:
                        // If handleUnexpectedStatus returns instead of throwing, the loop makes
                        // another attempt.
                        DownloadException.handleUnexpectedStatus(code, connection.getResponseMessage());
                        continue;
                }
            } catch (IOException e) {
                throw new DownloadException(495, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        throw new DownloadException(497, StringDecryptor.decrypt(""));
    }

    @Override
    public void run() {
        // 10 is Android's background thread priority, keeping the transfer below foreground work.
        Process.setThreadPriority(10);
        executeDownload();
    }

    /**
     * Mutable state for one executeDownload run, reused across every part of a segmented download;
     * the thread's methods read and write its public fields directly.
     */
    static class TaskState {
        public int contentLength;
        public String ifRange;
        public String mimeType;
        public String originalUrl;
        public String filePath;
        public URL url;
        public int retryCount;
        public boolean wroteData;
        public long bytesDone;
        public boolean resumed;
        public long lastReportedBytes;
        public long lastReportTime;
        public int networkType;
        public long pendingLength;

        public TaskState(DownloadRequest downloadRequest, ProgressHolder.ProgressInfo progressInfo) {
            this.contentLength = 0;
            this.wroteData = false;
            this.bytesDone = 0L;
            this.resumed = false;
            this.lastReportedBytes = 0L;
            this.lastReportTime = 0L;
            // Default until executeDownload reads the active network's type.
            this.networkType = 1;
            this.pendingLength = -1L;
            this.mimeType = DownloadThread.getMimeType(downloadRequest.mimeType);
            this.originalUrl = downloadRequest.url;
            this.filePath = downloadRequest.filePath;
            // Starts from the progress already recorded, so a resumed download continues counting
            // from there.
            this.bytesDone = progressInfo.downloaded;
        }

        /**
         * Only the pending length and the attempt counter are reset per request; the byte count
         * and reporting times carry over.
         */
        public void reset() {
            this.pendingLength = -1L;
            this.retryCount = 0;
        }
    }
}
