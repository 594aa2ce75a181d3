/*
 * Remembers which package, signature and version combinations have already been handled, storing
 * each combination as one SharedPreferences entry. Callers build a Record either from a TaskInfo
 * or from explicit parts, and then save, test or remove it through the shared instance. Only the
 * presence of a key matters, because the stored value is the key itself.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;

public final class DownloadRecordStore {
    private final SharedPreferences prefs;

    private static DownloadRecordStore instance;

    private DownloadRecordStore(Context context) {
        prefs = context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }

    /**
     * Double-checked lazy creation of the instance. Only the context from the very first call is
     * used, so later callers get the same store whatever context they pass.
     */
    public static DownloadRecordStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadRecordStore.class) {
                if (instance == null) {
                    instance = new DownloadRecordStore(context);
                }
            }
        }
        return instance;
    }

    public static Record createRecord(TaskInfo taskInfo) {
        return new Record(taskInfo);
    }

    public static Record createRecord(String packageName, String sign, int version) {
        return new Record(packageName, sign, version);
    }

    protected boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Saving is idempotent. An existing key is left untouched, so saving the same record twice
     * writes only once.
     */
    public synchronized void save(Record r) {
        String key = r.key();
        if (contains(key)) {
            return;
        }
        prefs.edit().putString(key, key).apply();
    }

    /**
     * A null record counts as not new. Callers such as checkCanDownload therefore refuse to
     * proceed when no record could be built.
     */
    public synchronized boolean isNew(Record r) {
        if (r == null) {
            return false;
        }
        return !contains(r.key());
    }

    public synchronized void remove(Record r) {
        prefs.edit().remove(r.key()).apply();
    }

    public static class Record {
        public String packageName;
        public String key;
        public int version;

        /**
         * The package name comes from taskInfo.key, the signature from TaskStore.sign and the
         * version from taskInfo.mode.
         */
        private Record(TaskInfo taskInfo) {
            this.packageName = taskInfo.key;
            this.key = TaskStore.sign(taskInfo);
            this.version = taskInfo.mode;
        }

        private Record(String packageName, String key, int version) {
            this.packageName = packageName;
            this.key = key;
            this.version = version;
        }

        /**
         * Joins package name, signature and version with separators. A change in any one of them
         * produces a different key, so the store treats that combination as new.
         */
        private String key() {
            return this.packageName + StringDecryptor.decrypt("") + this.key + StringDecryptor.decrypt("") + this.version;
        }
    }
}
