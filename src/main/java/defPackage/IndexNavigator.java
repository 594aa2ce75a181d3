/*
 * Starts SquareRankActivity with an int index and a nullable source string as extras, after an
 * Intrinsics check that throws on a null context.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class IndexNavigator {

    public static final void openWithIndex(Context context, int index, String source) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, SquareRankActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), index);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        context.startActivity(intent);
    }

}
