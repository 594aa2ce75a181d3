/*
 * Opens an artifact either by its id or from the artifact object, passing along source and item
 * strings.
 */
package quanodor;

import android.content.Context;

import com.belsaren.quanodor.free.square.bean.Artifact;

public interface ArtifactOpener extends Marker2 {
    void openArtifactUrl(Context context, long artifactId, String source, String itemId);

    void openArtifactLink(Context context, Artifact artifact, String source, String itemId);
}
