/*
 * Persists TaskInfo objects in RemotePrefs, one preference group per task, named by the task key
 * plus the fixed suffix from keyOf. saveTask writes every text and int field, a signature over
 * most of them and the save time into a Bundle; loadTask reads the group back and fills absent
 * entries with defaults, and the small readers fetch single entries from the same group. Entry
 * names are decrypted at each call, so a field only round-trips when writer and reader use the
 * same decrypted name.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import static quanodor.StringCipher.decrypt;

public class TaskStore {

    /**
     * Every method here and DownloadManagerBase.findNameByDownloadId build group names through
     * this, so one task name maps to the same group everywhere.
     */
    public static String keyOf(String name) {
        return name + decrypt("");
    }

    /**
     * Each call writes a fresh Bundle to the group; info.createTime is not written, the current
     * time is stored instead.
     */
    public static void saveTask(Context context, TaskInfo info) {
        String key = keyOf(info.key);
        Bundle bundle = new Bundle();
        bundle.putString(decrypt(""), info.key);
        bundle.putString(decrypt(""), info.url);
        bundle.putString(decrypt(""), info.description);
        bundle.putString(decrypt(""), info.channel);
        bundle.putString(decrypt(""), info.destination);
        bundle.putString(decrypt(""), info.mimeType);
        bundle.putString(decrypt(""), info.packageName);
        bundle.putString(decrypt(""), info.cookie);
        bundle.putString(decrypt(""), info.referer);
        bundle.putString(decrypt(""), info.userAgent);
        bundle.putString(decrypt(""), info.notes);
        bundle.putString(decrypt(""), info.title);
        bundle.putString(decrypt(""), info.md5);
        bundle.putString(decrypt(""), info.extra);
        bundle.putString(decrypt(""), info.source);
        bundle.putString(decrypt(""), info.signature);
        // The signature is computed from the same info and saved next to the fields it covers.
        bundle.putString(decrypt(""), sign(info));
        bundle.putInt(decrypt(""), info.mode);
        bundle.putInt(decrypt(""), info.flags);
        bundle.putInt(decrypt(""), info.state);
        bundle.putLong(decrypt(""), System.currentTimeMillis());
        RemotePrefs.putBundle(context, key, bundle);
    }

    /**
     * Concatenates fifteen fields in a fixed order, with ints as decimal text and null as "null",
     * encodes them with the platform default charset, digests them with the algorithm named by a
     * decrypted string and passes the result to HashHex.hashToHex; key, packageName, referer,
     * flags and createTime are left out, so changing only those keeps the signature the same.
     */
    public static String sign(TaskInfo info) {
        return HashHex.hashToHex(Digests.digest(decrypt(""),
                        (info.url + info.mode + info.state +  info.description + info.channel + 
                                info.destination + info.mimeType + info.cookie + info.userAgent + info.notes + 
                                info.title + info.md5 + info.extra + info.source + info.signature).getBytes()
        ));
    }

    /**
     * These readers return one entry of the task's group, falling back to null, Integer.MIN_VALUE,
     * -1 and -1 respectively when it is absent.
     */
    public static String readString(Context context, String key) {
        return RemotePrefs.getString8(context, keyOf(key), decrypt(""), (String) null);
    }

    public static int readIntOrMin(Context context, String key) {
        return RemotePrefs.getInt5(context, keyOf(key), decrypt(""), Integer.MIN_VALUE);
    }

    public static int readInt(Context context, String key) {
        return RemotePrefs.getInt5(context, keyOf(key), decrypt(""), -1);
    }

    public static long readLong(Context context, String key) {
        return RemotePrefs.getLong6(context, keyOf(key), decrypt(""), -1);
    }

    /**
     * Overwrites a single timestamp entry with the current time and leaves the other fields in
     * place.
     */
    public static void markUpdated(Context context, String key) {
        RemotePrefs.putLong(context, keyOf(key), decrypt(""), System.currentTimeMillis());
    }

    /**
     * Clears the whole group for the task, not a single entry.
     */
    public static void removeKey(Context context, String key) {
        RemotePrefs.clear(context, keyOf(key));
    }

    public static TaskInfo loadTask(Context context, String name) {
        // A missing group is treated as empty, so every field falls back to its default instead of
        // failing.
        Map<String, Object> values = RemotePrefs.getAll4(context, keyOf(name));
        if (values == null) {
            values = new HashMap<>();
        }


        Object object = values.get(decrypt(""));
        // Stored values are cast directly, so an entry saved with another type throws
        // ClassCastException; defaults are Integer.MIN_VALUE for mode, -1 for state and flags, an
        // empty string for text and 0 for createTime.
        int mode = (object != null) ? (int) object : Integer.MIN_VALUE;
        object = values.get(decrypt(""));
        String url = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        int state = (object != null) ? (int) object : -1;
        object = values.get(decrypt(""));
        String mimeType = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String destination = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        int flags = (object != null) ? (int) object : -1;
        object = values.get(decrypt(""));
        String packageName = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String title = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String notes = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String cookie = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String channel = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String description = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String userAgent = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String referer = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String extra = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String md5 = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String signature = (object != null) ? (String) object : ""; 
        object = values.get(decrypt(""));
        String source = (object != null) ? (String) object : "";  
        object = values.get(decrypt(""));
        long createTime = (object != null) ? (long) object : 0; 

        // The requested name, not a stored value, becomes the key, and the constructor normalizes
        // description and notes again.
        return new TaskInfo(
                name,
	            url, 
	            mode,
	            title,
                state,
	            destination,
                packageName,
                mimeType,
                description,
                cookie,
                referer,
                userAgent,
                notes,
                md5,
                extra,
                source,
                signature,
                channel,
                flags,
                createTime
        );
    }
}
