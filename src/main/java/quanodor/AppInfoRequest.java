package quanodor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import org.cloud.library.storage.CacheRecord;
import org.cloud.library.storage.DownloadRecord;

import java.io.IOException;
import java.util.List;

public final class AppInfoRequest extends CloudRequestBase {
    public static final Companion companion = new Companion((byte) 0);

    public AppInfoRequest(Context context, BaseCacheTask cacheTask, BaseCacheTask.TaskResult taskResult) {
        super(context, StringDecryptor.decrypt("Njw="), cacheTask, taskResult);
    }

    @Override
    protected final byte[] getPayload() throws IOException {
        int intPref;
        FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder();
        int addLocale = addLocale(flatBufferBuilder);
        int keyValuesOffset = 0;
        int[] addFeatureList = addFeatureList(flatBufferBuilder);
        int createIdVector = addFeatureList != null ? AppInfoTable.createIdVector(flatBufferBuilder, addFeatureList) : 0;
        int[] addExtraMap = addExtraMap(flatBufferBuilder);
        int createNameVector = addExtraMap != null ? AppInfoTable.createNameVector(flatBufferBuilder, addExtraMap) : 0;
        int buildAppEntries = buildAppEntries(flatBufferBuilder);
        PrefsHelper4 prefsHelper4 = PrefsHelper4.INSTANCE;
        if (PrefsHelper4.getBoolPref(getContext(), StringDecryptor.decrypt("BgUH"))) {
            intPref = 0;
        } else {
            keyValuesOffset = buildKeyValues(flatBufferBuilder);
            PrefsHelper4 prefsHelperInstance = PrefsHelper4.INSTANCE;
            intPref = PrefsHelper4.getIntPref(getContext(), StringDecryptor.decrypt("Fg0A"));
        }
        flatBufferBuilder.finish(AppInfoTable.createRequest(flatBufferBuilder, addLocale, System.currentTimeMillis(), compressPayload(), addAppInfo(flatBufferBuilder), addRegionCode(flatBufferBuilder), addTimezone(flatBufferBuilder), addPackageName(flatBufferBuilder), DeviceIds.getUniqueKey(), addNetworkInfo(flatBufferBuilder), PackageUtils.getFirstInstallTime(getContext()), PackageUtils.getLastUpdateTime(getContext()), createIdVector, createNameVector, addPackageDescriptor(flatBufferBuilder), buildAppEntries, keyValuesOffset, intPref, Build.VERSION.SDK_INT, addVendorInfo(flatBufferBuilder), addDisplayA(flatBufferBuilder), addDisplayB(flatBufferBuilder), addUniqueId(flatBufferBuilder)));
        return NetUtils.toByteArray(flatBufferBuilder);
    }

    private final int buildKeyValues(FlatBufferBuilder flatBufferBuilder) {
        CloudDatabase cloudDatabase = CloudDatabase.INSTANCE;
        List<DownloadRecord> cloudFiles = CloudDatabase.getCloudFiles();
        if (cloudFiles != null && !cloudFiles.isEmpty()) {
            int size = cloudFiles.size();
            int[] offsets = new int[size];
            for (int i = 0; i < size; i++) {
                DownloadRecord downloadRecord = cloudFiles.get(i);
                offsets[i] = KeyValue.createKeyValue(flatBufferBuilder, flatBufferBuilder.createString((CharSequence) downloadRecord.fileName), flatBufferBuilder.createString((CharSequence) downloadRecord.checksum));
            }
            EventReporter6 eventReporter = EventReporter6.INSTANCE;
            EventReporter6.sendBaseEvent(options, size);
            return AppInfoTable.createTagVector(flatBufferBuilder, offsets);
        }
        EventReporter6 eventReporter = EventReporter6.INSTANCE;
        EventReporter6.sendBaseEvent(options, 0);
        return 0;
    }

    private final int buildAppEntries(FlatBufferBuilder flatBufferBuilder) {
        CloudDatabase cloudDatabase = CloudDatabase.INSTANCE;
        List<CacheRecord> apps = CloudDatabase.getApps();
        int size = apps != null ? apps.size() : 0;
        int[] offsets = new int[size + 1];
        String apkDigest = PackageUtils.getApkDigest(getContext());
        offsets[0] = AppEntryBuilder.createEntry(flatBufferBuilder, addPackageName(flatBufferBuilder), DeviceIds.getUniqueKey(), flatBufferBuilder.createString((CharSequence) apkDigest), false);
        if (apps != null) {
            for (int i = 0; i < size; i++) {
                CacheRecord cacheRecord = apps.get(i);
                String url = cacheRecord.url;
                int statusCode = cacheRecord.statusCode;
                String fileName = cacheRecord.fileName;
                boolean ownPackage = true;
                if (!TextUtils.equals(getContext().getPackageName(), url)) {
                    ownPackage = false;
                }
                offsets[i + 1] = AppEntryBuilder.createEntry(flatBufferBuilder, flatBufferBuilder.createString((CharSequence) url), statusCode, flatBufferBuilder.createString((CharSequence) fileName), !ownPackage);
            }
        }
        return AppInfoTable.createItemVector(flatBufferBuilder, offsets);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
