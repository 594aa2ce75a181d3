/*
 * Supplies default implementations for the login, opening and reporting parts of ArtifactActions.
 * It delegates to AccountManager2, ArtifactNavigator, MissionDetailActivity and the square action
 * handler, and leaves delete, like, share and report page to subclasses.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;

import com.belsaren.quanodor.free.square.bean.Artifact;

import defPackage.AccountManager2;
import defPackage.ArtifactNavigator;
import defPackage.MissionDetailActivity;

public abstract class BaseArtifactActions implements ArtifactActions {
    @Override
    public boolean isLoggedIn(Context context) {
        // Reads the global login state, so the result does not depend on the context passed in.
        return AccountManager2.INSTANCE.isLoggedIn();
    }

    @Override
    public void reportArtifactStatus(Context context, long id, int status, String reason, String source) {
        MissionDetailActivity.start(context, id, status, reason, source);
    }

    @Override
    public void openArtifactUrl(Context context, long artifactId, String source, String reason) {
        ArtifactNavigator.openArtifactById(context, artifactId, source, reason);
    }

    @Override
    public void openArtifactLink(Context context, Artifact artifact, String source, String reason) {
        ArtifactNavigator.openArtifact(context, artifact, source, reason);
    }

    @Override
    public void openLink(Context context, String name, String url) {
        // context must be an Activity, because any other Context makes the cast throw
        // ClassCastException.
        SquareShareManager.getActionHandler().onOpen((Activity) context, name, url);
    }

    /**
     * Does nothing by default, so only subclasses that react to generic actions need to override
     * it.
     */
    @Override
    public void onArtifactAction(String source, int type, Artifact artifact, String extkey) {
    }
}
