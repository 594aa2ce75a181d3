/*
 * Opens SquareDetailActivity for a post, but only when both leading strings are non-blank. The
 * other values go into the Intent as optional extras. startPostActivity$default applies a bit mask
 * of defaults in the style of Kotlin default arguments. launchPost uses that path, so the last
 * string is null and the trailing int is 1.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class PostLauncher {
    private static final String tag = StringDecryptor.decrypt("");

    /**
     * Each mask bit replaces one argument: 8 makes textBundle null, 16 makes mission null, 32
     * makes str3 null, and 64 sets i to 1. obj is ignored. For example, 96 = 32 + 64 resets only
     * str3 and i.
     */
    public static void startPostActivity$default(Context context, String str, String str2, TextBundle textBundle,
                                                                Mission mission, String str3, int i, int i2, Object obj) {
        if ((i2 & 8) != 0) {
            textBundle = (TextBundle) null;
        }
        TextBundle textBundle2 = textBundle;
        if ((i2 & 16) != 0) {
            mission = (Mission) null;
        }
        Mission mission2 = mission;
        if ((i2 & 32) != 0) {
            str3 = (String) null;
        }
        String str4 = str3;
        if ((i2 & 64) != 0) {
            i = 1;
        }
        startPostActivity(context, str, str2, textBundle2, mission2, str4, i);
    }

    public static final void startPostActivity(Context context, String str, String str2, TextBundle textBundle, Mission mission,
                                               String str3, int i) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // If either string is null, empty or whitespace-only, nothing is launched and nothing is
        // reported.
        if (!(str == null || StringsKt.isBlank(str)) && !(str2 == null || StringsKt.isBlank(str2))) {
            Intent intent = new Intent(context, SquareDetailActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), str);
            intent.putExtra(StringDecryptor.decrypt(""), str2);
            // The casts pick the Serializable and Parcelable putExtra overloads; null values are
            // still stored as extras.
            intent.putExtra(StringDecryptor.decrypt(""), (Serializable) textBundle);
            intent.putExtra(StringDecryptor.decrypt(""), (Parcelable) mission);
            intent.putExtra(StringDecryptor.decrypt(""), str3);
            intent.putExtra(StringDecryptor.decrypt(""), i);
            context.startActivity(intent);
        }
    }

    public static final void launchPost(Context context, String str, String str2, TextBundle textBundle, Mission mission) {
        // 96 sets bits 32 and 64, so the null and 0 passed here are replaced by null and 1.
        startPostActivity$default(context, str, str2, textBundle, mission, null, 0, 96, null);
    }
}
