/*
 * Opens MomentTemplateActivity for a mission, passing the mission as a Parcelable with action and
 * source strings as extras.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.belsaren.quanodor.free.square.bean.Mission;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class MissionNavigator {

    private static final String TAG = StringDecryptor.decrypt("");

    public static final void openMission(Context context, Mission mission, String action, String source) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(mission, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, MomentTemplateActivity.class);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an Activity
        // context launches into its current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The cast picks the Parcelable putExtra overload, so a Mission that is not Parcelable
        // fails here with ClassCastException.
        intent.putExtra(StringDecryptor.decrypt(""), (Parcelable) mission);
        intent.putExtra(StringDecryptor.decrypt(""), action);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        context.startActivity(intent);
    }

}
