/*
 * Screen contract that adds four things to LoadingView2: showing one artifact, showing an artifact
 * group's detail, a finish notice and a ready notice.
 */
package defPackage;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.ArtifactGroup;

import quanodor.LoadingView2;

public interface ArtifactView extends LoadingView2 {

    void showArtifact(Artifact artifact);

    void showArtifactDetail(ArtifactGroup artifactGroup);

    void onFinished();

    void isReady();

}
