/*
 * Copies values from several older SharedPreferences files into AppCacheStore once, then keeps
 * version and time bookkeeping up to date on every run. migrate does nothing unless
 * AppInfo3.isCurrentProcess is true; it reads a long marker from AppCacheStore, and only while
 * that marker is 0 does it run migrateLegacyPrefs and then set the marker to 1. finishMigration
 * runs on both paths. The migration reads three named prefs files, plus a fourth only as a last
 * fallback for install values, and copies each value only when it is present. All key and file
 * names come from StringDecryptor.decrypt.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LegacyPrefsMigrator {

    /**
     * Set to true in migrateLegacyPrefs as soon as any of the three legacy files holds at least
     * one entry.
     */
    private boolean migratedLegacy = false;

    void migrate() {
        if (!AppInfo3.isCurrentProcess()) {
            return;
        }
        // The marker reads 0 by default, so the first run migrates and later runs skip straight to
        // finishMigration.
        long lastSavedTime = AppCacheStore.getLong(StringDecryptor.decrypt(""), 0);
        if (lastSavedTime != 0L) {
            finishMigration();
        } else {
            migrateLegacyPrefs();
            // The marker is written only after migrateLegacyPrefs returns, so if it throws, the
            // next call tries the migration again.
            AppCacheStore.putLong(StringDecryptor.decrypt(""), 1);
            finishMigration();
        }
    }

    /**
     * Compares a stored version code with AppInfo3.getVersionCode. Stored 0 means nothing was
     * recorded, so three version keys get the current code and two time keys get now. A different
     * value means the version changed: for example stored 12 and current 13 writes 13, keeps 12
     * under a second key, and stamps the time. Equal values write nothing.
     */
    private void finishMigration() {
        long savedVersion = AppCacheStore.getLong(StringDecryptor.decrypt(""), 0);
        long currentVersion = AppInfo3.getVersionCode();

        if (savedVersion == 0) {
            AppCacheStore.putLong(StringDecryptor.decrypt(""), currentVersion);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), currentVersion);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), currentVersion);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
            AppCacheStore.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        } else if (savedVersion != currentVersion) {
            AppCacheStore.putLong(StringDecryptor.decrypt(""), currentVersion);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), savedVersion);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        }

        // The list is written back only when non-empty; null and empty lists are left as they are.
        List<String> addressList = AppCacheStore.loadList();
        if (addressList != null && !addressList.isEmpty()) {
            AppCacheStore.saveList(addressList);
        }

        AppCacheStore.getStoredId("");
        // The channel id becomes the unique id only when AppCacheStore has no entry for that key
        // yet, so an existing id is never replaced here.
        if (!AppCacheStore.hasKey(StringDecryptor.decrypt(""))) {
            String channelId = ChannelReader.getChannelId(AppInfo3.getContext());
            AppCacheStore.setUniqueId(channelId);
        }

        AppInfo3.getDelegate();
    }

    /**
     * Reads each legacy value, writes it to AppCacheStore only when present, and records the
     * source key names in migratedKeys.
     */
    private void migrateLegacyPrefs() {
        Context context = AppInfo3.getContext();

        SharedPreferences socialPrefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        SharedPreferences legacyPrefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        SharedPreferences coreConfigPrefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);

        boolean socialEmpty = socialPrefs.getAll().isEmpty();
        boolean legacyEmpty = legacyPrefs.getAll().isEmpty();
        boolean coreEmpty = coreConfigPrefs.getAll().isEmpty();

        // When all three files are empty there is nothing to copy: the method returns without
        // writing, and migratedLegacy stays false.
        if (socialEmpty && legacyEmpty && coreEmpty) {
            return;
        }

        migratedLegacy = true;

        // The 10 is only a starting capacity; the set grows as more keys are added.
        Set<String> migratedKeys = new HashSet<>(10);

        // The "" default makes a missing key and a stored empty string take the same path through
        // TextUtils.isEmpty.
        String storedId = socialPrefs.getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(storedId)) {
            AppCacheStore.getStoredId(storedId);
            migratedKeys.add(StringDecryptor.decrypt(""));
        }

        String deviceId = coreConfigPrefs.getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(deviceId)) {
            AppCacheStore.saveDeviceId(deviceId);
            migratedKeys.add(StringDecryptor.decrypt(""));
        }

        String sessionId = socialPrefs.getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(sessionId)) {
            AppCacheStore.saveSessionId(sessionId);
            migratedKeys.add(StringDecryptor.decrypt(""));
        }

        // The value from coreConfigPrefs takes precedence; socialPrefs is read only when the first
        // is empty.
        String uniqueId = coreConfigPrefs.getString(StringDecryptor.decrypt(""), "");
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = socialPrefs.getString(StringDecryptor.decrypt(""), "");
        }
        if (!TextUtils.isEmpty(uniqueId)) {
            AppCacheStore.setUniqueId(uniqueId);
            migratedKeys.add(StringDecryptor.decrypt(""));
            migratedKeys.add(StringDecryptor.decrypt(""));
        }

        // Each older store is tried in turn until one yields a non-zero value
        long firstLaunch=0, firstInstall=0, versionCode=0, installTime=0, installChannel=0;
        // In the legacy file, a non-zero first value means all five install values are copied from
        // the same file.
        long val = legacyPrefs.getLong(StringDecryptor.decrypt(""), 0);
        if (val != 0) {
            firstInstall = val;
            firstLaunch = legacyPrefs.getLong(StringDecryptor.decrypt(""), 0);
            versionCode = legacyPrefs.getLong(StringDecryptor.decrypt(""), 0);
            installTime = legacyPrefs.getLong(StringDecryptor.decrypt(""), 0);
            installChannel = legacyPrefs.getLong(StringDecryptor.decrypt(""), 0);
        } else {
            // In the social file, one value fills both firstLaunch and firstInstall, installTime
            // becomes now, and installChannel stays 0.
            val = socialPrefs.getLong(StringDecryptor.decrypt(""), 0);
            if (val != 0) {
                firstLaunch = val;
                firstInstall = val;
                versionCode = socialPrefs.getLong(StringDecryptor.decrypt(""), 0);
                installTime = System.currentTimeMillis();
            } else {
                val = socialPrefs.getLong(StringDecryptor.decrypt(""), 0);
                // This step requires a positive value, so a negative one falls through to the
                // cloud file; the single value fills three fields.
                if (val > 0) {
                    firstLaunch = val;
                    firstInstall = val;
                    versionCode = val;
                    installTime = System.currentTimeMillis();
                } else {
                    // Last fallback. Missing entries default as follows: firstLaunch to
                    // firstInstall, and installTime and installChannel to the current time.
                    SharedPreferences cloudPrefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
                    String key = StringDecryptor.decrypt("");
                    val = cloudPrefs.getLong(key, 0);
                    if (val != 0) {
                        firstInstall = val;
                        firstLaunch = cloudPrefs.getLong(StringDecryptor.decrypt(""), val);
                        versionCode = cloudPrefs.getLong(StringDecryptor.decrypt(""), 0);
                        installTime = cloudPrefs.getLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
                        installChannel = cloudPrefs.getLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
                    }
                }
            }
        }

        // Every branch that finds a value sets firstInstall to it, and that value is never 0, so 0
        // here means no store had one and the five keys are left unwritten.
        if (firstInstall != 0) {
            AppCacheStore.putLong(StringDecryptor.decrypt(""), firstLaunch);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), firstInstall);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), versionCode);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), installTime);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), installChannel);
            migratedKeys.add(StringDecryptor.decrypt(""));
            migratedKeys.add(StringDecryptor.decrypt(""));
            migratedKeys.add(StringDecryptor.decrypt(""));
            migratedKeys.add(StringDecryptor.decrypt(""));
            migratedKeys.add(StringDecryptor.decrypt(""));
        }

        // Same precedence as the unique id: the core file first, then the social file.
        String recentId = coreConfigPrefs.getString(StringDecryptor.decrypt(""), "");
        if (TextUtils.isEmpty(recentId)) {
            recentId = socialPrefs.getString(StringDecryptor.decrypt(""), "");
        }
        if (!TextUtils.isEmpty(recentId)) {
            AppCacheStore.addRecent(recentId);
            migratedKeys.add(StringDecryptor.decrypt(""));
            migratedKeys.add(StringDecryptor.decrypt(""));
        }

        String joinedRecent = legacyPrefs.getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(joinedRecent)) {
            // String.split takes its argument as a regular expression and drops trailing empty
            // strings; empty parts between two delimiters are still passed to addRecent.
            String[] parts = joinedRecent.split(StringDecryptor.decrypt(""));
            for (String part : parts) {
                AppCacheStore.addRecent(part);
            }
            migratedKeys.add(StringDecryptor.decrypt(""));
        }

        // Unlike the other values, these two are copied even when missing, so an absent key writes
        // 0.
        long val2 = legacyPrefs.getLong(StringDecryptor.decrypt(""), 0);
        AppCacheStore.putLong(StringDecryptor.decrypt(""), val2);
        migratedKeys.add(StringDecryptor.decrypt(""));

        val2 = legacyPrefs.getLong(StringDecryptor.decrypt(""), 0);
        AppCacheStore.putLong(StringDecryptor.decrypt(""), val2);
        migratedKeys.add(StringDecryptor.decrypt(""));

        // The session is copied only when its string is present; its three numeric companions
        // default to 0.
        String sessionValue = legacyPrefs.getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(sessionValue)) {
            long sessionTimestamp = legacyPrefs.getLong(StringDecryptor.decrypt(""), 0);
            long sessionExpiration = legacyPrefs.getLong(StringDecryptor.decrypt(""), 0);
            long sessionReference = legacyPrefs.getLong(StringDecryptor.decrypt(""), 0);
            AppCacheStore.saveSession(sessionValue, sessionTimestamp, sessionExpiration);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), sessionReference);
            migratedKeys.add(StringDecryptor.decrypt(""));
            migratedKeys.add(StringDecryptor.decrypt(""));
            migratedKeys.add(StringDecryptor.decrypt(""));
            migratedKeys.add(StringDecryptor.decrypt(""));
        }

        // Copied into a list because saveList takes a List; the order of a preferences string set
        // is not defined.
        Set<String> storedSet = coreConfigPrefs.getStringSet(StringDecryptor.decrypt(""), null);
        if (storedSet != null && !storedSet.isEmpty()) {
            List<String> addresses = new ArrayList<>();
            addresses.addAll(storedSet);
            AppCacheStore.saveList(addresses);
            migratedKeys.add(StringDecryptor.decrypt(""));
        }

        String token = coreConfigPrefs.getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(token)) {
            AppCacheStore.saveToken(token);
            migratedKeys.add(StringDecryptor.decrypt(""));
        }

        // The int is stored with putLong, which widens it without changing the value.
        String storedString = coreConfigPrefs.getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(storedString)) {
            int value = coreConfigPrefs.getInt(StringDecryptor.decrypt(""), 0);
            AppCacheStore.putString(StringDecryptor.decrypt(""), storedString);
            AppCacheStore.putLong(StringDecryptor.decrypt(""), value);
            migratedKeys.add(StringDecryptor.decrypt(""));
            migratedKeys.add(StringDecryptor.decrypt(""));
        }
    }
}
