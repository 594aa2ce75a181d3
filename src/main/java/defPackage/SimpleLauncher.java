/*
 * Opens SolidStoreActivity with the item and category ids as two string extras; either id may be
 * null, and only the context is checked.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleLauncher {

    public static final void launchActivity(Context context, String itemId, String categoryId) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, SolidStoreActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), itemId);
        intent.putExtra(StringDecryptor.decrypt(""), categoryId);
        context.startActivity(intent);
    }
}
