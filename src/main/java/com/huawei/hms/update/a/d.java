/*
 * Downloads an update package into a local file, resuming from a saved offset when possible, and
 * reports outcomes through a callback as integer codes. The public request checks its input,
 * storage state, target directory and free space, then calls a(info), which decides from the
 * stored record whether to skip, restart or resume. It then runs the HTTP download and verifies
 * the hash. A stream subclass saves the offset and reports progress with code 2100 while bytes
 * arrive. The callback field is guarded by synchronized methods so that cancelling can detach it
 * while reports are being sent.
 */
package com.huawei.hms.update.a;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.update.a.a.a;
import com.huawei.hms.update.download.Downloader;
import com.huawei.hms.update.download.HttpDownloader;
import com.huawei.hms.update.provider.UpdateProvider;
import com.huawei.hms.utils.Checker;
import com.huawei.hms.utils.FileUtil;
import com.huawei.hms.utils.IOUtils;

import java.io.File;
import java.io.IOException;

import quanodor.StringDecryptor;

public class d implements a {
    
    private final Downloader b = new HttpDownloader();
    
    private final Context a;
    
    private final a_2 c = new a_2();
    
    /**
     * Set per request and cleared on cancel; every report reads it under the same lock.
     */
    private com.huawei.hms.update.a.a.b d_3;
    
    /**
     * Target file for the current request, set during validation and passed along with every
     * report.
     */
    private File e;
    
    public d(Context context) {
        // The application context outlives any single activity that may create this object.
        this.a = context.getApplicationContext();
    }
    
    private synchronized void a(com.huawei.hms.update.a.a.b callback) {
        this.d_3 = callback;
    }
    
    private synchronized void a(int code, int downloaded, int total) {
        if (d_3 != null) {
            d_3.a(code, downloaded, total, e);
        }
    }
    
    public Context b() {
        return a;
    }
    
    @Override
    public void a() {
        HMSLog.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Detaching the callback first means nothing more reaches the caller, even if the download
        // finishes afterwards.
        a((com.huawei.hms.update.a.a.b) null);
        b.cancel();
    }
    
    @Override
    public void a(com.huawei.hms.update.a.a.b callback, com.huawei.hms.update.a.a.c_2 info) {
        Checker.checkNonNull(callback, StringDecryptor.decrypt(""));
        HMSLog.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        a(callback);
        if (info == null || !info.a()) {
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            a(2201, 0, 0);
            return;
        }
        String externalStorageStage = Environment.getExternalStorageState();
        if (!StringDecryptor.decrypt("").equals(externalStorageStage)) {
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            a(2204, 0, 0);
            return;
        }
        String fileName = info.b;
        if (TextUtils.isEmpty(fileName)) {
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            a(2201, 0, 0);
            return;
        }
        e = UpdateProvider.getLocalFile(a, fileName + StringDecryptor.decrypt(""));
        if (e == null) {
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            a(2204, 0, 0);
            return;
        }
        File parentDir = e.getParentFile();
        // mkdirs returns false when the directory already exists, so the isDirectory check lets an
        // existing directory through.
        if (parentDir == null || !parentDir.mkdirs() && !parentDir.isDirectory()) {
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            a(2201, 0, 0);
            return;
        }
        long parentDirSize = parentDir.getUsableSpace();
        // Free space must be at least three times the package size; a 50 MB package needs 150 MB
        // usable.
        int threeFileTotalSize = 3 * info.d;
        if (parentDirSize < threeFileTotalSize) {
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            a(2203, 0, 0);
            return;
        }
        try {
            a(info);
        } catch (com.huawei.hms.update.b.a e) {
            HMSLog.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // The catch variable hides the field e; this failure is reported as 2101.
            a(2101, 0, 0);
        }
    }
    
    void a(com.huawei.hms.update.a.a.c_2 checkResult) throws com.huawei.hms.update.b.a {
        HMSLog.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        b out = null;
        try {
            String fileName = checkResult.b;
            if (TextUtils.isEmpty(fileName)) {
                HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                a(2201, 0, 0);
                return;
            }
            // Loads any saved record for this file name before deciding how to proceed.
            c.a(b(), fileName);
            if (c.b(checkResult.c, checkResult.d, checkResult.e)) {
                // A saved offset equal to the size means a complete earlier download; if its hash
                // still matches, 2000 is sent with no transfer.
                if (c.b() == c.a()) {
                    if (FileUtil.verifyHash(checkResult.e, e)) {
                        a(2000, 0, 0);
                        return;
                    }
                    // A complete file with a bad hash is restarted from zero with a fresh
                    // in-memory record.
                    c.a(checkResult.c, checkResult.d, checkResult.e);
                    out = a(e, checkResult.d, fileName);
                } else {
                    // Resume from the saved offset
                    out = a(e, checkResult.d, fileName);
                    // With size 1000 and saved offset 400, the stream seeks to 400 and the
                    // download asks for bytes from 400 up to 1000.
                    out.a(c.b());
                }
            } else {
                c.a(checkResult.c, checkResult.d, checkResult.e);
                out = a(e, checkResult.d, fileName);
            }
            // Start offset and total come from the record, so a restart passes 0 and a resume
            // passes the saved offset.
            int responseCode = b.download(checkResult.c, out, c.b(), c.a(), a);
            // Both a full response (200) and a partial one (206) are accepted; the hash decides
            // between 2000 and 2202.
            if (responseCode == 200 || responseCode == 206) {
                if (FileUtil.verifyHash(checkResult.e, e)) {
                    a(2000, 0, 0);
                } else {
                    a(2202, 0, 0);
                }
            } else {
                HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + responseCode);
                a(2201, 0, 0);
            }
        } catch (IOException e) {
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage());
            a(2201, 0, 0);
        } finally {
            // Runs on every path, including the early returns, so the downloader is reset and the
            // stream closed after each attempt.
            b.reset();
            IOUtils.closeQuietly(out);
        }
    }
    
    private b a(File localFile, final int size,
        final String name) throws IOException {
        // Saves and reports progress at most once a second and once the file is complete
        return new b(localFile, size) {
            
            private long d_3 = 0;
            
            // Counting starts from the record's offset at creation time: zero after a reset, or
            // the saved offset when resuming.
            private int e = d.this.c.b();
            
            @Override
            public void write(byte[] buf, int offset, int len) throws IOException {
                super.write(buf, offset, len);
                e += len;
            
                // Past 200 MiB (209,715,200 bytes) bytes are still written, but no progress is
                // saved or reported.
                int maxFileSize = 200 * 1024 * 1024;
                if (e > maxFileSize) {
                    return;
                }
                long now = System.currentTimeMillis();
                // The absolute difference still allows a save if the clock moves backwards; d_3
                // starts at 0, so the first write always saves.
                if (Math.abs(now - d_3) > 1000) {
                    d_3 = now;
                    a(e);
                }
                // Forces a final save when the count reaches the size, even within a second of the
                // last one, so one write can save twice.
                if (e == size) {
                    a(e);
                }
            }
            
            private void a(int written) {
                // Persists the offset first, so the saved record is never behind what has been
                // reported.
                d.this.c.a(d.this.b(), written, name);
                d.this.a(2100, written, size);
            }
            
        };
    }
    
}
