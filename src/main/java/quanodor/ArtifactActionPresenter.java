/*
 * Handles like, share, delete and report actions on square artifacts for a SquareActivity, and
 * identifies each artifact by its timestamp. Views reach it through ArtifactListener, which holds
 * the presenter weakly and also forwards list loads to the SquareDataLoader. Likes go through
 * SquareRepository with at most one request in flight per artifact, tracked in pendingLikes, and a
 * failed like reverts the item on the activity's list. A like tried while logged out is parked in
 * pendingLike until finishPendingLike settles it. release cancels the loader's requests and the
 * last delete callback.
 */
package quanodor;

import android.util.LongSparseArray;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Artifact;

import java.lang.ref.WeakReference;

import defPackage.AccountLoginActivity;
import defPackage.AccountManager2;
import defPackage.SquareActivity;
import defPackage.TransitionNavigator;

/**
 * 作品相关事件的响应类
 */
public class ArtifactActionPresenter {

    private static final String TAG = StringDecryptor.decrypt("");

    private SquareActivity activity;
    private ArtifactListener listener;
    // 加载器
    private SquareDataLoader dataLoader;
    // 正在等待的喜欢请求
    private LongSparseArray<Boolean> pendingLikes = new LongSparseArray<>();
    // 正在等待登录数据临时保存
    private StateTriple<Long, Boolean> pendingLike;
    /**
     * Id returned by the last delete submit, kept so release can cancel its callback; it stays 0
     * until a delete is made.
     */
    private long deleteRequestId;

    public ArtifactActionPresenter(SquareActivity activity) {
        this.activity = activity;
        dataLoader = new SquareDataLoader();
        // The listener holds only a weak reference to this presenter, so handing it to views does
        // not keep the presenter alive.
        listener = new ArtifactListener(this);
    }

    /**
     * Reached only through ArtifactListener.forwardAction; starts a first-page load of missions
     * and artifacts.
     */
    private void recordAction(SquareDataLoader.LoadCallback loadCallback, boolean loginRequired) {
        dataLoader.load(loadCallback, loginRequired);
    }

    /**
     * Reached only through ArtifactListener.forwardEvent; asks the loader for the next page of
     * artifacts.
     */
    private void recordEvent(SquareDataLoader.ListCallback listCallback) {
        dataLoader.loadMore(listCallback);
    }

    // 登录提示
    private void showMessage(String msg) {
        // Opens the login screen for a result with request code 1001 and shows msg as the prompt.
        AccountLoginActivity.start(activity, 1001, msg);
    }

    public void likeArtifact(Artifact artifact, boolean liked) {
        // When logged out, nothing is sent. The request is parked in pendingLike with code 1 and
        // the login screen is shown. A second logged-out tap overwrites the earlier one.
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            pendingLike = new StateTriple<>(1, artifact.getTimestamp(), liked);
            showMessage(StringDecryptor.decrypt(""));
            return;
        }
        // A request for this artifact is already in flight, so repeat taps are ignored until its
        // callback removes the entry.
        if (pendingLikes.indexOfKey(artifact.getTimestamp()) >= 0) {
            return;
        }
        pendingLikes.put(artifact.getTimestamp(), liked);
        // The callback holds the presenter weakly and clears or reverts this entry when the server
        // answers.
        SquareRepository.getInstance().submit(artifact, liked, new LikeResultCallback(this, artifact.getTimestamp()));
    }

    public void shareArtifact(Artifact artifact) {
        ShareHelper.shareArtifact(activity, artifact, 1);
    }

    public void deleteArtifact(Artifact artifact) {
        // Shows a progress dialog while the request runs; both callbacks below end with
        // activity.isReady() while the activity is still alive.
        activity.showLoadingDialog(activity.getResources().getString(R.string.deleting));
        deleteRequestId = SquareRepository.getInstance().submit(artifact, new NetRequests.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                onDeleteSuccess(data);
            }

            public void onDeleteSuccess(Boolean data) {
                // Toasts use the application context so they can still show while the activity is
                // finishing; list changes are skipped in that case.
                ToastUtils.showToastResource(activity.getApplicationContext(), R.string.square_user_delete_ret_tip_succeed);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.isReady();
                // Removes the deleted artifact from the activity's list by its timestamp.
                activity.onFinished().removeArtifact(artifact.getTimestamp());
            }

            @Override
            public void onFailure2(int errorCode, String msg) {
                ToastUtils.showToastResource(activity.getApplicationContext(), R.string.square_user_delete_ret_tip_failed);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.isReady();
            }
        });
    }

    public void openReportPage(Artifact artifact) {
        // Passes -1 as the mission id for an artifact that belongs to no mission.
        TransitionNavigator.openWithTransition(activity, artifact.getTimestamp(), artifact.getMission() == null ? -1 : artifact.getMission().getId());
    }

    public ArtifactListener getListener() {
        return this.listener;
    }

    /**
     * 完成等待的喜欢请求
     */
    public void finishPendingLike(boolean granted, boolean fromSquare) {
        applyPendingLike(fromSquare);
    }

    /**
     * Settles the like parked while logged out. If granted is false, the artifact on the list is
     * set back to the opposite of the parked state. Example: a parked like of true for id 42 gives
     * updateArtifact(42, false, false). pendingLike is cleared afterwards whatever its code, so
     * each parked like is settled once.
     */
    private void applyPendingLike(boolean granted) {
        if (pendingLike != null && pendingLike.code == 1) {
            long id = pendingLike.key;
            boolean like = pendingLike.value;
            if (!granted) {
                activity.onFinished().updateArtifact(id, !like, false);
            }
        }
        pendingLike = null;
    }

    /**
     * Cancels the loader's mission and artifact requests and the last delete callback; like
     * callbacks are not cancelled, but they hold the presenter weakly.
     */
    public void release() {
        if (dataLoader != null) {
            dataLoader.cancelRequests();
        }
        NetRequests.cancelCallbacks(new long[]{deleteRequestId});
    }

    /**
     * Forwards each action to the presenter while it is still reachable; once the presenter has
     * been collected, each forwarding call is silently dropped.
     */
    public static class ArtifactListener extends BaseArtifactActions {
        private WeakReference<ArtifactActionPresenter> ownerRef;

        private ArtifactListener(ArtifactActionPresenter owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void shareArtifact(Artifact artifact) {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            ownerRef.get().shareArtifact(artifact);
        }

        @Override
        public void likeArtifact(Artifact artifact, boolean liked) {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            ownerRef.get().likeArtifact(artifact, liked);
        }

        @Override
        public void deleteArtifact(Artifact artifact) {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            ownerRef.get().deleteArtifact(artifact);
        }

        @Override
        public void openReportPage(Artifact artifact) {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            ownerRef.get().openReportPage(artifact);
        }

        public void forwardAction(SquareDataLoader.LoadCallback loadCallback, boolean loginRequired) {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            ownerRef.get().recordAction(loadCallback, loginRequired);
        }

        public void forwardEvent(SquareDataLoader.ListCallback listCallback) {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            ownerRef.get().recordEvent(listCallback);
        }

        public ArtifactActionPresenter getOwner() {
            // Returns null once the presenter has been collected.
            return ownerRef.get();
        }

        public void showEmptyTip() {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            // Shows the login prompt with a message of its own.
            ownerRef.get().showMessage(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Carries the artifact timestamp so the answer can be matched to its pendingLikes entry, and
     * holds the presenter weakly.
     */
    private static class LikeResultCallback implements NetRequests.ResultCallback<Boolean> {
        private WeakReference<ArtifactActionPresenter> ownerRef;
        private long artifactId;

        private LikeResultCallback(ArtifactActionPresenter owner, long artifactId) {
            this.ownerRef = new WeakReference<>(owner);
            this.artifactId = artifactId;
        }

        @Override
        public void onSuccess(Boolean like) {
            onLikeSuccess(like);
        }

        public void onLikeSuccess(Boolean like) {
            // The event with code 7 and payload [id, 1 or 0] is posted before the owner checks, so
            // subscribers hear of the like even when the activity is gone.
            EventBusHelper.post(new EventBusHelper.CodedEvent(7, new Long[]{artifactId, like ? 1L : 0L}));
            ArtifactActionPresenter owner = ownerRef != null && ownerRef.get() != null ? ownerRef.get() : null;
            if (owner == null) {
                return;
            }
            if (owner.activity.isFinishing() || owner.activity.isDestroyed()) {
                return;
            }
            // Removing the entry lets the artifact be liked or unliked again.
            owner.pendingLikes.remove(artifactId);
        }

        @Override
        public void onFailure2(int errorCode, String msg) {
            ArtifactActionPresenter owner = ownerRef != null && ownerRef.get() != null ? ownerRef.get() : null;
            if (owner == null) {
                return;
            }
            if (owner.activity.isFinishing() || owner.activity.isDestroyed()) {
                return;
            }
            // Reverts the list item to the opposite of the requested state, and a missing entry
            // gives false. Example: a failed like of true sets liked back to false.
            Boolean like = owner.pendingLikes.get(artifactId);
            owner.pendingLikes.remove(artifactId);
            owner.activity.onFinished().updateArtifact(artifactId, like != null && !like, false);
        }
    }
}
