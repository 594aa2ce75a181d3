/*
 * Uploads saved crash files from a background runnable. Files are sorted by name in descending
 * order and turned into CRASH info events until five events exist. After that, every remaining
 * file is deleted unsent, as is any file with fewer than two lines. The events are linked into one
 * chain and sent with a single send call, each carrying its file as attachment so CrashFileCleaner
 * can delete it after success.
 */
package com.startapp.sdk.adsbase.crash;

import android.content.Context;

import com.startapp.sdk.adsbase.AdsConstants;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;
import com.startapp.sdk.adsbase.util.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import quanodor.StringDecryptor;

class CrashFileSender implements Runnable {

    private static final String TAG = CrashFileSender.class.getSimpleName();

    private final Context context;
    private final File[] files;

    /**
     * Reverses natural name order, so timestamp-prefixed names from CrashHandler sort newest
     * first; for example, "200…" comes before "100…".
     */
    private static final Comparator<File> nameOrder = new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
            return f2.getName().compareTo(f1.getName());
        }
    };

    public CrashFileSender(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public void run() {
        Arrays.sort(files, nameOrder);
        InfoEvent firstEvent = null;
        InfoEvent lastEvent = null;
        int uploadCount = 0;
        for (File file : files) {
            if (uploadCount >= 5) {
                AppUtils.deleteFile(file);
                continue;
            }

            List<String> lines = AppUtils.readLines(file);
            if (lines == null || lines.size() < 2) {
                AppUtils.deleteFile(file);
                continue;
            }

            String version;
            String signature;
            String data;
            // Two-line files have no version line, so the current SDK version plus a fixed suffix
            // is used instead, and the two lines become signature and data.
            if (lines.size() < 3) {
                version = AdsConstants.VERSION + StringDecryptor.decrypt("Xlk=");
                signature = lines.get(0);
                data = lines.get(1);
            } else {
                version = lines.get(0);
                signature = lines.get(1);
                data = lines.get(2);
            }

            if (version == null ||
                    signature == null ||
                    data == null) {
                continue;
            }

            InfoEvent infoEvent = new InfoEvent(InfoEventCategory.CRASH);
            infoEvent.setVersion(version);
            infoEvent.setSignature(signature);
            infoEvent.setData(data);
            infoEvent.setAttachment(file);

            if (firstEvent == null) {
                firstEvent = infoEvent;
            }
            if (lastEvent != null) {
                lastEvent.setNext(infoEvent);
            }
            lastEvent = infoEvent;

            ++uploadCount;
        }

        if (firstEvent != null) {
            firstEvent.send(context, new CrashFileCleaner());
        }

    }
}
