/*
 * Wraps one private SharedPreferences file in a process-wide singleton that is created on first
 * use, with getters and setters that read and write single values by key. getInstance uses
 * double-checked locking on a volatile field, so the first call opens the file through
 * AppUtils.getContext() and later calls reuse it. Key names come from StringDecryptor.decrypt when
 * the class loads. Setters write with apply(), so reads on this object see the new value at once
 * while the disk write happens in the background. Besides timestamps and flags, the class keeps a
 * set of seen timestamps, each as its own boolean key under keySeenPrefix.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    /**
     * Volatile so that a thread which passes the unlocked null check in getInstance sees a fully
     * constructed AppPrefs.
     */
    private static volatile AppPrefs instance = null;

    public static final String keyVersion = StringDecryptor.decrypt("");

    public static final String keyTimestampB = StringDecryptor.decrypt("");
    public static final String keyTimestampC = StringDecryptor.decrypt("");
    public static final String keyTimestampD = StringDecryptor.decrypt("");
    public static final String keyTimestampE = StringDecryptor.decrypt("");

    public static final String keyFlagF = StringDecryptor.decrypt("");

    public static final String keyFlagG = StringDecryptor.decrypt("");

    /**
     * 已展示记录的 key 前缀
     */
    public static final String keySeenPrefix = StringDecryptor.decrypt("");

    public static final String keyCount = StringDecryptor.decrypt("");

    public static final String keyFlagJ = StringDecryptor.decrypt("");

    public static final String keyK = StringDecryptor.decrypt("");

    public static final String keyFlagL = StringDecryptor.decrypt("");

    public static final String keyFlagM = StringDecryptor.decrypt("");

    public static final String keyFlagN = StringDecryptor.decrypt("");

    public static final String keyFlagO = StringDecryptor.decrypt("");

    private SharedPreferences prefs = null;

    private AppPrefs() {
        // The file is opened once here and every accessor below shares this SharedPreferences
        // object, so AppUtils.getContext() must already return a usable Context when getInstance
        // first runs.
        prefs = AppUtils.getContext().getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }

    public long getTimestampB() {
        // An unwritten key reads as 0, and callers cannot tell that apart from a stored 0.
        return prefs.getLong(keyTimestampB, 0);
    }

    public void setTimestampB(long timestamp) {
        prefs.edit().putLong(keyTimestampB, timestamp).apply();
    }

    public long getTimestampC() {
        return prefs.getLong(keyTimestampC, 0);
    }

    public void setTimestampC(long timestamp) {
        prefs.edit().putLong(keyTimestampC, timestamp).apply();
    }

    public long getTimestampD() {
        return prefs.getLong(keyTimestampD, 0);
    }

    public void setTimestampD(long timestamp) {
        prefs.edit().putLong(keyTimestampD, timestamp).apply();
    }

    public void setLastSeen(long timestampD) {
        prefs.edit().putLong(StringDecryptor.decrypt(""), timestampD).apply();
    }

    public long getTimestampE() {
        return prefs.getLong(keyTimestampE, 0);
    }

    public void setTimestampE(long timestampD) {
        prefs.edit().putLong(keyTimestampE, timestampD).apply();
    }

    public boolean isFlagF() {
        // Stored as an int, 1 or 0, not as a boolean, so any other stored int reads as false;
        // getInt on a key that holds a boolean throws ClassCastException.
        return 1 == prefs.getInt(keyFlagF, 0);
    }

    public void setFlagF(boolean isOpen) {
        prefs.edit().putInt(keyFlagF, isOpen ? 1 : 0).apply();
    }

    /**
     * This class can only set the flag to true; it has no call that clears it, and setFlagJ works
     * the same way.
     */
    public void setFlagG() {
        prefs.edit().putBoolean(keyFlagG, true).apply();
    }

    public boolean isFlagG() {
        return prefs.getBoolean(keyFlagG, false);
    }

    /**
     * 将时间戳记录为已展示过
     *
     * @param timestamp 时间戳，不大于 0 时不记录
     */
    public void markSeen(long timestamp) {
        // Zero and negative values are ignored, so markSeen(0) stores nothing.
        if (timestamp <= 0) {
            return;
        }

        // Each seen timestamp gets its own key: the decimal text, for example "12345", is passed
        // through Md5Utils.md5Hex and appended to keySeenPrefix, and the stored true only marks
        // presence.
        String key = keySeenPrefix + Md5Utils.md5Hex(String.valueOf(timestamp).getBytes());
        prefs.edit().putBoolean(key, true).apply();
    }

    /**
     * 判断时间戳是否已记录为展示过
     *
     * @param timestamp 时间戳
     * @return true 已展示过；负数时也返回 true
     */
    public boolean isSeen(long timestamp) {
        // Negative input counts as seen. Zero goes on to the lookup, and because markSeen skips 0,
        // isSeen(0) stays false through this class.
        if (timestamp < 0) {
            return true;
        }

        String key = keySeenPrefix + Md5Utils.md5Hex(String.valueOf(timestamp).getBytes());
        // contains tests presence only, so the stored value does not matter, but the key must be
        // built exactly as markSeen builds it to match.
        return prefs.contains(key);
    }

    public void resetFlagL() {
        prefs.edit().putBoolean(keyFlagL, false).apply();
    }

    /**
     * @return 未记录时默认 true
     */
    public boolean isFlagL() {
        // The default is true and resetFlagL is the only writer here, so once reset the flag reads
        // false.
        return prefs.getBoolean(keyFlagL, true);
    }

    public void setFlagM(boolean isActivated) {
        prefs.edit().putBoolean(keyFlagM, isActivated).apply();
    }

    public boolean isFlagM() {
        return prefs.getBoolean(keyFlagM, false);
    }

    public void setFlagN(boolean runningA2) {
        prefs.edit().putBoolean(keyFlagN, runningA2).apply();
    }

    public boolean isFlagN() {
        return prefs.getBoolean(keyFlagN, false);
    }

    public void setFlagO(boolean useLocalNotifyStyle) {
        prefs.edit().putBoolean(keyFlagO, useLocalNotifyStyle).apply();
    }

    public boolean isFlagO() {
        return prefs.getBoolean(keyFlagO, false);
    }

    /**
     * @return 默认返回0
     */
    public int getCount() {
        return prefs.getInt(keyCount, 0);
    }

    /**
     * @param closeAd 更新值
     */
    public void setCount(int closeAd) {
        prefs.edit().putInt(keyCount, closeAd).apply();
    }

    public boolean isFlagJ() {
        return prefs.getBoolean(keyFlagJ, false);
    }

    public void setFlagJ() {
        prefs.edit().putBoolean(keyFlagJ, true).apply();
    }
}
