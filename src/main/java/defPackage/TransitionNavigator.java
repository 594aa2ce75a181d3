/*
 * Starts MomentReportActivity from an activity with two long ids as extras, plus an options bundle
 * from ActivityOptionsCompat.makeCustomAnimation.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class TransitionNavigator {

    private static final String TAG = StringDecryptor.decrypt("");
    private static final String ID_KEY = StringDecryptor.decrypt("");
    private static final String ID2_KEY = StringDecryptor.decrypt("");

    public static final void openWithTransition(Activity activity, long id, long id2) {
        Intrinsics.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        Context context = activity;
        Intent intent = new Intent(context, MomentReportActivity.class);
        intent.putExtra(ID_KEY, id);
        intent.putExtra(ID2_KEY, id2);
        // The options bundle goes into the two-argument startActivity on the activity, which is
        // why this method takes an Activity rather than any Context.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context, -1, -1);
        activity.startActivity(intent, options.toBundle());
    }

}
