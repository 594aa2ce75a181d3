package quanodor;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.af;
import kotlinx.coroutines.ag;
import kotlinx.coroutines.av;
import kotlinx.coroutines.d;

public abstract class BasePresenterImpl implements LifecyclePresenter {

    private WeakReference<LoadingView2> viewRef;
    private final af scope = ag.a();

    @Override
    public void onAttach(LoadingView2 view) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onDetach(LoadingView2 view) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        if (viewRef != null) {
            viewRef.clear();
        }
        viewRef = null;
    }

    public LoadingView2 getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public void onRelease() {
        ag.a(scope, null, 1, null);
    }

    protected final void runOnUI(Callback22<? super af, ? super Continuation<? super Unit>, ?> callback22) {
        Intrinsics.checkParameterIsNotNull(callback22, StringDecryptor.decrypt(""));
        d.a(scope, null, null, new RunOnUiCoroutine(callback22, null), 3, null);
    }

    protected final void runOnIO(Callback22<? super af, ? super Continuation<? super Unit>, ?> callback22) {
        Intrinsics.checkParameterIsNotNull(callback22, StringDecryptor.decrypt(""));
        d.a(scope, av.c(), null, new RunOnIoCoroutine(callback22, null), 2, null);
    }

}
