package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import defPackage.AppBroadcastHelper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigResponseHandler extends ParsedResponseHandler {
    public static final Companion companion = new Companion((byte) 0);
    private final long startTime;
    private final BaseCacheTask.TaskResult callback;

    public ConfigResponseHandler(Context context, BaseCacheTask.TaskResult callback) {
        super(context);
        this.callback = callback;
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected final void readHeader(BufferSource source) throws IOException {
        if (source == null) {
            Intrinsics.throwNpe();
        }
        source.consumeHeader();
    }

    @Override
    public final Object decode(ByteBuffer value) {
        AppInfoRoot root = AppInfoRoot.getRootAs(value);
        root.getIdentifier();
        int version = root.getVersion();
        int type = root.getType();
        int timestamp = root.getStatus();
        int itemsLength1 = root.getItemsLength();
        int entriesLength = root.getEntriesLength();
        long sessionId = root.getSessionId();
        if (version == 0) {
            Bundle bundle = new Bundle();
            long mills = type * 60L * 1000L;
            bundle.putLong(StringDecryptor.decrypt(""), mills);
            bundle.putInt(StringDecryptor.decrypt(""), timestamp);
            PrefsHelper4 prefs = PrefsHelper4.INSTANCE;
            PrefsHelper4.putBundle(this.getContext(), bundle);
            ArrayList<org.cloud.library.storage.CacheRecord> records = new ArrayList<>();
            for (int i = 0; i < itemsLength1; i++) {
                AppEntry appEntry = root.getItem(i);
                org.cloud.library.storage.CacheRecord info = new org.cloud.library.storage.CacheRecord(appEntry);
                records.add(info);
            }

            CloudDatabase database = CloudDatabase.INSTANCE;
            CloudDatabase.saveApps(records);
            if (this.callback.config != TaskParams2.SILENT) {
                long endTime = SystemClock.elapsedRealtime();
                AppBroadcastHelper.sendReport(this.getContext(), this.callback, records.size(), true, version, endTime - this.startTime);
            }

            CloudBridge bridge = CloudBridge.instance;
            if (CloudBridge.isFlagTwo()) {
                PrefsHelper4 prefs1 = PrefsHelper4.INSTANCE;
                boolean pendingMigration = PrefsHelper4.getBoolPref(this.getContext(), StringDecryptor.decrypt(""));
                ArrayList<org.cloud.library.storage.DownloadRecord> existingFiles = new ArrayList<>();
                if (pendingMigration) {
                    CloudDatabase cloudDatabase = CloudDatabase.INSTANCE;
                    List<org.cloud.library.storage.DownloadRecord> downloadRecords = CloudDatabase.getCloudFiles();
                    if (downloadRecords != null) {
                        existingFiles.addAll(downloadRecords);
                    }
                }

                ArrayList<org.cloud.library.storage.DownloadRecord> newFiles = new ArrayList<>();

                ArrayList<org.cloud.library.storage.DownloadRecord> preloadFiles = new ArrayList<>();
                for (int j = 0; j < entriesLength; j++) {
                    EntryInfo entryInfo = root.getEntry(j);
                    entryInfo.getName();
                    org.cloud.library.storage.DownloadRecord file = new org.cloud.library.storage.DownloadRecord(entryInfo);
                    if (!isInFilesDirectory(file.fileName)) {
                        continue;
                    }
                    if (pendingMigration) {
                        StorageUtils3 storageUtils = StorageUtils3.INSTANCE;
                        Context context = this.getContext();
                        File file1 = new File(StorageUtils3.getFilesDirectory(context), file.fileName);
                        if (file1.exists()) {
                            String encode = CipherCodec.encode(file1);
                            Intrinsics.checkExpressionValueIsNotNull(encode, file.checksum);
                        }

                        // An already stored file with the same name and checksum is kept as it is
                        org.cloud.library.storage.DownloadRecord matchedItem2 = null;
                        Iterator<org.cloud.library.storage.DownloadRecord> matched = existingFiles.iterator();
                        while (matched.hasNext()) {
                            org.cloud.library.storage.DownloadRecord matchedItem = matched.next();
                            if (Intrinsics.areEqual((Object) matchedItem.fileName, (Object) file.fileName) && Intrinsics.areEqual((Object) matchedItem.checksum, (Object) file.checksum)) {
                                matchedItem2 = matchedItem;
                                break;
                            }
                        }

                        if (matchedItem2 != null) {
                            existingFiles.remove(matchedItem2);
                            continue;
                        }
                    }

                    newFiles.add(file);
                    CloudBridge bridge1 = CloudBridge.instance;
                    if (CloudBridge.isGreylisted(file.fileName)) {
                        EventReporter6 reporter = EventReporter6.INSTANCE;
                        BaseCacheTask.TaskResult reporterCallback = this.callback;
                        Bundle eventBundle = new Bundle();
                        eventBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        String eventName = EventReporter6.getEventName(reporterCallback);
                        eventBundle.putString(StringDecryptor.decrypt(""), eventName);
                        eventBundle.putString(StringDecryptor.decrypt(""), file.fileName);
                        eventBundle.putString(StringDecryptor.decrypt(""), file.checksum);
                        eventBundle.putLong(StringDecryptor.decrypt(""), file.updateTime);
                        String intervalKey = StringDecryptor.decrypt("");
                        long nonZeroTime = file.updateTime;
                        long interval = nonZeroTime == 0L ? 0L : sessionId - file.updateTime;
                        eventBundle.putLong(intervalKey, interval);
                        EventReporter6.sendBundle(eventBundle, false);
                    }

                    boolean supportedType = (file.flags & 1) == 1;
                    if (supportedType) {
                        preloadFiles.add(file);
                    }
                }

                if (pendingMigration) {
                    PrefsHelper4 prefs3 = PrefsHelper4.INSTANCE;
                    PrefsHelper4.putBoolPref(this.getContext(), StringDecryptor.decrypt(""), false);
                    if (!existingFiles.isEmpty()) {
                        CloudDatabase cloudDatabase1 = CloudDatabase.INSTANCE;
                        CloudDatabase.deleteCloudFiles(existingFiles);

                        StorageUtils3 storageUtils1 = StorageUtils3.INSTANCE;
                        Context context1 = this.getContext();
                        StorageUtils3.deleteFiles(context1, existingFiles);
                    }
                }

                CloudDatabase database1 = CloudDatabase.INSTANCE;
                CloudDatabase.saveCloudFiles(newFiles);
                ResourcePreloader preloader = ResourcePreloader.INSTANCE;
                ResourcePreloader.preload(preloadFiles, true);
                return newFiles.size();
            } else {
                return 0;
            }
        } else {
            long endTime1 = SystemClock.elapsedRealtime();
            AppBroadcastHelper.sendReport(this.getContext(), this.callback, 0, true, version, endTime1 - this.startTime);
            return -1;
        }
    }

    private boolean isInFilesDirectory(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            Context context = this.getContext();
            String basePath = new File(StorageUtils3.getFilesDirectory(context), ".").getCanonicalPath();
            String targetPath = new File(StorageUtils3.getFilesDirectory(context), name).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

}
