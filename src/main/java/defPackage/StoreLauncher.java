/*
 * Starts MaterialDetailActivity2 either from an item id or from a whole MaterialBean, adding the
 * category id and source tag as extras. Both methods add the flag 268435456 only when the context
 * is not an Activity.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class StoreLauncher {

    /**
     * A compile-time false constant, so isDebugEnabled always returns false.
     */
    private static final boolean DEBUG_ENABLED = false;
    /**
     * Assigned here and again in the static block, which runs after this initializer, so getLabel
     * returns the block's value.
     */
    private static String label = StringDecryptor.decrypt("");
    private static final String MATERIAL_BEAN_KEY = StringDecryptor.decrypt("");

    static {
        label = StringDecryptor.decrypt("");
    }

    public static final boolean isDebugEnabled() { return DEBUG_ENABLED; }
    public static final String getLabel() { return label; }

    public static final void startDetailActivity(Context context, String itemId, String categoryId, String sourceTag) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(itemId, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, MaterialDetailActivity2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // Only itemId is checked for null; categoryId and sourceTag may be null and are stored as
        // given.
        intent.putExtra(StringDecryptor.decrypt(""), itemId);
        intent.putExtra(StringDecryptor.decrypt(""), categoryId);
        intent.putExtra(StringDecryptor.decrypt(""), sourceTag);
        context.startActivity(intent);
    }

    public static final void startMaterialActivity(Context context, MaterialBean material, String categoryId, String sourceTag) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(material, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, MaterialDetailActivity2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // The cast means MaterialBean must implement Parcelable; otherwise this put throws
        // ClassCastException.
        intent.putExtra(MATERIAL_BEAN_KEY, (Parcelable) material);
        intent.putExtra(StringDecryptor.decrypt(""), categoryId);
        intent.putExtra(StringDecryptor.decrypt(""), sourceTag);
        context.startActivity(intent);
    }
}
