/*
 * Starts MessageSettingActivity from the given context with no extras, after an Intrinsics check
 * that throws on a null context.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityNavigator {

    public static final void openScreen(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        context.startActivity(new Intent(context, MessageSettingActivity.class));
    }

}
