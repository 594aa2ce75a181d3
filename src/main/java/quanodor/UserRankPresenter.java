/*
 * Loads the user rank for a MissionView. loadUserRank starts a coroutine through runOnUI that
 * shows loading, checks connectivity and runs UserRankFetcher on the IO dispatcher. It then shows
 * an empty state, the items with their CacheWindow, or a toast with the ApiException message. The
 * fetched items are kept in a presenter-owned list that each successful load replaces and
 * onRelease clears. The coroutine works as a two-state machine: label 0 runs up to the fetch and
 * stores the view, and label 1 resumes after the fetch using the stored view.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.CacheWindow;
import com.belsaren.quanodor.free.square.bean.ResultHolder;
import defPackage.MissionView;
import defPackage.UserRightInterest;
import java.util.ArrayList;
import java.util.Collection;
import defPackage.LoadingView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class UserRankPresenter extends BasePresenterImpl implements SquareLoadView {

    /**
     * Passed to showMissionItems, so the view receives this same list object.
     */
    private final ArrayList<UserRightInterest> items = new ArrayList<UserRightInterest>();

    @Override
    public void onRelease() {
        super.onRelease();
        items.clear();
    }

    public void loadUserRank() {
        @DebugMetadata(f = "UserRankPresenter.kt", l = 33, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.UserRankPresenter$getUserRank$1")
        final class LoadRankCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            Object savedScope;
            Object savedView;
            int label;
            private CoroutineScope scope;

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                MissionView missionView;
                CoroutineScope currentScope = null;
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    currentScope = scope;
                    LoadingView2 view = UserRankPresenter.this.getView();
                    // A view of any other type, or no view at all, ends the coroutine without
                    // showing anything.
                    missionView = view instanceof MissionView ? (MissionView) view : null;
                    if (missionView == null) {
                        return Unit.INSTANCE;
                    }

                    missionView.showLoading();
                    // Without a network connection the fetch is skipped, and the failure state is
                    // shown after showLoading.
                    if (!NetworkUtils.isNetworkConnected(missionView.getHostContext())) {
                        missionView.showLoadFailed();
                        return Unit.INSTANCE;
                    }
                } else if (label == 1) {
                    missionView = (MissionView) savedView;
                } else {
                    throw new IllegalStateException(StringDecryptor.decrypt(""));
                }

                try {
                    // ApiException reaches this method only through the coroutine result
                    if (false) {
                        throw (ApiException) null;
                    }
                    if (label == 0) {
                        // The scope and view are saved on the instance because a suspension
                        // returns from this method, and the resumed call starts with only the
                        // result.
                        savedScope = currentScope;
                        savedView = missionView;
                        label = 1;
                        result = BuildersKt.withContext(Dispatchers.getIO(), new UserRankFetcher(null), this);
                        // When withContext suspends, invokeSuspend is called again with label 1
                        // and the fetch result once the fetch finishes.
                        if (result == suspended) {
                            return suspended;
                        }
                    } else {
                        ResultKt.throwOnFailure(result);
                    }

                    ResultHolder rank = (ResultHolder) result;

                    if (!rank.isLoaded()) {
                        missionView.showEmpty();
                        return Unit.INSTANCE;
                    }

                    // Clearing first makes each successful load replace the previous rank list
                    // instead of appending to it.
                    items.clear();
                    items.addAll((Collection) rank.getItems());

                    missionView.hideLoading();
                    CacheWindow pager = rank.getPager();
                    // A loaded holder must carry a pager; a null pager ends the coroutine with a
                    // NullPointerException before anything is shown.
                    if (pager == null) { Intrinsics.throwNpe(); }
                    missionView.showMissionItems(pager, items);
                } catch (ApiException e) {
                    String message = e.getErrorMessage();
                    // A null error message is shown as an empty toast instead of being passed on
                    // as null.
                    if (message == null) {
                        message = "";
                    }

                    missionView.showToast(message);
                }
                return Unit.INSTANCE;
            }

            LoadRankCoroutine(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                return ((LoadRankCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                Intrinsics.checkParameterIsNotNull(continuation, StringDecryptor.decrypt(""));
                LoadRankCoroutine coroutine = new LoadRankCoroutine(continuation);
                coroutine.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }
        }
        runOnUI(new LoadRankCoroutine(null));
    }
}
