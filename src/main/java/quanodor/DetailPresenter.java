/*
 * Loads artwork data through the shared SquareRepository and passes results to the attached view,
 * but only when that view is an ArtifactView. Each public method starts one asynchronous request
 * with an anonymous callback. The callback looks the view up again when the answer arrives, so a
 * view that is gone or of another type gets no update. loadArtifactWithKey ignores failures, while
 * loadArtifact drives a loading indicator and chooses between two failure paths by error code.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.ArtifactGroup;

import defPackage.ArtifactView;
import kotlin.jvm.internal.Intrinsics;

/**
 * 作品详情Presenter
 */
public final class DetailPresenter extends BasePresenterImpl {

    /**
     * 获取用户相关的作品
     *
     * @param userId     用户Id
     * @param artifactId 制品ID
     */
    public final void loadArtifactWithKey(long userId, String artifactId) {
        // userId and the artifactId string go straight to the repository, and the view shows
        // nothing until the group comes back.
        SquareRepository.getInstance().fetchUserArtworks(userId, artifactId, new NetRequests.ResultCallback<ArtifactGroup>() {
            @Override
            public void onSuccess(ArtifactGroup artifacts) {
                onArtifactGroupLoaded(artifacts);
            }

            public void onArtifactGroupLoaded(ArtifactGroup artifacts) {
                // A null group stops here with an exception before the view is touched.
                Intrinsics.checkNotNullParameter(artifacts, StringDecryptor.decrypt(""));
                LoadingView2 view = DetailPresenter.this.getView();
                ArtifactView artifactView = view instanceof ArtifactView ? (ArtifactView) view : null;
                if (artifactView != null) {
                    artifactView.showArtifactDetail(artifacts);
                }
            }

            @Override
            public void onFailure2(int errorCode, String msg) {
                // Nothing to do
            }
        });
    }

    /**
     * 获取单个制品信息
     *
     * @param artifactId 制品ID
     */
    public final void loadArtifact(long artifactId) {
        // onFinished runs before showLoading, so the view's previous state is closed before the
        // new loading state appears. Each step reads getView again and is skipped if the view is
        // missing or is not an ArtifactView.
        LoadingView2 view = getView();
        ArtifactView artifactView = view instanceof ArtifactView ? (ArtifactView) view : null;
        if (artifactView != null) {
            artifactView.onFinished();
        }
        view = getView();
        artifactView = view instanceof ArtifactView ? (ArtifactView) view : null;
        if (artifactView != null) {
            artifactView.showLoading();
        }
        SquareRepository.getInstance().fetchArtifactDetail(artifactId, new NetRequests.ResultCallback<Artifact>() {
            @Override
            public void onSuccess(Artifact artifact) {
                onArtifactLoaded(artifact);
            }

            public void onArtifactLoaded(final Artifact artifact) {
                Intrinsics.checkNotNullParameter(artifact, StringDecryptor.decrypt(""));
                LoadingView2 view = DetailPresenter.this.getView();
                ArtifactView artifactView = view instanceof ArtifactView ? (ArtifactView) view : null;
                // hideLoading comes before showArtifact, so the content replaces the loading state
                // rather than appearing under it.
                if (artifactView != null) {
                    artifactView.hideLoading();
                }
                if (artifactView != null) {
                    artifactView.showArtifact(artifact);
                }
            }

            @Override
            public void onFailure2(int errorCode, String msg) {
                LoadingView2 view = DetailPresenter.this.getView();
                ArtifactView artifactView = view instanceof ArtifactView ? (ArtifactView) view : null;
                // Codes -992 and -993 take a separate path: the view gets isReady, and
                // showLoadFailed is not called.
                if (errorCode == -992 || errorCode == -993) {
                    if (artifactView != null) {
                        artifactView.isReady();
                    }
                    return;
                }
                if (artifactView != null) {
                    artifactView.showLoadFailed();
                }
            }
        });
    }
    /**
     * The presenter holds no state of its own, so there is nothing to release here.
     */
    @Override
    public void onRelease() {

    }
}
