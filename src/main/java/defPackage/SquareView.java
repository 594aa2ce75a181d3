/*
 * Screen contract for the square feed. It covers like-state changes, sharing, removal along with
 * the remaining list, and mission artifacts for a cache window. It also covers opening the report
 * page, a delete failure, showing and hiding the refresh indicator, and a login prompt.
 */
package defPackage;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.CacheWindow;

import java.util.List;

import quanodor.LoadingView2;

public interface SquareView extends LoadingView2 {

    void onLikeChanged(long likeValid, boolean unlikeError, boolean reportError);

    void shareArtifact(Artifact artifact);

    void onArtifactRemoved(Artifact artifact, List<Artifact> artifacts);

    void onMissionArtifacts(CacheWindow cacheWindow, List<Artifact> artifacts);

    void openReportPage(Artifact artifact);

    void showDeleteFailed();

    void showRefreshing();

    void hideRefreshing();

    void onLoginRequired();

}
