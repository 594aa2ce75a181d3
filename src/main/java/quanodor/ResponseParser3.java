/*
 * Decodes the reply to a DeviceInfoRequest2 and applies it. decode returns false on a non-zero
 * status; otherwise it saves server settings to preferences and then walks each package. For each
 * package it builds a ConfigRecord and compares its type with the one recorded in the request's
 * versionMap. Only when the types differ are that package's entries sorted into parcels, saved
 * entries and deleted entries. After the loop it applies experiments, sends a summary event,
 * writes records and entries to CloudDatabase, broadcasts the sync state and returns true.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

import org.cloud.library.storage.ConfigRecord;
import org.cloud.library.storage.SecureEntry;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import kotlin.TypeCastException;

public final class ResponseParser3 extends AbstractConfigTask {

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public static final Companion Companion = new Companion((byte) 0);

    @Override
    public Boolean decode(ByteBuffer byteBuffer) {
        AppResponseTable rootAs = AppResponseTable.getRootAs(byteBuffer);
        rootAs.getAppId();
        // On failure nothing is saved or reported here.
        if (rootAs.getStatus() != 0) {
            return Boolean.FALSE;
        }
        short code = rootAs.getCode();
        int timeout = rootAs.getTimeout();
        int packageCount = rootAs.getPackageCount();
        long timestamp = rootAs.getTimestamp();
        String locale = rootAs.getLocale();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), locale);
        // code is stored as minutes converted to milliseconds; for example, code 15 gives 900000.
        bundle.putLong(StringDecryptor.decrypt(""), code * 60L * 1000L);
        bundle.putInt(StringDecryptor.decrypt(""), timeout);
        Context context = getContext();
        // The settings are saved before the request check below, so they persist even if that
        // check throws.
        PrefsHelper4.INSTANCE.putBundle(context, bundle);
        ArrayList<ConfigRecord> records = new ArrayList<>();
        ArrayList<SecureEntry> savedEntries = new ArrayList<>();
        ArrayList<SecureEntry> deletedEntries = new ArrayList<>();
        HashSet<String> keys = new HashSet<>();
        HashMap<String, ArrayList<SecureEntry.SecureEntryParcel>> parcelMap = new HashMap<>();
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        ApiRequest2 request = getRequest();
        if (request == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        // The cast requires the request to be a DeviceInfoRequest2, whose versionMap was filled
        // while its payload was built.
        HashMap<String, Integer> versionMap = ((DeviceInfoRequest2) request).versionMap;
        int totalEntries = 0;
        for (int packageIndex = 0; packageIndex < packageCount; packageIndex++) {
            PackageTable packageTable = rootAs.getPackage(packageIndex);
            int entryCount = packageTable.getEntryCount();
            ConfigRecord configRecord = new ConfigRecord(packageTable);
            String key = configRecord.key;
            Bundle eventBundle = new Bundle();
            eventBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            eventBundle.putString(StringDecryptor.decrypt(""), key);
            EventReporter6.INSTANCE.sendToService(eventBundle);
            int type = configRecord.type;
            Integer knownType = versionMap.get(key);
            // An entry is treated as changed when its key was not sent or its type differs from
            // the one sent. For example, if type 3 was sent and 3 comes back, the entries are not
            // sorted, though they are still counted and reported.
            boolean versionChanged = knownType == null || type != knownType.intValue();
            keys.add(key);
            records.add(configRecord);
            // The summary joins key=type pairs with '|', for example "a=3|b=5".
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(key);
            sb.append('=');
            sb.append(configRecord.type);
            // Every entry is counted, whether its package changed or not.
            totalEntries += entryCount;
            for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                SecureEntry secureEntry = new SecureEntry(packageTable.getEntry(entryIndex), key, currentTimeMillis);
                if (versionChanged) {
                    // Entries of type -1 are grouped per package key for the broadcast, type 0
                    // entries are saved, and type 1 entries are deleted. Any other type is
                    // ignored.
                    switch (secureEntry.type) {
                        case -1:
                            ArrayList<SecureEntry.SecureEntryParcel> parcels = parcelMap.get(key);
                            if (parcels == null) {
                                parcels = new ArrayList<>();
                                parcelMap.put(key, parcels);
                            }
                            parcels.add(new SecureEntry.SecureEntryParcel(secureEntry.key, secureEntry.value));
                            break;
                        case 0:
                            savedEntries.add(secureEntry);
                            break;
                        case 1:
                            deletedEntries.add(secureEntry);
                            break;
                        default:
                            break;
                    }
                }
                String entryKey = secureEntry.key;
                // The whitelist check and its event run for every entry, changed or not.
                boolean isWhitelisted = CloudBridge.Companion.isWhitelisted(entryKey);
                if (isWhitelisted) {
                    Bundle whitelistBundle = new Bundle();
                    whitelistBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    whitelistBundle.putString(StringDecryptor.decrypt(""), EventReporter6.getEventName(this.settings));
                    whitelistBundle.putString(StringDecryptor.decrypt(""), configRecord.key);
                    whitelistBundle.putString(StringDecryptor.decrypt(""), entryKey);
                    whitelistBundle.putString(StringDecryptor.decrypt(""), secureEntry.value);
                    whitelistBundle.putLong(StringDecryptor.decrypt(""), configRecord.updatedAt);
                    String decrypt = StringDecryptor.decrypt("");
                    long updatedAt = configRecord.updatedAt;
                    // The reported age is the reply timestamp minus the record's updatedAt, or 0
                    // when updatedAt is unset. For example, 10000 − 4000 gives 6000.
                    whitelistBundle.putLong(decrypt, updatedAt == 0 ? 0L : timestamp - configRecord.updatedAt);
                    EventReporter6.INSTANCE.sendBundle(whitelistBundle, false);
                }
                // The package event bundle is reused for each entry event, so it is cleared first;
                // the package event was already sent.
                eventBundle.clear();
                eventBundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                eventBundle.putString(StringDecryptor.decrypt(""), secureEntry.key);
                eventBundle.putString(StringDecryptor.decrypt(""), String.valueOf(isWhitelisted));
                EventReporter6.INSTANCE.sendToService(eventBundle);
            }
        }
        ExperimentLoader.applyExperiments(rootAs);
        String summary = sb.toString();
        // keys.size() counts distinct package keys, while totalEntries counts all entries.
        EventReporter6.INSTANCE.sendDetailedEvent(this.settings, summary, keys.size(), totalEntries);
        // All received records are saved, including those whose type did not change.
        CloudDatabase.INSTANCE.saveDevices(records);
        CloudDatabase.INSTANCE.saveTags(savedEntries);
        CloudDatabase.INSTANCE.deleteTagEntries(deletedEntries);
        CloudBridge.Companion.broadcastSyncState(context, keys, currentTimeMillis, parcelMap);
        return Boolean.TRUE;
    }

    public ResponseParser3(Context context, BaseCacheTask.TaskResult taskResult) {
        super(context, taskResult);
    }
}
