/*
 * Starts TemplateDetailActivity for a TemplateCategory and a position, passing both as intent
 * extras under keys built once in the static initializer. The category is passed as a Parcelable.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.fennomex.camera.lite.home.template.model.TemplateCategory;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class TemplateNavigator {
    private static final String EXTRA_CATEGORY;
    private static final String EXTRA_FLAG;
    private static final String EXTRA_POSITION;

    static {
        String decrypt = StringDecryptor.decrypt("");
        EXTRA_CATEGORY = decrypt;
        String decrypt2 = StringDecryptor.decrypt("");
        EXTRA_POSITION = decrypt2;
        EXTRA_FLAG = StringDecryptor.decrypt("");
    }

    public static final void openCategory(Context context, TemplateCategory templateCategory, int i, View view) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(templateCategory, StringDecryptor.decrypt(""));
        Intent intent2 = new Intent(context, TemplateDetailActivity.class);
        intent2.putExtra(EXTRA_CATEGORY, (Parcelable) templateCategory);
        intent2.putExtra(EXTRA_POSITION, i);
        // With a view, the start uses a scene-transition animation, which casts the context to
        // Activity and throws ClassCastException for any other context. Without a view, the
        // activity starts plainly.
        if (view != null) {
            context.startActivity(intent2, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context).toBundle());
        } else {
            context.startActivity(intent2);
        }
    }
}
