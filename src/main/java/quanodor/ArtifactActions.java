/*
 * Combines the share, open and login contracts with what a list item can do to an artifact:
 * delete, like, share, report and a generic action.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Artifact;

public interface ArtifactActions extends ShareActions, ArtifactOpener, LoginAction {
    void deleteArtifact(Artifact artifact);

    void likeArtifact(Artifact artifact, boolean isLiked);

    void onArtifactAction(String source, int type, Artifact artifact, String itemId);

    void shareArtifact(Artifact artifact);

    void openReportPage(Artifact artifact);
}
