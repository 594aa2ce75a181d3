/*
 * Uploads crash data in three passes and reports whether every log archive was handled. uploadAll
 * first packs the cache store and posts it; on failure it saves a report file and clears state,
 * and on success it passes the request's signature to restoreZip. Each log archive is then read
 * from a zip entry and posted with sendFile. Finally, queued records from the report iterator are
 * posted and removed once sent. sendReport and sendFile both use buildRequest, which computes a
 * digest, a timestamp and a signature, and postRequest, which makes the blocking OkHttp call.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import quanodor.CacheCleaner;
import quanodor.CacheStore2;
import quanodor.CrashLogCleaner;
import quanodor.CrashUtils;
import quanodor.PackedData;
import quanodor.StringDecryptor;

public class ReportUploader {
    private final ReportConfig config;
    private final Context context;

    public ReportUploader(Context context, ReportConfig reportConfig) {
        this.context = context;
        this.config = reportConfig;
    }

    /**
     * Builds a new client per call and returns true only for a successful response; any throwable,
     * including timeouts after OkHttp's retry on connection failure, leaves response null and
     * yields false. The final URL is the request's url, then a StringDecryptor value, then the
     * Base64 body from buildRequest.
     */
    private static boolean postRequest(RequestBody requestBody, UploadRequest uploadRequest) {
        Response response = null;
        try {
            response = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(true).build().newCall(new Request.Builder().removeHeader(StringDecryptor.decrypt("")).addHeader(StringDecryptor.decrypt(""), CrashUtils.userAgent.get()).url(uploadRequest.url + StringDecryptor.decrypt("") + uploadRequest.body).post(requestBody).build()).execute();
        } catch (Throwable th) {
        }
        // Success is read before the response is closed, so the status is still available.
        boolean success = response != null && response.isSuccessful();
        if (response != null) {
            response.close();
        }
        return success;
    }

    private static String encodeString(String text) {
        // Flag 11 is Base64.URL_SAFE | NO_WRAP | NO_PADDING (8+2+1), giving one line of URL-safe
        // text without '=' padding.
        return Base64.encodeToString(text.getBytes(Charset.forName(StringDecryptor.decrypt(""))), 11);
    }

    private static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, 11);
    }

    /**
     * Maps the config's kind to a sibling file in the same directory: ALTERNATE and PENDING each
     * prefix the name with a StringDecryptor value, and any other kind returns the file unchanged.
     */
    private File resolveUploadFile(ReportConfig reportConfig, File file) {
        switch (CrashUtils.kindOf(reportConfig)) {
            case ALTERNATE:
                return new File(file.getParentFile(), StringDecryptor.decrypt("") + file.getName());
            case PENDING:
                return new File(file.getParentFile(), StringDecryptor.decrypt("") + file.getName());
            default:
                return file;
        }
    }

    /**
     * Reads a kind back from a file name by prefix; the PENDING prefix is tested first, so a name
     * matching both counts as PENDING, and a name matching neither is NORMAL.
     */
    private CrashUtils.FileKind kindOfFile(File file) {
        return file.getName().startsWith(StringDecryptor.decrypt("")) ? CrashUtils.FileKind.PENDING : file.getName().startsWith(StringDecryptor.decrypt("")) ? CrashUtils.FileKind.ALTERNATE : CrashUtils.FileKind.NORMAL;
    }

    /**
     * Returns false at once without a config, or when the cache package fails to send. Otherwise
     * it returns true only if every listed archive was either uploaded or dropped as unreadable.
     * For example, 3 archives with 2 sent and 1 corrupt give 2+1 == 3 and true, while one failed
     * post gives false. The record pass does not affect the result.
     */
    boolean uploadAll() {
        if (this.config == null) {
            return false;
        }
        boolean sent = false;
        CrashLogCleaner.pruneLogs(this.context);
        CacheStore2 cacheStore = this.config.cacheStore;
        if (cacheStore != null) {
            PackedData packedData = packCache(cacheStore);
            // Only a package with a non-empty extra block is sent; otherwise this pass is skipped
            // and the log pass still runs.
            if (packedData != null && packedData.extra != null && packedData.extra.length > 0) {
                UploadResult result = sendReport(packedData.data, packedData.extra, this.config);
                // A missing signature counts as a failure too: the cache is written as a report
                // next to the base file for its directory, then the cache directory and the logs
                // are cleared and the later passes are skipped.
                if (result.request.sign == null || !result.success) {
                    File file = resolveUploadFile(this.config, CacheCleaner.baseFileFor(this.context, cacheStore.getDirectory()));
                    CrashLogCleaner.writeReport(this.context, cacheStore, file);
                    cacheStore.clearDirectory();
                    CrashLogCleaner.deleteAllLogs(this.context);
                    return false;
                }
                // The signature built locally for this request goes with the data to restoreZip
                // before the directory is cleared.
                cacheStore.restoreZip(this.context, packedData.data, result.request.sign);
                cacheStore.clearDirectory();
            }
        }
        CacheCleaner.pruneExpired(this.context);
        List<File> listLogFiles = CrashLogCleaner.listLogFiles(this.context);
        // size is fixed before the loop; each file must end up counted as uploaded or skipped for
        // the method to report success.
        int size = listLogFiles.size();
        int uploaded = 0;
        int skipped = 0;
        for (File logFile : listLogFiles) {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(logFile);
                // A missing entry is turned into an IOException, so it takes the same drop path as
                // a corrupt zip.
                ZipEntry entry = zipFile.getEntry(StringDecryptor.decrypt(""));
                if (entry == null) {
                    throw new IOException(StringDecryptor.decrypt(""));
                }
                InputStream inputStream = zipFile.getInputStream(entry);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                CrashUtils.copyStream(inputStream, byteArrayOutputStream);
                // The config copy carries the kind derived from the file name, so the request path
                // matches the file's prefix; a failed post does not delete the file here.
                if (sendFile(logFile, byteArrayOutputStream.toByteArray(), new ReportConfig(this.config, kindOfFile(logFile)))) {
                    uploaded++;
                    logFile.delete();
                }
                CrashUtils.closeQuietly(zipFile);
            } catch (IOException e) {
                // Unreadable archives are dropped and still count as handled
                skipped++;
                logFile.delete();
                CrashUtils.closeQuietly(zipFile);
            } catch (Throwable th) {
                // Any other throwable closes the zip and propagates, which ends uploadAll before
                // the record pass runs.
                CrashUtils.closeQuietly(zipFile);
                throw th;
            }
        }
        CrashLogCleaner.pruneDumpFiles(this.context);
        // Every record is sent as PENDING. Null or empty records are removed without sending, and
        // sent ones are removed through the iterator; records that fail to send are left in place.
        Iterator<PackedData> records = CrashLogCleaner.reportIterator(this.context, this.config);
        while (records.hasNext()) {
            PackedData record = records.next();
            if (record == null || record.extra == null || record.extra.length <= 0) {
                records.remove();
            } else {
                ReportConfig reportConfig = new ReportConfig(this.config, CrashUtils.FileKind.PENDING);
                sent = sendReport(record.data, record.extra, reportConfig).success;
                if (sent) {
                    records.remove();
                    discardRecord(record.data);
                }
            }
        }
        CrashLogCleaner.deleteAllLogs(this.context);
        return uploaded + skipped == size;
    }

    /**
     * Tells buildPackage whether the device is on Wi-Fi; any other network type passes false. An
     * IOException yields null, which uploadAll treats as nothing to send.
     */
    private PackedData packCache(CacheStore2 cacheStore) {
        boolean onWifi = true;
        if (cacheStore == null) {
            return null;
        }
        if (CrashUtils.networkType(this.context) != CrashUtils.NetType.WIFI) {
            onWifi = false;
        }
        PackedData packedData = null;
        try {
            packedData = cacheStore.buildPackage(this.context, onWifi);
            discardRecord(packedData.data);
        } catch (IOException e) {
        }
        return packedData;
    }

    /**
     * Keys the request by a digest of the data and posts one body: Base64 of extra, a
     * StringDecryptor value, then Base64 of data, converted to bytes with a named charset.
     * Synchronized, so sends through one uploader run one at a time.
     */
    private synchronized UploadResult sendReport(byte[] data, byte[] extra, ReportConfig reportConfig) {
        UploadRequest request;
        boolean success;
        request = buildRequest(CrashUtils.digest(data), reportConfig, extra);
        success = postRequest(RequestBody.create(MediaType.parse(StringDecryptor.decrypt("")), (encodeBytes(extra) + StringDecryptor.decrypt("") + encodeBytes(data)).getBytes(Charset.forName(StringDecryptor.decrypt("")))), request);
        return new UploadResult(request, success);
    }

    /**
     * Keys the request by CrashUtils.nameOf(file) and sends the entry bytes followed by the file's
     * contents read back as text. If readFile returns null, no post is made and the result is
     * false.
     */
    private synchronized boolean sendFile(File file, byte[] payload, ReportConfig reportConfig) {
        boolean success;
        UploadRequest request = buildRequest(CrashUtils.nameOf(file), reportConfig, payload);
        String readFile = CrashUtils.readFile(file);
        if (readFile == null) {
            success = false;
        } else {
            success = postRequest(RequestBody.create(MediaType.parse(StringDecryptor.decrypt("")), (encodeBytes(payload) + StringDecryptor.decrypt("") + encodeString(readFile)).getBytes(Charset.forName(StringDecryptor.decrypt("")))), request);
        }
        return success;
    }

    /**
     * Derives a digest over the config path, the key and StringDecryptor values, a time in whole
     * seconds, and a device id taken from the config or, when that is empty, from CrashUtils.
     * These fill a format template whose Base64 becomes the query body. They also form the sign,
     * joined by underscores in this order: app key, a StringDecryptor value, path, device id,
     * version, digest, timestamp.
     */
    UploadRequest buildRequest(String key, ReportConfig reportConfig, byte[] payload) {
        String digest = CrashUtils.digest(reportConfig.path + StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String deviceId = reportConfig.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CrashUtils.deviceId(this.context);
        }
        // The encoded payload is computed but not used
        Base64.encodeToString(new String(payload, Charset.forName(StringDecryptor.decrypt(""))).getBytes(Charset.forName(StringDecryptor.decrypt(""))), 11);
        String format = String.format(Locale.US, StringDecryptor.decrypt(""), new Object[]{reportConfig.path, StringDecryptor.decrypt(""), deviceId, reportConfig.appKey, reportConfig.version, Integer.valueOf(timestamp), digest});
        String sign = reportConfig.appKey + "_" + StringDecryptor.decrypt("") + "_" + reportConfig.path + "_" + deviceId + "_" + reportConfig.version + "_" + digest + "_" + timestamp;
        // format.getBytes uses the platform default charset, unlike the named charsets used
        // elsewhere here.
        return new UploadRequest(reportConfig.url, Base64.encodeToString(format.getBytes(), 11), sign);
    }

    private void discardRecord(byte[] data) {
    }

    /**
     * Value built by buildRequest: url is the server base, body is the Base64 value appended in
     * postRequest, and sign is the plain signature that uploadAll passes to restoreZip.
     */
    static class UploadRequest {
        public final String body;
        public final String sign;
        public final String url;

        private UploadRequest(String url, String body, String sign) {
            this.url = url;
            this.body = body;
            this.sign = sign;
        }
    }

    /**
     * Pairs the sent request with whether the post succeeded, so uploadAll can read the signature
     * after a send.
     */
    private static class UploadResult {
        public final UploadRequest request;
        public final boolean success;

        private UploadResult(UploadRequest uploadRequest, boolean success) {
            this.request = uploadRequest;
            this.success = success;
        }
    }
}
