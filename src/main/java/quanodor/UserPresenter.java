/*
 * Presenter for a paged list of users fetched by type. updateState hands a coroutine to runOnUI;
 * it picks the request cursor from the load mode, fetches a page of 20 on the IO dispatcher,
 * merges the page into users and drives the UserListView. A first load with users already present
 * returns at once. A refresh or first load resets lastCursor to -1 and starts from 0 for type 3 or
 * from 1 for other types, while a next-page load continues from cursor. users is emptied on
 * release or by clearUsers, which lets the first load fetch again.
 */
package quanodor;

import defPackage.UserListView;
import defPackage.UserRightInterest;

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
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class UserPresenter extends BasePresenterImpl implements ArtifactStateView {
    /**
     * Sent as the last argument of each page request; -1 on a fresh start, then the total reported
     * by the previous non-empty page.
     */
    private long lastCursor = -1L;
    /**
     * Start of the next page, set to the last id of each non-empty page and read only in next-page
     * mode.
     */
    private long cursor;
    private final ArrayList<UserRightInterest> users = new ArrayList<>();

    /**
     * Static accessors through which the nested task classes reach the private list and cursors.
     */
    public static final ArrayList getUsers(UserPresenter presenter) {
        return presenter.users;
    }

    public static final void setLastCursor(UserPresenter presenter, long lastCursor) {
        presenter.lastCursor = lastCursor;
    }

    public static final long getLastCursor(UserPresenter presenter) {
        return presenter.lastCursor;
    }

    public static final void setCursor(UserPresenter presenter, long cursor) {
        presenter.cursor = cursor;
    }

    public static final long getCursor(UserPresenter presenter) {
        return presenter.cursor;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        this.users.clear();
    }

    /**
     * Lets the next first load (null auth) fetch again, since that mode returns early while users
     * is not empty.
     */
    public final void clearUsers() {
        this.users.clear();
    }

    @Override
    public void updateState(String userId, int type, Boolean auth, long onceClick, long abtest) {
        // A null auth means a first load, false a refresh and true loading the next page.
        @DebugMetadata(f = "UserPresenter.kt", l = 62, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.UserPresenter$getUserListByType$1")
        final class LoadUserListTask extends SuspendLambda implements Function2<Object, Object, Object> {
            /**
             * Scope and request cursor saved across the suspension at withContext.
             */
            Object savedScope;
            long savedCursor;
            /**
             * 0 starts the load; 1 resumes once the IO fetch has a result.
             */
            int label;
            private CoroutineScope scope;

            LoadUserListTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object scopeObject, Continuation<?> completion) {
                LoadUserListTask task = new LoadUserListTask(completion);
                task.scope = (CoroutineScope) scopeObject;
                return (Continuation<Unit>) (Continuation) task;
            }

            @Override
            public final Object invoke(Object first, Object second) {
                return ((LoadUserListTask) (Object) create(first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = this.label;
                done: {
                    ApiException error;
                    failed: {
                        if (state != 0) {
                            if (state != 1) {
                                throw new IllegalStateException(StringDecryptor.decrypt(""));
                            }
                            // Resumed with the result of the user list request.
                            long restoredCursor = savedCursor;
                            CoroutineScope restoredScope = (CoroutineScope) savedScope;
                            try {
                                if (false) {
                                    throw (ApiException) null;
                                }
                                // Rethrows a failure from the IO block; only an ApiException is
                                // reported to the view, and anything else propagates.
                                ResultKt.throwOnFailure(result);
                            } catch (ApiException e) {
                                error = e;
                                break failed;
                            }
                        } else {
                            ResultKt.throwOnFailure(result);
                            CoroutineScope currentScope = scope;
                            // A first load is skipped when users are already present, leaving the
                            // shown list as it is.
                            if (auth == null && !UserPresenter.getUsers(UserPresenter.this).isEmpty()) {
                                return Unit.INSTANCE;
                            }
                            // Only the first load shows the full loading state; refresh and
                            // next-page loads keep the current list visible.
                            if (auth == null) {
                                LoadingView2 view = UserPresenter.this.getView();
                                if (view != null) {
                                    view.showLoading();
                                }
                            }
                            Boolean loadMode = auth;
                            long requestCursor;
                            // Next-page mode (true) continues from cursor; null or false restart:
                            // e.g. type 3 requests from 0 and type 1 from 1, with lastCursor reset
                            // to -1 either way.
                            if (loadMode != null && !Intrinsics.areEqual(loadMode, Boxing.boxBoolean(false))) {
                                requestCursor = UserPresenter.getCursor(UserPresenter.this);
                            } else {
                                UserPresenter.setLastCursor(UserPresenter.this, -1L);
                                if (type == 3) {
                                    requestCursor = 0L;
                                } else {
                                    requestCursor = 1L;
                                }
                            }
                            try {
                                if (false) {
                                    throw (ApiException) null;
                                }
                                CoroutineContext context = (CoroutineContext) Dispatchers.getIO();
                                // Copied into an effectively final local so the nested fetch task
                                // can capture it.
                                long cursor = requestCursor;
                                @DebugMetadata(f = "UserPresenter.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.UserPresenter$getUserListByType$1$resData$1")
                                final class FetchUserListTask extends SuspendLambda implements Function2<Object, Object, Object> {
                                    int label;
                                    private CoroutineScope scope;

                                    FetchUserListTask(Continuation completion) {
                                        super(2, completion);
                                    }

                                    @Override
                                    public final Object invokeSuspend(Object innerResult) {
                                        try {
                                            IntrinsicsKt.getCOROUTINE_SUSPENDED();
                                            if (label != 0) {
                                                throw new IllegalStateException(StringDecryptor.decrypt(""));
                                            }
                                            ResultKt.throwOnFailure(innerResult);
                                            CoroutineScope innerScope = scope;
                                            // Asks for 20 items per page; lastCursor is read when
                                            // the fetch runs on IO, after any reset above.
                                            return SquareRequester.getInstance().requestPage(type, cursor, 20, userId, onceClick, abtest, UserPresenter.getLastCursor(UserPresenter.this));
                                        } catch (Throwable thrown) {
                                            throw sneakyThrow(thrown);
                                        }
                                    }

                                    @Override
                                    public final Object invoke(Object first, Object second) {
                                        return ((FetchUserListTask) (Object) create(first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
                                    }

                                    @Override
                                    public final Continuation<Unit> create(Object scopeObject, Continuation<?> completion) {
                                        FetchUserListTask task = new FetchUserListTask(completion);
                                        task.scope = (CoroutineScope) scopeObject;
                                        return (Continuation<Unit>) (Continuation) task;
                                    }

                                    // Rethrows any throwable without declaring it.
                                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                                        throw (T) thrown;
                                    }
                                }
                                Function2 block = new FetchUserListTask(null);
                                // State is saved and label set to 1 before withContext, so a
                                // suspended call resumes in the state-1 branch.
                                savedScope = currentScope;
                                savedCursor = requestCursor;
                                this.label = 1;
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
                            PagedList page = (PagedList) result;
                            LoadingView2 loadingView = UserPresenter.this.getView();
                            UserListView userList = (UserListView) (!(loadingView instanceof UserListView) ? null : loadingView);
                            if (userList != null) {
                                // A page with items advances the cursors, e.g. last id 9876 and
                                // total 40 make the next page start at 9876 and send 40 back with
                                // that request.
                                if (page.hasItems()) {
                                    UserPresenter.setCursor(UserPresenter.this, page.getLastId());
                                    UserPresenter.setLastCursor(UserPresenter.this, page.getTotal());
                                    // Restart modes replace the list; next-page mode appends to
                                    // it.
                                    if (auth == null || Intrinsics.areEqual(auth, Boxing.boxBoolean(false))) {
                                        UserPresenter.getUsers(UserPresenter.this).clear();
                                    }
                                    UserPresenter.getUsers(UserPresenter.this).addAll((Collection) page.getItems());
                                    Boolean loadMode = auth;
                                    if (loadMode == null) {
                                        userList.hideLoading();
                                    } else if (Intrinsics.areEqual(loadMode, Boxing.boxBoolean(false))) {
                                        userList.showResult(Boxing.boxBoolean(true), null);
                                    }
                                    // The first argument is true while the page is not the last;
                                    // showUsers then receives the whole merged list and the page
                                    // index.
                                    userList.showError(Boxing.boxBoolean(!page.isEndReached()), null);
                                    userList.showUsers(UserPresenter.getUsers(UserPresenter.this), page.getPageIndex());
                                    break done;
                                }
                                // Empty page: a first load shows the empty state, next page passes
                                // false to showError, refresh passes false to showResult, and the
                                // cursors stay as they were.
                                Boolean loadMode = auth;
                                if (loadMode == null) {
                                    userList.showEmpty();
                                    break done;
                                }
                                if (Intrinsics.areEqual(loadMode, Boxing.boxBoolean(true))) {
                                    userList.showError(Boxing.boxBoolean(false), null);
                                    break done;
                                }
                                if (Intrinsics.areEqual(loadMode, Boxing.boxBoolean(false))) {
                                    userList.showResult(Boxing.boxBoolean(false), null);
                                }
                                break done;
                            }
                            // With no UserListView attached, the page is dropped and users stays
                            // unchanged.
                            return Unit.INSTANCE;
                        } catch (ApiException e) {
                            error = e;
                        }
                    }
                    // A failure from the fetch or from handling the page is reported per mode:
                    // load-failed for a first load, and the error message through showError or
                    // showResult for next page or refresh.
                    LoadingView2 loadingView = UserPresenter.this.getView();
                    UserListView userList = (UserListView) (!(loadingView instanceof UserListView) ? null : loadingView);
                    if (userList == null) {
                        return Unit.INSTANCE;
                    }
                    Boolean loadMode = auth;
                    if (loadMode == null) {
                        userList.showLoadFailed();
                    } else if (Intrinsics.areEqual(loadMode, Boxing.boxBoolean(true))) {
                        userList.showError(null, error.getErrorMessage());
                    } else if (Intrinsics.areEqual(loadMode, Boxing.boxBoolean(false))) {
                        userList.showResult(null, error.getErrorMessage());
                    }
                }
                return Unit.INSTANCE;
            }
        }
        runOnUI(new LoadUserListTask(null));
    }
}
