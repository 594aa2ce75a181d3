/*
 * Sharing an artifact by default passes context, source, item, url and id to the square action
 * handler with a null last argument; implementers must supply status reporting.
 */
package quanodor;

import android.content.Context;

public interface ShareActions {
    default void shareArtifact(Context context, String source, String itemId, String url, long artifactId) {
        SquareShareManager.getActionHandler().onLaunch(context, source, itemId, url, artifactId, null);
    }

    void reportArtifactStatus(Context context, long artifactId, int status, String source, String itemId);
}
