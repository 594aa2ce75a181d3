package defPackage;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.CacheWindow;

import java.util.List;

import quanodor.LoadingView2;

public interface SquareView extends LoadingView2 {

    void onLikeChanged(long likeValid, boolean unlikeError, boolean reportError);

    void onArtifactLoaded(Artifact artifact);

    void onArtifactsLoaded(Artifact artifact, List<Artifact> artifacts);

    void onMissionArtifacts(CacheWindow cacheWindow, List<Artifact> artifacts);

    void onArtifactDeleted(Artifact artifact);

    void showEmpty();

    void showRefreshing();

    void hideRefreshing();

    void onLoadFailed();

}
