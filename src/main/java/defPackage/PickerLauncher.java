/*
 * Starts ImageEditActivity for a result, passing a string, a TextBundle, a flag and an int array
 * as intent extras. The request code i comes back to the activity's onActivityResult.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belsaren.quanodor.free.model.TextBundle;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class PickerLauncher {

    private static final String extraSecondary = StringDecryptor.decrypt("");

    private static final String extraPrimary = StringDecryptor.decrypt("");


    public static final void launch(Activity activity, String str, boolean z, int[] iArr, TextBundle unitPrice, int i) {

        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Intent intent = new Intent((Context) activity, (Class<?>) ImageEditActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), str);
        // The cast selects the Serializable overload of putExtra; it only succeeds if TextBundle
        // implements Serializable.
        intent.putExtra(StringDecryptor.decrypt(""), (Serializable) unitPrice);
        intent.putExtra(StringDecryptor.decrypt(""), z);
        intent.putExtra(StringDecryptor.decrypt(""), iArr);
        activity.startActivityForResult(intent, i);
    }
}
