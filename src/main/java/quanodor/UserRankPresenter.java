package quanodor;

import com.belsaren.quanodor.free.square.bean.CacheWindow;
import com.belsaren.quanodor.free.square.bean.ResultHolder;
import defPackage.MissionView;
import defPackage.UserRightInterest;
import java.util.ArrayList;
import java.util.Collection;

public final class UserRankPresenter extends BasePresenterImpl implements SquareLoadView {

    private final ArrayList<UserRightInterest> items = new ArrayList<UserRightInterest>();

    @Override
    public void onRelease() {
        super.onRelease();
        items.clear();
    }

    public void loadUserRank() {
        @DebugMetadata(b = "UserRankPresenter.kt", c = 33, d = "invokeSuspend", e = "com.fennomex.camera.lite.square.present.impl.UserRankPresenter$getUserRank$1")
        final class LoadRankCoroutine extends SuspendLambda implements Function2 {
            Object savedScope;
            Object savedView;
            int label;
            private kotlinx.coroutines.af scope;

            @Override
            public final Object a(Object result) {
                Object suspended = IntrinsicsKt.a();
                MissionView missionView;
                kotlinx.coroutines.af currentScope = null;
                if (label == 0) {
                    ResultKt.a(result);
                    currentScope = scope;
                    LoadingView view = UserRankPresenter.this.getView();
                    missionView = view instanceof MissionView ? (MissionView) view : null;
                    if (missionView == null) {
                        return Unit.a;
                    }

                    missionView.showLoading();
                    if (!NetworkUtils.isNetworkConnected(missionView.getHostContext())) {
                        missionView.onEnterForeground();
                        return Unit.a;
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
                        savedScope = currentScope;
                        savedView = missionView;
                        label = 1;
                        result = kotlinx.coroutines.d.a(kotlinx.coroutines.av.c(), new UserRankFetcher(null), this);
                        if (result == suspended) {
                            return suspended;
                        }
                    } else {
                        ResultKt.a(result);
                    }

                    ResultHolder rank = (ResultHolder) result;

                    if (!rank.isLoaded()) {
                        missionView.onExitForeground();
                        return Unit.a;
                    }

                    items.clear();
                    items.addAll((Collection) rank.getItems());

                    missionView.hideLoading();
                    CacheWindow pager = rank.getPager();
                    if (pager == null) { Intrinsics.a(); }
                    missionView.showMissionItems(pager, items);
                } catch (ApiException e) {
                    String message = e.getErrorMessage();
                    if (message == null) {
                        message = "";
                    }

                    missionView.showToast(message);
                }
                return Unit.a;
            }

            LoadRankCoroutine(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object a(Object p1, Object p2) {
                return ((LoadRankCoroutine) a(p1, (Continuation) p2)).a(Unit.a);
            }

            @Override
            public final Continuation<Unit> a(Object value, Continuation<?> continuation) {
                Intrinsics.b(continuation, StringDecryptor.decrypt(""));
                LoadRankCoroutine coroutine = new LoadRankCoroutine(continuation);
                coroutine.scope = (kotlinx.coroutines.af) value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }
        }
        runOnUI(new LoadRankCoroutine(null));
    }
}
