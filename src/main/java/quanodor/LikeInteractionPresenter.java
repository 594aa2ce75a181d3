/*
 * Carries out the user's actions on artifacts of the square feed (share, like, delete, report and
 * opening links) and reports results to the view when the view implements ArtifactCallback. A like
 * from a logged-out user is kept in pendingLike while login is started, and flushPendingLike later
 * reverts it in the view. A like from a logged-in user is sent only if none is in flight for the
 * same artifact; likeStates holds the requested value until LikeCallback posts the result or
 * reverts the view. After onRelease the activity is gone, so actions that need it throw and delete
 * callbacks stop early.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.util.LongSparseArray;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Artifact;

import defPackage.AccountLoginActivity;
import defPackage.ArtifactCallback;
import defPackage.MissionDetailActivity;
import defPackage.TransitionNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class LikeInteractionPresenter extends BasePresenterImpl implements ArtifactActions {
    /**
     * A like tried while logged out, held as code 1, the artifact id and the requested value;
     * cleared by flushPendingLike.
     */
    private StateTriple<Long, Boolean> pendingLike;
    private Activity activity;
    /**
     * Maps an artifact id to its requested like value, present only while that artifact's like
     * request runs.
     */
    private final LongSparseArray<Boolean> likeStates;

    public LikeInteractionPresenter(Activity activity) {
        this.activity = activity;
        this.likeStates = new LongSparseArray<>();
    }

    /**
     * Static accessors through which the inner callbacks reach the presenter's state.
     */
    public static final LongSparseArray<Boolean> getLikeStates(LikeInteractionPresenter presenter) {
        return presenter.likeStates;
    }

    public static final Activity getActivity(LikeInteractionPresenter presenter) {
        return presenter.activity;
    }

    @Override
    public void shareArtifact(Artifact artifact) {
        Intrinsics.checkParameterIsNotNull(artifact, StringDecryptor.decrypt(""));
        Activity activity = this.activity;
        if (activity == null) {
            // Intrinsics.throwNpe throws a NullPointerException, so this fails once onRelease has
            // cleared the activity.
            Intrinsics.throwNpe();
        }
        ShareHelper.shareArtifact((Context) activity, artifact, 1);
    }

    @Override
    public void likeArtifact(Artifact artifact, boolean like) {
        Intrinsics.checkParameterIsNotNull(artifact, StringDecryptor.decrypt(""));
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        // Logged in means an account is stored for the application context.
        if (!AccountDbHelper.hasAccount(activity.getApplicationContext())) {
            // Remember the like so it can be reverted in the view if login does not happen
            pendingLike = new StateTriple<>(1, artifact.id, like);
            // The like is not sent; the login screen is started instead.
            showLoginTip(StringDecryptor.decrypt(""));
        } else if (this.likeStates.indexOfKey(artifact.id) >= 0) {
            // A like request for this artifact is still running
        } else {
            // Recorded before submitting, so a second tap on the same artifact finds the key above
            // and sends nothing until the callback removes it.
            this.likeStates.put(artifact.id, like);
            SquareRepository.getInstance().submit(artifact, like, new LikeCallback(artifact.id));
        }
    }

    public void flushPendingLike(boolean requested, boolean shown) {
        StateTriple<Long, Boolean> pending = this.pendingLike;
        // Only a pending like (code 1) is reverted, and only when shown is false; pendingLike is
        // cleared in every case. Example: a like (true) on artifact 42 makes the view show 42 as
        // not liked.
        if (pending != null && pending.code == 1 && !shown) {
            Long first = pending.key;
            Boolean second = pending.value;
            LoadingView2 loadingView = (LoadingView2) getView();
            // A view that does not implement ArtifactCallback gets no update.
            ArtifactCallback callback = loadingView instanceof ArtifactCallback ? (ArtifactCallback) loadingView : null;
            if (callback != null) {
                Intrinsics.checkExpressionValueIsNotNull(first, StringDecryptor.decrypt(""));
                callback.onStateChanged(first.longValue(), !second.booleanValue(), false);
            }
        }
        this.pendingLike = null;
    }

    @Override
    public void deleteArtifact(Artifact artifact) {
        Intrinsics.checkParameterIsNotNull(artifact, StringDecryptor.decrypt(""));
        LoadingView2 loadingView = (LoadingView2) getView();
        ArtifactCallback callback = loadingView instanceof ArtifactCallback ? (ArtifactCallback) loadingView : null;
        if (callback != null) {
            // The loading state started here is ended on both success and failure, as long as the
            // activity is still held.
            callback.onLoadStart();
        }
        SquareRepository.getInstance().submit(artifact, new NetRequests.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean deleted) {
                onDeleted(deleted.booleanValue());
            }

            public void onDeleted(boolean succeed) {
                ToastUtils.showToastResource(AppContext.getAppContext(), R.string.square_user_delete_ret_tip_succeed);
                // Posts event code 5 with the artifact id before the view is touched, so it goes
                // out even when the screen is gone.
                EventBusHelper.post(new EventBusHelper.CodedEvent(5, Long.valueOf(artifact.id)));
                Activity activity = LikeInteractionPresenter.getActivity(LikeInteractionPresenter.this);
                if (activity == null) {
                    return;
                }
                // The view is updated only while the activity is neither finishing nor destroyed.
                if (!activity.isFinishing()) {
                    Activity activity2 = LikeInteractionPresenter.getActivity(LikeInteractionPresenter.this);
                    if (activity2 == null) {
                        Intrinsics.throwNpe();
                    }
                    if (!activity2.isDestroyed()) {
                        LoadingView2 loadingView = (LoadingView2) LikeInteractionPresenter.this.getView();
                        ArtifactCallback callback = loadingView instanceof ArtifactCallback ? (ArtifactCallback) loadingView : null;
                        if (callback != null) {
                            callback.onLoadEnd();
                        }
                    }
                }
            }

            @Override
            public void onFailure2(int code, String msg) {
                ToastUtils.showToastResource(AppContext.getAppContext(), R.string.square_user_delete_ret_tip_failed);
                Activity activity = LikeInteractionPresenter.getActivity(LikeInteractionPresenter.this);
                if (activity == null) {
                    return;
                }
                // On failure the loading state ends whenever the activity is still held, without
                // the finishing check used on success.
                LoadingView2 loadingView = (LoadingView2) LikeInteractionPresenter.this.getView();
                ArtifactCallback callback = loadingView instanceof ArtifactCallback ? (ArtifactCallback) loadingView : null;
                if (callback != null) {
                    callback.onLoadEnd();
                }
                Activity activity2 = LikeInteractionPresenter.getActivity(LikeInteractionPresenter.this);
                if (activity2 == null) {
                    Intrinsics.throwNpe();
                }
                if (!activity2.isFinishing()) {
                    Activity activity3 = LikeInteractionPresenter.getActivity(LikeInteractionPresenter.this);
                    if (activity3 == null) {
                        Intrinsics.throwNpe();
                    }
                    if (activity3.isDestroyed()) {
                    }
                }
            }
        });
    }

    @Override
    public void openReportPage(Artifact artifact) {
        Intrinsics.checkParameterIsNotNull(artifact, StringDecryptor.decrypt(""));
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        long id = artifact.id;
        // An artifact without a mission passes -1 in place of the user id.
        TransitionNavigator.openWithTransition(activity, id, artifact.getMission() == null ? -1L : artifact.getMission().getUserId());
    }

    @Override
    public void reportArtifactStatus(Context context, long artifactId, int status, String source, String itemId) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(source, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(itemId, StringDecryptor.decrypt(""));
        MissionDetailActivity.start(context, artifactId, status, source, itemId);
    }

    @Override
    public boolean isLoggedIn(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        return AccountDbHelper.hasAccount(context.getApplicationContext());
    }

    @Override
    public void onRelease() {
        // Drops the activity reference; after this, share, like and report throw, and delete
        // callbacks return early.
        this.activity = (Activity) null;
    }

    private final void showLoginTip(String itemId) {
        // Opens the login screen with the code 20001 and the given item id.
        AccountLoginActivity.start(this.activity, 20001, itemId);
    }

    @Override
    public void onArtifactAction(String id, int index, Artifact artifact, String source) {
        Intrinsics.checkParameterIsNotNull(id, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(artifact, StringDecryptor.decrypt(""));
        LoadingView2 loadingView = (LoadingView2) getView();
        ArtifactCallback callback = loadingView instanceof ArtifactCallback ? (ArtifactCallback) loadingView : null;
        if (callback != null) {
            callback.onArtifactChanged(index, artifact);
        }
    }

    @Override
    public void openLink(Context context, String id, String source) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // The context has to be an Activity; otherwise the cast fails.
        SquareShareManager.getActionHandler().onOpen((Activity) context, id, source);
    }

    @Override
    public void openArtifactUrl(Context context, long artifactId, String source, String itemId) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
    }

    @Override
    public void openArtifactLink(Context context, Artifact artifact, String source, String itemId) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(artifact, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(source, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(itemId, StringDecryptor.decrypt(""));
    }

    /**
     * Result handler for one like request, bound to its artifact id.
     */
    public final class LikeCallback implements NetRequests.ResultCallback<Boolean> {
        private final long artifactId;

        public LikeCallback(long artifactId) {
            this.artifactId = artifactId;
        }

        @Override
        public void onSuccess(Boolean result) {
            onLikeResult(result.booleanValue());
        }

        public void onLikeResult(boolean like) {
            // Posts event code 7 with {artifact id, 1 or 0} taken from the reported result.
            // Example: a successful like on artifact 42 gives {42, 1}.
            EventBusHelper.post(new EventBusHelper.CodedEvent(7, new Long[]{Long.valueOf(this.artifactId), Long.valueOf(like ? 1L : 0L)}));
            // Removing the entry lets the next like of this artifact be sent.
            LikeInteractionPresenter.getLikeStates(LikeInteractionPresenter.this).remove(this.artifactId);
        }

        @Override
        public void onFailure2(int code, String msg) {
            // Read before removal, so the view can be set back to the opposite of the value that
            // was requested.
            Boolean state = (Boolean) LikeInteractionPresenter.getLikeStates(LikeInteractionPresenter.this).get(this.artifactId);
            LikeInteractionPresenter.getLikeStates(LikeInteractionPresenter.this).remove(this.artifactId);
            LoadingView2 loadingView = (LoadingView2) LikeInteractionPresenter.this.getView();
            ArtifactCallback callback = loadingView instanceof ArtifactCallback ? (ArtifactCallback) loadingView : null;
            if (callback != null) {
                callback.onStateChanged(this.artifactId, !state.booleanValue(), false);
            }
        }
    }
}
