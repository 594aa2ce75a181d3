/*
 * Presenter for a ranked list of artifacts that keeps the loaded list, a like made while logged
 * out, and the likes currently in flight. getPostRank and deleteArtifact each hand a coroutine to
 * runOnUI. The coroutine moves to the IO dispatcher for the repository call through FetchRankTask
 * or DeleteArtifactTask, then updates the artifacts list and the view when the result comes back.
 * likeArtifact either stores a pending like and asks for login, or submits the like while
 * recording it in pendingStates, so repeated taps are dropped until the callback clears the entry.
 * View calls go through a cast that gives null when the attached view is not a SquareView, and the
 * call is then skipped.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.util.LongSparseArray;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.CacheWindow;
import com.belsaren.quanodor.free.square.bean.ResultHolder;

import defPackage.AccountManager2;
import defPackage.ArtifactNavigator;
import defPackage.MissionDetailActivity;
import defPackage.SquareView;

import java.util.ArrayList;
import java.util.Collection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import defPackage.LoadingView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PostRankPresenter extends BasePresenterImpl implements ArtifactActions, ArtifactOpener {
    /**
     * List handed to the view; replaced by each loaded rank, shrunk by a successful delete and
     * cleared in onRelease.
     */
    private final ArrayList<Artifact> artifacts = new ArrayList<>();
    /**
     * Like made while logged out, stored as code 1 with the artifact id and the requested state;
     * restorePendingLike reads it and then clears it.
     */
    private StateTriple<Long, Boolean> getPendingMap;
    /**
     * Likes submitted but not yet answered, keyed by artifact id with the requested state; an
     * entry blocks a second submit for the same id.
     */
    private final LongSparseArray<Boolean> pendingStates = new LongSparseArray<>();

    /**
     * Static accessor through which the coroutine and callback classes reach the private list.
     */
    public static final ArrayList getArtifacts(PostRankPresenter presenter) {
        return presenter.artifacts;
    }

    public static final LongSparseArray getPendingStates(PostRankPresenter presenter) {
        return presenter.pendingStates;
    }

    @Override
    public void onArtifactAction(String currentId, int type, Artifact artifact, String data) {
    }

    @Override
    public void onRelease() {
        super.onRelease();
        this.artifacts.clear();
    }

    public void getPostRank() {
        // Loads the rank list off the main thread and hands the result to the view.
        @DebugMetadata(f = "PostRankPresenter.kt", l = 52, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.PostRankPresenter$getPostRank$1")
        final class LoadPostRankTask extends SuspendLambda implements Function2<Object, Object, Object> {
            /**
             * Locals saved across the suspension at withContext, so the state-1 branch can restore
             * them.
             */
            Object savedScope;
            Object savedView;
            /**
             * 0 starts the load; 1 resumes after the IO fetch has produced its result.
             */
            int label;
            private CoroutineScope scope;

            LoadPostRankTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object scopeObject, Continuation<?> completion) {
                LoadPostRankTask task = new LoadPostRankTask(completion);
                task.scope = (CoroutineScope) scopeObject;
                return (Continuation<Unit>) (Continuation) task;
            }

            @Override
            public final Object invoke(Object first, Object second) {
                return ((LoadPostRankTask) (Object) create(first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Sentinel that withContext returns when it has suspended; returning it hands
                // control back until the fetch resumes this body.
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = label;
                // Labeled blocks act as jumps: break done skips error handling, and break failed
                // goes to the toast with the caught ApiException.
                done: {
                    SquareView view;
                    ApiException error;
                    failed: {
                        if (state != 0) {
                            if (state != 1) {
                                throw new IllegalStateException(StringDecryptor.decrypt(""));
                            }
                            // Resumed with the result of the rank request.
                            view = (SquareView) savedView;
                            CoroutineScope restoredScope = (CoroutineScope) savedScope;
                            try {
                                if (false) {
                                    throw (ApiException) null;
                                }
                                // Rethrows a failure from the IO block; an ApiException becomes a
                                // toast, and any other throwable propagates out of the coroutine.
                                ResultKt.throwOnFailure(result);
                            } catch (ApiException e) {
                                error = e;
                                break failed;
                            }
                        } else {
                            ResultKt.throwOnFailure(result);
                            CoroutineScope currentScope = this.scope;
                            // A missing view, or one that is not a SquareView, ends the load
                            // before anything is shown.
                            LoadingView2 loadingView = PostRankPresenter.this.getView();
                            view = (SquareView) (!(loadingView instanceof SquareView) ? null : loadingView);
                            if (view == null) {
                                return Unit.INSTANCE;
                            }
                            view.showLoading();
                            // The network check comes before any request, so without a connection
                            // no IO work is started and the load-failed state is shown.
                            if (!NetworkUtils.isNetworkConnected(view.getHostContext())) {
                                view.showLoadFailed();
                                return Unit.INSTANCE;
                            }
                            try {
                                if (false) {
                                    throw (ApiException) null;
                                }
                                CoroutineContext context = (CoroutineContext) Dispatchers.getIO();
                                // The null completion does not matter, because invoke builds a new
                                // instance through create with the completion it is given.
                                Function2 block = new FetchRankTask(null);
                                // Scope and view are saved and label set to 1 before the call, so
                                // that if withContext suspends, the next invokeSuspend enters the
                                // state-1 branch with the view restored.
                                savedScope = currentScope;
                                savedView = view;
                                label = 1;
                                result = BuildersKt.withContext(context, block, this);
                                if (result == suspended) {
                                    return suspended;
                                }
                            } catch (ApiException e) {
                                error = e;
                                break failed;
                            }
                        }
                        try {
                            if (false) {
                                throw (ApiException) null;
                            }
                            ResultHolder rank = (ResultHolder) result;
                            // An unloaded holder shows the empty state and leaves the earlier
                            // artifacts list untouched.
                            if (!rank.isLoaded()) {
                                view.showEmpty();
                                break done;
                            }
                            // The list is replaced, not appended, so each load holds only the
                            // latest rank.
                            PostRankPresenter.getArtifacts(PostRankPresenter.this).clear();
                            PostRankPresenter.getArtifacts(PostRankPresenter.this).addAll((Collection) rank.getItems());
                            view.hideLoading();
                            CacheWindow cacheWindow = rank.getPager();
                            // The pager must be present for a loaded result; throwNpe raises a
                            // NullPointerException instead of passing null to the view.
                            if (cacheWindow == null) {
                                Intrinsics.throwNpe();
                            }
                            view.onMissionArtifacts(cacheWindow, PostRankPresenter.getArtifacts(PostRankPresenter.this));
                            break done;
                        } catch (ApiException e) {
                            error = e;
                        }
                    }
                    // An ApiException from the fetch or from handling the result ends here; a null
                    // message is swapped for an empty string before the toast.
                    String message = error.getErrorMessage();
                    view.showToast(message == null ? "" : message);
                }
                return Unit.INSTANCE;
            }
        }
        // The task is an inner class, so its view and list calls act on the presenter that created
        // it.
        runOnUI(new LoadPostRankTask(null));
    }

    /**
     * Reverts a like recorded while logged out: if a code-1 entry exists and abTest is false, the
     * view shows the opposite of the requested state for that artifact, with false as the third
     * argument.
     */
    public void restorePendingLike(boolean auth, boolean abTest) {
        StateTriple<Long, Boolean> pair = this.getPendingMap;
        if (pair != null) {
            if (pair.code == 1 && !abTest) {
                Long artifactId = pair.key;
                Boolean liked = pair.value;
                LoadingView2 view = getView();
                SquareView squareView = (SquareView) (!(view instanceof SquareView) ? null : view);
                if (squareView != null) {
                    squareView.onLikeChanged(artifactId.longValue(), !liked.booleanValue(), false);
                }
            }
        }
        // Cleared whether or not the revert ran, so a pending like is acted on at most once.
        this.getPendingMap = null;
    }

    @Override
    public void shareArtifact(Artifact artifact) {
        // A null artifact, or a view that is not a SquareView, makes this a no-op; openReportPage
        // follows the same rule.
        if (artifact != null) {
            LoadingView2 view = getView();
            SquareView squareView = (SquareView) (!(view instanceof SquareView) ? null : view);
            if (squareView != null) {
                squareView.shareArtifact(artifact);
            }
        }
    }

    @Override
    public void openArtifactUrl(Context context, long artifactId, String url, String source) {
        ArtifactNavigator.openArtifactById(context, artifactId, url, source);
    }

    @Override
    public void openLink(Context context, String url, String source) {
        // The context is cast to Activity, so callers must pass an Activity or the cast throws.
        SquareShareManager.getActionHandler().onOpen((Activity) context, url, source);
    }

    @Override
    public void openArtifactLink(Context context, Artifact artifact, String source, String channel) {
    }

    @Override
    public void openReportPage(Artifact artifact) {
        if (artifact != null) {
            LoadingView2 view = getView();
            SquareView squareView = (SquareView) (!(view instanceof SquareView) ? null : view);
            if (squareView != null) {
                squareView.openReportPage(artifact);
            }
        }
    }

    @Override
    public boolean isLoggedIn(Context context) {
        // Login state comes from the shared account manager, not from the context passed in.
        return AccountManager2.INSTANCE.isLoggedIn();
    }

    @Override
    public void likeArtifact(Artifact artifact, boolean liked) {
        // Final copies let the anonymous callback capture the arguments.
        final Artifact artifact2 = artifact;
        final boolean isLiked = liked;
        if (artifact2 == null) {
            return;
        }
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            // Remember the like so it can be restored once the user has logged in.
            this.getPendingMap = new StateTriple<>(1, Long.valueOf(artifact2.id), Boolean.valueOf(isLiked));
            LoadingView2 view = getView();
            SquareView squareView = (SquareView) (!(view instanceof SquareView) ? null : view);
            if (squareView != null) {
                squareView.onLoginRequired();
            }
        } else if (this.pendingStates.indexOfKey(artifact2.id) < 0) {
            // Recorded before submit, so the failure callback can read back the requested state.
            this.pendingStates.put(artifact2.id, Boolean.valueOf(isLiked));
            SquareRepository.getInstance().submit(artifact2, isLiked, new NetRequests.ResultCallback<Boolean>() {

                public void onLikeSuccess(boolean success) {
                    // Posts coded event 7 with the artifact id and 1 for a like or 0 for an
                    // unlike, e.g. {42, 1} after liking artifact 42, then frees the id for another
                    // request.
                    EventBusHelper.post(new EventBusHelper.CodedEvent(7, new Long[]{Long.valueOf(artifact2.id), Long.valueOf(isLiked ? 1L : 0L)}));
                    PostRankPresenter.getPendingStates(PostRankPresenter.this).remove(artifact2.id);
                }

                @Override
                public void onSuccess(Boolean liked) {
                    // The posted event carries the requested state captured at submit time, not
                    // this returned value.
                    onLikeSuccess(liked.booleanValue());
                }

                @Override
                public void onFailure2(int code, String error) {
                    // The requested state is read before the entry is removed, so the view can be
                    // set to its opposite; removing the entry allows a new attempt.
                    Boolean bool = (Boolean) PostRankPresenter.getPendingStates(PostRankPresenter.this).get(artifact2.id);
                    PostRankPresenter.getPendingStates(PostRankPresenter.this).remove(artifact2.id);
                    LoadingView2 view = PostRankPresenter.this.getView();
                    SquareView squareView = (SquareView) (!(view instanceof SquareView) ? null : view);
                    if (squareView != null) {
                        // Roll the like state shown by the view back.
                        squareView.onLikeChanged(artifact2.id, !bool.booleanValue(), false);
                    }
                }
            });
        }
    }

    @Override
    public void reportArtifactStatus(Context context, long artifactId, int type, String url, String source) {
        MissionDetailActivity.start(context, artifactId, type, url, source);
    }

    @Override
    public void deleteArtifact(Artifact artifact) {
        // Deletes the artifact off the main thread and updates the list on success.
        @DebugMetadata(f = "PostRankPresenter.kt", l = 165, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.PostRankPresenter$deleteMoment$1")
        final class DeleteMomentTask extends SuspendLambda implements Function2<Object, Object, Object> {
            /**
             * Artifact and scope saved across the suspension at withContext, for the state-1
             * branch.
             */
            Object savedScope;
            Object savedArtifact;
            int label;
            private CoroutineScope scope;

            DeleteMomentTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object scopeObject, Continuation<?> completion) {
                DeleteMomentTask task = new DeleteMomentTask(completion);
                task.scope = (CoroutineScope) scopeObject;
                return (Continuation<Unit>) (Continuation) task;
            }

            @Override
            public final Object invoke(Object first, Object second) {
                return ((DeleteMomentTask) (Object) create(first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = label;
                done: {
                    failed: {
                        Artifact target;
                        Exception error;
                        if (state != 0) {
                            if (state != 1) {
                                throw new IllegalStateException(StringDecryptor.decrypt(""));
                            }
                            // Resumed with the result of the delete request.
                            target = (Artifact) savedArtifact;
                            CoroutineScope restoredScope = (CoroutineScope) savedScope;
                            try {
                                // Unlike the rank load, any Exception is caught, so a failed
                                // delete shows the delete-failed state instead of propagating.
                                ResultKt.throwOnFailure(result);
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        } else {
                            ResultKt.throwOnFailure(result);
                            CoroutineScope currentScope = this.scope;
                            // The artifact comes from the enclosing method; a null one ends the
                            // task before any view or IO call.
                            target = artifact;
                            if (target == null) {
                                return Unit.INSTANCE;
                            }
                            LoadingView2 loadingView = PostRankPresenter.this.getView();
                            SquareView view = (SquareView) (!(loadingView instanceof SquareView) ? null : loadingView);
                            if (view != null) {
                                // The refresh indicator is shown before the IO call, and both the
                                // result path and the failure path hide it again when a SquareView
                                // is attached.
                                view.showRefreshing();
                            }
                            try {
                                CoroutineContext context = (CoroutineContext) Dispatchers.getIO();
                                Function2 block = new DeleteArtifactTask(target, null);
                                // State is saved and label set to 1 before withContext, so a
                                // suspended call resumes in the state-1 branch with the same
                                // artifact.
                                savedScope = currentScope;
                                savedArtifact = target;
                                label = 1;
                                result = BuildersKt.withContext(context, block, this);
                                if (result == suspended) {
                                    return suspended;
                                }
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        }
                        try {
                            // A value above zero counts as success: e.g. 1 removes the artifact
                            // and reports the shorter list, while 0 or a negative value shows the
                            // delete-failed message and keeps the list.
                            long removeCode = ((Number) result).longValue();
                            LoadingView2 loadingView = PostRankPresenter.this.getView();
                            SquareView view = (SquareView) (!(loadingView instanceof SquareView) ? null : loadingView);
                            if (view != null) {
                                view.hideRefreshing();
                                if (removeCode > 0L) {
                                    PostRankPresenter.getArtifacts(PostRankPresenter.this).remove(target);
                                    view.onArtifactRemoved(target, PostRankPresenter.getArtifacts(PostRankPresenter.this));
                                    break done;
                                }
                                view.showDeleteFailed();
                                break done;
                            }
                            // With no SquareView attached, the result is dropped and the list
                            // stays unchanged even after a successful delete.
                            return Unit.INSTANCE;
                        } catch (Exception e) {
                            error = e;
                        }
                    }
                    // Failure path: shows the delete-failed message, then hides the refresh
                    // indicator, fetching the view again for each call.
                    LoadingView2 loadingView = PostRankPresenter.this.getView();
                    SquareView view = (SquareView) (!(loadingView instanceof SquareView) ? null : loadingView);
                    if (view != null) {
                        view.showDeleteFailed();
                    }
                    LoadingView2 secondLoadingView = PostRankPresenter.this.getView();
                    SquareView secondView = (SquareView) (!(secondLoadingView instanceof SquareView) ? null : secondLoadingView);
                    if (secondView != null) {
                        secondView.hideRefreshing();
                    }
                }
                return Unit.INSTANCE;
            }
        }
        runOnUI(new DeleteMomentTask(null));
    }
}
