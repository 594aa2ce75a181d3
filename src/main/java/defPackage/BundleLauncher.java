/*
 * Starts StoreTopicMoreActivity from the given context, packing only the non-null optional
 * arguments into one Bundle of extras.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import quanodor.ResourceGroup;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class BundleLauncher {

    private static final String EXTRA_TAG = StringDecryptor.decrypt("");

    public static final void launchWithExtras(Context context, Integer categoryType, Integer sectionId, String sectionTitle, ResourceGroup resourceGroup, String sourceTag) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, StoreTopicMoreActivity.class);
        Bundle args = new Bundle();
        // Each argument is optional; a null one leaves its key absent from the bundle rather than
        // storing a null, so the receiving screen must cope with missing keys.
        if (categoryType != null) {
            args.putInt(StringDecryptor.decrypt(""), categoryType);
        }
        if (sectionId != null) {
            args.putInt(StringDecryptor.decrypt(""), sectionId);
        }
        if (sectionTitle != null) {
            args.putString(StringDecryptor.decrypt(""), sectionTitle);
        }
        if (resourceGroup != null) {
            // The cast means ResourceGroup must implement Serializable; otherwise this put throws
            // ClassCastException.
            args.putSerializable(StringDecryptor.decrypt(""), (Serializable) resourceGroup);
        }
        if (sourceTag != null) {
            args.putString(StringDecryptor.decrypt(""), sourceTag);
        }
        intent.putExtras(args);
        context.startActivity(intent);
    }
}
