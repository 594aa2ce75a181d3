/*
 * Base presenter that keeps its view only through a weak reference and runs work in one
 * main-thread coroutine scope. onAttach stores the view and onDetach drops it. getView can return
 * null after a detach or once the view is collected. onRelease cancels the scope, which stops
 * every coroutine started by runOnUI or runOnIO.
 */
package quanodor;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class BasePresenterImpl implements LifecyclePresenter {

    private WeakReference<LoadingView2> viewRef;
    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so one failing child does not
     * cancel its siblings.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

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
        // Callers must handle null, because the view may be detached or already collected.
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public void onRelease() {
        CoroutineScopeKt.cancel(scope, null);
    }

    protected final void runOnUI(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> callback22) {
        Intrinsics.checkParameterIsNotNull(callback22, StringDecryptor.decrypt(""));
        // With no extra dispatcher given, the callback runs on the scope's main dispatcher.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RunOnUiCoroutine(callback22, null));
    }

    protected final void runOnIO(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> callback22) {
        Intrinsics.checkParameterIsNotNull(callback22, StringDecryptor.decrypt(""));
        // The job stays a child of scope, so onRelease cancels it even though it runs on the IO
        // dispatcher.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RunOnIoCoroutine(callback22, null));
    }

}
