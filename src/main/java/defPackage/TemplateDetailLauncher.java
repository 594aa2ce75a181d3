/*
 * Opens MaterialUploadActivity with a type, two ids, a name and a string extra. The short
 * overloads go through a mask-based method that swaps in fixed defaults for the omitted values.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateDetailLauncher {
    private static final String EXTRA_TYPE = StringDecryptor.decrypt("");
    private static final String EXTRA_ID = StringDecryptor.decrypt("");
    private static final String EXTRA_SUB_ID = StringDecryptor.decrypt("");
    private static final String EXTRA_NAME = StringDecryptor.decrypt("");
    private static final String TAG = StringDecryptor.decrypt("");

    public static final void start(Context context, String str) {
        // Mask 60 sets bits 4, 8, 16 and 32, so the type becomes 800000, both ids become -1 and
        // the name becomes null; the zeros passed here are replaced.
        start(context, str, 0L, 0L, 0L, null, 60, null);
    }

    public static final void start(Context context, String str, long type) {
        // Mask 56 keeps the given type but sets both ids to -1 and the name to null.
        start(context, str, type, 0L, 0L, null, 56, null);
    }

    public static final void start(Context context, String str, long type, long id, long subId, String name) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, MaterialUploadActivity.class);
        // Starting an activity from a non-Activity context requires Intent.FLAG_ACTIVITY_NEW_TASK,
        // which is the value added here.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_SUB_ID, subId);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(StringDecryptor.decrypt(""), str);
        context.startActivity(intent);
    }

    // Fills in defaults for the arguments whose bit is set in the mask.
    public static void start(Context context, String str, long type, long id, long subId, String name, int mask, Object obj) {
        // Bit 16 is tested the other way round from the rest, with the same effect: when it is
        // set, subId becomes -1.
        start(context, str, (mask & 4) != 0 ? 800000 : type, (mask & 8) != 0 ? -1L : id, (mask & 16) == 0 ? subId : -1L,
                (mask & 32) != 0 ? null : name);
    }
}
