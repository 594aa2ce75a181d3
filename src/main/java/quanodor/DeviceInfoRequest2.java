/*
 * Builds the request body for the config fetch. getPayload gathers package, network, display and
 * device details through the context and helper methods, writes them with DeviceInfoBuilder, and
 * returns the bytes of the finished buffer. writeItems turns each record to send into an entry
 * table and records each key's type in versionMap. ResponseParser3 later reads versionMap, so the
 * payload must be built before the reply is decoded.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.google.flatbuffers.FlatBufferBuilder;

import org.cloud.library.storage.ConfigRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class DeviceInfoRequest2 extends CloudRequestBase {
    /**
     * The records chosen by ConfigUpdateTask; the list reference is stored as given.
     */
    private final ArrayList<ConfigRecord> items;

    /**
     * Maps each sent key to its type and is filled by writeItems. It has package access so that
     * ResponseParser3 can read it.
     */
    final HashMap<String, Integer> versionMap;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public static final Companion Companion = new Companion((byte) 0);

    @Override
    public byte getCompression() {
        return 7;
    }

    @Override
    protected byte[] getPayload() throws IOException {
        FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder();
        int addLocale = addLocale(flatBufferBuilder);
        short compressPayload = compressPayload();
        int addTimezone = addTimezone(flatBufferBuilder);
        int addPackageName = addPackageName(flatBufferBuilder);
        int versionCode = PackageUtils.getVersionCode(getContext());
        int addNetworkInfo = addNetworkInfo(flatBufferBuilder);
        long firstInstallTime = PackageUtils.getFirstInstallTime(getContext());
        long lastUpdateTime = PackageUtils.getLastUpdateTime(getContext());
        int[] addFeatureList = addFeatureList(flatBufferBuilder);
        // A null feature list gives offset 0, so the ids field is left out of the table.
        int createIdsVector = addFeatureList == null ? 0 : DeviceInfoBuilder.createIdsVector(flatBufferBuilder, addFeatureList);
        int writeItems = writeItems(flatBufferBuilder);
        int intPref = PrefsHelper4.INSTANCE.getIntPref(getContext(), StringDecryptor.decrypt(""));
        int[] addExtraMap = addExtraMap(flatBufferBuilder);
        // The same null rule applies to the tags field.
        int createTagsVector = addExtraMap == null ? 0 : DeviceInfoBuilder.createTagsVector(flatBufferBuilder, addExtraMap);
        int addPackageDescriptor = addPackageDescriptor(flatBufferBuilder);
        // Reads one system setting, named by a decrypted string, and stores it as a string offset.
        int settingValue = flatBufferBuilder.createString(Settings.System.getString(getContext().getContentResolver(), StringDecryptor.decrypt("")));
        byte networkClass = NetworkUtils.getNetworkClass(getContext());
        int brand = flatBufferBuilder.createString(Build.BRAND);
        long currentTimeMillis = System.currentTimeMillis();
        int addAppInfo = addAppInfo(flatBufferBuilder);
        int addRegionCode = addRegionCode(flatBufferBuilder);
        int sdkInt = Build.VERSION.SDK_INT;
        int addVendorInfo = addVendorInfo(flatBufferBuilder);
        int addDisplayA = addDisplayA(flatBufferBuilder);
        int addDisplayB = addDisplayB(flatBufferBuilder);
        // addUniqueId runs while the arguments are evaluated, before createDeviceInfo opens its
        // table, so it too creates its object outside the table. The table timestamp is the
        // currentTimeMillis read above.
        flatBufferBuilder.finish(DeviceInfoBuilder.createDeviceInfo(flatBufferBuilder, addLocale, currentTimeMillis, compressPayload, addAppInfo, addRegionCode, addTimezone, addPackageName, versionCode, addNetworkInfo, firstInstallTime, lastUpdateTime, createIdsVector, writeItems, intPref, createTagsVector, addPackageDescriptor, sdkInt, addVendorInfo, addDisplayA, addDisplayB, addUniqueId(flatBufferBuilder), settingValue, networkClass, brand));
        return NetUtils.toByteArray(flatBufferBuilder);
    }

    private final int writeItems(FlatBufferBuilder flatBufferBuilder) throws IOException {
        int size = this.items.size();
        BaseCacheTask.TaskResult options = this.options;
        Bundle bundle = new Bundle();
        // Before any entry is written, an event is sent carrying the task's event name and the
        // number of items.
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), EventReporter6.getEventName(options));
        bundle.putInt(StringDecryptor.decrypt(""), size);
        EventReporter6.INSTANCE.sendBundle(bundle, true);
        int[] entryOffsets = new int[size];
        for (int index = 0; index < size; index++) {
            ConfigRecord configRecord = this.items.get(index);
            int[] parseIntValues = configRecord.parseIntValues();
            // The condition is true when the array is null or empty, so those records get offset 0
            // and no values field. For example, [] gives 0, while [4, 7] gives a two-int vector.
            int valuesOffset = (parseIntValues == null || !(parseIntValues.length == 0 ^ true)) ? 0 : HostEntryBuilder.createIntVector(flatBufferBuilder, parseIntValues);
            // If two records share a key, the later record's type wins.
            this.versionMap.put(configRecord.key, Integer.valueOf(configRecord.type));
            // The key string is created before createEntry opens its table, as the builder
            // requires.
            int keyOffset = flatBufferBuilder.createString(configRecord.key);
            int type = configRecord.type;
            entryOffsets[index] = HostEntryBuilder.createEntry(flatBufferBuilder, keyOffset, valuesOffset, type);
        }
        return DeviceInfoBuilder.createCountsVector(flatBufferBuilder, entryOffsets);
    }

    public DeviceInfoRequest2(Context context, BaseCacheTask baseCacheTask, BaseCacheTask.TaskResult taskResult, ArrayList<ConfigRecord> arrayList) {
        // The request endpoint is a decrypted string passed to the base class.
        super(context, StringDecryptor.decrypt(""), baseCacheTask, taskResult);
        this.items = arrayList;
        this.versionMap = new HashMap<>();
    }
}
