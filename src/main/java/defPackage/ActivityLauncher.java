/*
 * Starts PuzzleEditActivity from an activity with one string extra. Both arguments are
 * null-checked first, so a null argument throws before any intent is built.
 */
package defPackage;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class ActivityLauncher {
    public static final void startEditor(Activity activity, String extra) {
        Intrinsics.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(extra, StringDecryptor.decrypt(""));
        Intent intent = new Intent(activity, PuzzleEditActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), extra);
        activity.startActivity(intent);
    }
}
