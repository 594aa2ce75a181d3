package quanodor;

import defPackage.UserListView;
import defPackage.UserRightInterest;

import java.util.ArrayList;
import java.util.Collection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class UserPresenter extends BasePresenterImpl implements StateUpdater {
    private long lastCursor = -1L;
    private long cursor;
    private final ArrayList<UserRightInterest> users = new ArrayList<>();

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

    public final void clearUsers() {
        this.users.clear();
    }

    @Override
    public void getUserListByType(String userId, int type, Boolean auth, long onceClick, long abtest) {
        // A null auth means a first load, false a refresh and true loading the next page.
        @ccc(b = "UserPresenter.kt", c = 62, d = "invokeSuspend", e = "com.fennomex.camera.lite.square.present.impl.UserPresenter$getUserListByType$1")
        final class LoadUserListTask extends cch implements cdg {
            Object savedScope;
            long savedCursor;
            int label;
            private CoroutineScope scope;

            LoadUserListTask(cbo completion) {
                super(2, completion);
            }

            @Override
            public final cbo<bzv> a(Object scopeObject, cbo<?> completion) {
                LoadUserListTask task = new LoadUserListTask(completion);
                task.scope = (CoroutineScope) scopeObject;
                return (cbo<bzv>) (cbo) task;
            }

            @Override
            public final Object a(Object first, Object second) {
                return ((LoadUserListTask) (Object) a(first, (cbo) second)).a(bzv.a);
            }

            @Override
            public final Object a(Object result) {
                Object suspended = cbu.a();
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
                                bzp.a(result);
                            } catch (ApiException e) {
                                error = e;
                                break failed;
                            }
                        } else {
                            bzp.a(result);
                            CoroutineScope currentScope = scope;
                            if (auth == null && !UserPresenter.getUsers(UserPresenter.this).isEmpty()) {
                                return bzv.a;
                            }
                            if (auth == null) {
                                LoadingView view = UserPresenter.this.getView();
                                if (view != null) {
                                    view.showLoading();
                                }
                            }
                            Boolean loadMode = auth;
                            long requestCursor;
                            if (loadMode != null && !cdz.a(loadMode, cby.a(false))) {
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
                                cbr context = (cbr) Dispatchers.c();
                                long cursor = requestCursor;
                                @ccc(b = "UserPresenter.kt", c = {}, d = "invokeSuspend", e = "com.fennomex.camera.lite.square.present.impl.UserPresenter$getUserListByType$1$resData$1")
                                final class FetchUserListTask extends cch implements cdg {
                                    int label;
                                    private CoroutineScope scope;

                                    FetchUserListTask(cbo completion) {
                                        super(2, completion);
                                    }

                                    @Override
                                    public final Object a(Object innerResult) {
                                        try {
                                            cbu.a();
                                            if (label != 0) {
                                                throw new IllegalStateException(StringDecryptor.decrypt(""));
                                            }
                                            bzp.a(innerResult);
                                            CoroutineScope innerScope = scope;
                                            return SquareRequester.requestPage$default(SquareRequester.Companion.getInstance(), type, cursor, 0, userId, onceClick, abtest, UserPresenter.getLastCursor(UserPresenter.this), 4, null);
                                        } catch (Throwable thrown) {
                                            throw sneakyThrow(thrown);
                                        }
                                    }

                                    @Override
                                    public final Object a(Object first, Object second) {
                                        return ((FetchUserListTask) (Object) a(first, (cbo) second)).a(bzv.a);
                                    }

                                    @Override
                                    public final cbo<bzv> a(Object scopeObject, cbo<?> completion) {
                                        FetchUserListTask task = new FetchUserListTask(completion);
                                        task.scope = (CoroutineScope) scopeObject;
                                        return (cbo<bzv>) (cbo) task;
                                    }

                                    // Rethrows any throwable without declaring it.
                                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                                        throw (T) thrown;
                                    }
                                }
                                cdg block = new FetchUserListTask(null);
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
                            LoadingView loadingView = UserPresenter.this.getView();
                            UserListView userList = (UserListView) (!(loadingView instanceof UserListView) ? null : loadingView);
                            if (userList != null) {
                                if (page.hasItems()) {
                                    UserPresenter.setCursor(UserPresenter.this, page.getLastId());
                                    UserPresenter.setLastCursor(UserPresenter.this, page.getTotal());
                                    if (auth == null || cdz.a(auth, cby.a(false))) {
                                        UserPresenter.getUsers(UserPresenter.this).clear();
                                    }
                                    UserPresenter.getUsers(UserPresenter.this).addAll((Collection) page.getItems());
                                    Boolean loadMode = auth;
                                    if (loadMode == null) {
                                        userList.hideLoading();
                                    } else if (cdz.a(loadMode, cby.a(false))) {
                                        UserListView.DefaultImpls.showResult$default(userList, cby.a(true), null, 2, null);
                                    }
                                    UserListView.DefaultImpls.showError$default(userList, cby.a(!page.isEndReached()), null, 2, null);
                                    userList.showUsers(UserPresenter.getUsers(UserPresenter.this), page.getPageIndex());
                                    break done;
                                }
                                Boolean loadMode = auth;
                                if (loadMode == null) {
                                    userList.onExitForeground();
                                    break done;
                                }
                                if (cdz.a(loadMode, cby.a(true))) {
                                    UserListView.DefaultImpls.showError$default(userList, cby.a(false), null, 2, null);
                                    break done;
                                }
                                if (cdz.a(loadMode, cby.a(false))) {
                                    UserListView.DefaultImpls.showResult$default(userList, cby.a(false), null, 2, null);
                                }
                                break done;
                            }
                            return bzv.a;
                        } catch (ApiException e) {
                            error = e;
                        }
                    }
                    LoadingView loadingView = UserPresenter.this.getView();
                    UserListView userList = (UserListView) (!(loadingView instanceof UserListView) ? null : loadingView);
                    if (userList == null) {
                        return bzv.a;
                    }
                    Boolean loadMode = auth;
                    if (loadMode == null) {
                        userList.onEnterForeground();
                    } else if (cdz.a(loadMode, cby.a(true))) {
                        UserListView.DefaultImpls.showError$default(userList, null, error.getErrorMessage(), 1, null);
                    } else if (cdz.a(loadMode, cby.a(false))) {
                        UserListView.DefaultImpls.showResult$default(userList, null, error.getErrorMessage(), 1, null);
                    }
                }
                return bzv.a;
            }
        }
        runOnUI(new LoadUserListTask(null));
    }
}
