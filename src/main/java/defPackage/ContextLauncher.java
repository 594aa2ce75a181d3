/*
 * Starts PuzzleEditActivity2 from a Context with one string extra. Only the context is
 * null-checked, so a null extra is passed on unchanged.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class ContextLauncher {
    public static final void startEditor(Context context, String extra) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, PuzzleEditActivity2.class);
        intent.putExtra(StringDecryptor.decrypt(""), extra);
        context.startActivity(intent);
    }
}
