/*
 * Builds analytics events for download tasks as Bundles and hands them to DeviceIds.logEvent, with
 * every bundle key and fixed value taken from StringDecryptor. Every report method except
 * reportSimple puts the task id first as a string and sends through sendBundle, which drops the
 * event when the context is null or the device falls outside a percentage bucket sized by
 * HeraConfig. Alongside sending, a list of task ids is kept in PrefsStore: reportTaskComplete adds
 * an id, the failure, result, progress and checked-progress reports remove it, and
 * reportProgressChecked sends only while the id is present.
 */
package defPackage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import quanodor.DeviceIds;
import quanodor.RolloutGate;
import quanodor.StringDecryptor;
import quanodor.PrefsStore;

public class EventLogger {
    /**
     * Sends a failure event carrying j, i and both strings, then removes j from the stored id list
     * even if sendBundle dropped the event, so a later reportProgressChecked for j is skipped.
     */
    public static void reportFailure(Context context, long j, int i, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(j));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(i));
        bundle.putString(StringDecryptor.decrypt(""), str);
        bundle.putString(StringDecryptor.decrypt(""), str2);
        sendBundle(context, bundle);
        updateTaskIdList(context, j, false);
    }

    public static void reportDownloadResult(Context context, long j, int i, String str, String str2, String str3, long j2, long j3, int i2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(j));
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(i));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), str);
        bundle.putString(StringDecryptor.decrypt(""), str2);
        bundle.putString(StringDecryptor.decrypt(""), str3);
        bundle.putLong(StringDecryptor.decrypt(""), j2);
        // The extra long j3 is added only when i is not 200; with i of 200 the bundle carries j2
        // alone.
        if (i != 200) {
            bundle.putLong(StringDecryptor.decrypt(""), j3);
        }
        String defaultValue = StringDecryptor.decrypt("");
        // Only i2 equal to 1 selects the alternate string; 0, 2 or any other value falls back to
        // the default, and the same one-or-default choice recurs in the other report methods.
        String value = i2 == 1 ? StringDecryptor.decrypt("") : defaultValue;
        bundle.putString(StringDecryptor.decrypt(""), value);
        sendBundle(context, bundle);
        updateTaskIdList(context, j, false);
    }

    public static void reportProgress(Context context, long j, String str, long j2, long j3, double d, int i, int i2, String str2, String str3) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(j));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), str);
        bundle.putLong(StringDecryptor.decrypt(""), j2);
        bundle.putLong(StringDecryptor.decrypt(""), j3);
        bundle.putDouble(StringDecryptor.decrypt(""), d);
        bundle.putInt(StringDecryptor.decrypt(""), i);
        bundle.putString(StringDecryptor.decrypt(""), str2);
        bundle.putString(StringDecryptor.decrypt(""), str3);
        String defaultValue = StringDecryptor.decrypt("");
        String value = i2 == 1 ? StringDecryptor.decrypt("") : defaultValue;
        bundle.putString(StringDecryptor.decrypt(""), value);
        sendBundle(context, bundle);
        updateTaskIdList(context, j, false);
    }

    public static void reportProgressChecked(Context context, long j, String str, long j2, long j3, double d, int i, int i2, String str2, String str3, int i3) {
        // Returns silently unless j is in the stored list, which only reportTaskComplete adds to.
        // Since this method removes j after sending, one completion allows one checked report:
        // complete(5), then checked(5) sends, and a second checked(5) is dropped.
        if (!containsTaskId(context, j)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(j));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), str);
        bundle.putLong(StringDecryptor.decrypt(""), j2);
        bundle.putLong(StringDecryptor.decrypt(""), j3);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(i2));
        bundle.putDouble(StringDecryptor.decrypt(""), d);
        bundle.putInt(StringDecryptor.decrypt(""), i);
        bundle.putString(StringDecryptor.decrypt(""), str2);
        bundle.putString(StringDecryptor.decrypt(""), str3);
        String defaultValue = StringDecryptor.decrypt("");
        String value = i3 == 1 ? StringDecryptor.decrypt("") : defaultValue;
        bundle.putString(StringDecryptor.decrypt(""), value);
        sendBundle(context, bundle);
        updateTaskIdList(context, j, false);
    }

    /**
     * Unlike the failure and progress reports, this leaves the stored id list untouched.
     */
    public static void reportTaskEvent(Context context, long j, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(j));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), str);
        bundle.putString(StringDecryptor.decrypt(""), str2);
        sendBundle(context, bundle);
    }

    public static void reportTaskSize(Context context, long j, String str, String str2, long j2, int i) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(j));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), str);
        bundle.putString(StringDecryptor.decrypt(""), str2);
        bundle.putLong(StringDecryptor.decrypt(""), j2);
        String defaultValue = StringDecryptor.decrypt("");
        String value = i == 1 ? StringDecryptor.decrypt("") : defaultValue;
        bundle.putString(StringDecryptor.decrypt(""), value);
        sendBundle(context, bundle);
    }

    public static void reportTaskComplete(Context context, long j, String str, String str2, String str3, int i, long j2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(j));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), str);
        bundle.putString(StringDecryptor.decrypt(""), str2);
        bundle.putString(StringDecryptor.decrypt(""), str3);
        bundle.putLong(StringDecryptor.decrypt(""), j2);
        String defaultValue = StringDecryptor.decrypt("");
        String value = i == 1 ? StringDecryptor.decrypt("") : defaultValue;
        bundle.putString(StringDecryptor.decrypt(""), value);
        sendBundle(context, bundle);
        // Passing true appends j, making it eligible for reportProgressChecked; calling this twice
        // for the same id stores it twice.
        updateTaskIdList(context, j, true);
    }

    // Adds or removes a task id in the delimited id list kept in preferences.
    private static void updateTaskIdList(Context context, long j, boolean z) {
        List arrayList = new ArrayList();
        String b = PrefsStore.getString(context, StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(b)) {
            String[] split = b.split(StringDecryptor.decrypt(""));
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        // Long.parseLong throws NumberFormatException for an entry that is not a
                        // decimal long, and it propagates out of whichever report method called
                        // this.
                        arrayList.add(Long.valueOf(Long.parseLong(split[i])));
                    }
                }
            }
        }
        if (z) {
            arrayList.add(Long.valueOf(j));
        } else {
            // The argument is boxed, so List.remove(Object) runs and deletes the first equal
            // entry; a primitive would resolve to remove(int) and drop by index. If the id was
            // stored twice one removal leaves the other, and removing an absent id changes
            // nothing.
            arrayList.remove(Long.valueOf(j));
        }
        String str2 = "";
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            // Every id, including the last, is followed by the separator; the trailing empty piece
            // this leaves is skipped by the isEmpty check on reading. Example: stored ids 5 and 7
            // with 5 removed are written back as 7 plus one separator.
            str2 = str2 + arrayList.get(i2) + StringDecryptor.decrypt("");
        }
        PrefsStore.putString(context, StringDecryptor.decrypt(""), str2);
    }

    private static void sendBundle(Context context, Bundle bundle) {
        // Drops the event when the context is null or RolloutGate rejects the device for the
        // percentage from HeraConfig.getBatchSize; callers update the id list afterwards either
        // way.
        if (context == null || !RolloutGate.isInPercentBucket(context, HeraConfig.getBatchSize(context))) {
            return;
        }
        DeviceIds.logEvent(StringDecryptor.decrypt(""), 67240821, bundle);
    }

    public static void reportSimple(String str) {
        // Null or empty input sends nothing; this path needs no context and skips both the rollout
        // gate and the id list.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), str);
        DeviceIds.logEvent(StringDecryptor.decrypt(""), 67247477, bundle);
    }

    private static boolean containsTaskId(Context context, long j) {
        List arrayList = new ArrayList();
        String b = PrefsStore.getString(context, StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(b)) {
            String[] split = b.split(StringDecryptor.decrypt(""));
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        arrayList.add(Long.valueOf(Long.parseLong(split[i])));
                    }
                }
            }
        }
        // Parses the stored list the same way updateTaskIdList does; an empty or unset preference
        // yields false.
        return arrayList.contains(Long.valueOf(j));
    }

    /**
     * Like reportTaskEvent and reportTaskSize, sends without touching the stored id list.
     */
    public static void reportStatus(Context context, long j, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(j));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), str);
        bundle.putString(StringDecryptor.decrypt(""), str2);
        sendBundle(context, bundle);
    }
}
