/*
 * Opens MomentDetailActivity for an artifact, passing either the whole artifact as a Parcelable or
 * only its long id, plus action and source strings as extras. Both paths add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The mask overload forwards to the id
 * overload.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.belsaren.quanodor.free.square.bean.Artifact;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class ArtifactNavigator {

    private static final String TAG = StringDecryptor.decrypt("");
    private static final String ARTIFACT_KEY = StringDecryptor.decrypt("");

    public static final void openArtifact(Context context, Artifact artifact, String action, String source) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(artifact, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, MomentDetailActivity.class);
        // Only an Activity has a task to launch into, so any other context, such as the
        // application context, needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The cast selects the Parcelable overload of putExtra, so an Artifact that is not
        // Parcelable fails here with ClassCastException.
        intent.putExtra(ARTIFACT_KEY, (Parcelable) artifact);
        intent.putExtra(StringDecryptor.decrypt(""), action);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        context.startActivity(intent);
    }

    // bit 8 of mask means the source argument is left out
    public static void openArtifactById(Context context, long id, String action, String source, int mask, Object handler) {
        String src = source;
        if ((mask & 8) != 0) {
            src = (String) null;
        }
        openArtifactById(context, id, action, src);
    }

    public static final void openArtifactById(Context context, long id, String action, String source) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, MomentDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only the long id is sent here, not the artifact itself; action and source may be null.
        intent.putExtra(StringDecryptor.decrypt(""), id);
        intent.putExtra(StringDecryptor.decrypt(""), action);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        context.startActivity(intent);
    }

}
