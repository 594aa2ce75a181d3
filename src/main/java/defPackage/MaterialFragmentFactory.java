/*
 * Builds a MaterialFragment whose arguments hold the no-more-data flag and a string id, and sets
 * its presenter. The fragment's setupViews reads a boolean and a string back from these arguments.
 */
package defPackage;

import android.os.Bundle;

import quanodor.MaterialUploader;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialFragmentFactory {
    private static final String TAG = StringDecryptor.decrypt("");

    public static final MaterialFragment newInstance(MaterialUploader presenter, boolean noMoreData, String placeHolderId) {
        // Only the presenter is checked; placeHolderId may be null.
        Intrinsics.checkParameterIsNotNull(presenter, StringDecryptor.decrypt(""));
        MaterialFragment material = new MaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(""), noMoreData);
        bundle.putString(StringDecryptor.decrypt(""), placeHolderId);
        material.setArguments(bundle);
        material.setPresenter((MaterialUploader) presenter);
        return material;
    }
}
