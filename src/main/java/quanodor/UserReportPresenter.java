/*
 * Submits a user report and shows its progress in the attached view. onReport checks that the id
 * and the content are non-null, then starts ReportCoroutine through runOnUI. That coroutine shows
 * loading and hands the submission to SubmitReportCoroutine on the IO dispatcher. Afterwards it
 * hides loading and calls onFinished on a LoadingView, or, when an ApiException is thrown, hides
 * loading and shows the failure state. The view is fetched again at each step and every use is
 * null-checked, so a view that is gone when the request ends is skipped.
 */
package quanodor;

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

public final class UserReportPresenter extends BasePresenterImpl implements ReportCallback {

    @Override
    public void onReport(final String unanswerId, final int type, final String content) {
        // Both strings must be non-null; a null value throws before any coroutine is created.
        Intrinsics.checkParameterIsNotNull(unanswerId, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(content, StringDecryptor.decrypt(""));

        @DebugMetadata(f = "UserReportPresenter.kt", l = 17, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.UserReportPresenter$report$1")
        final class ReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            Object savedScope;
            /**
             * 0 before the submission starts, 1 once it has been handed to withContext; any other
             * value is rejected as an illegal state.
             */
            int label;
            private CoroutineScope scope;

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                CoroutineScope currentScope = null;
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    currentScope = scope;
                    LoadingView2 view = UserReportPresenter.this.getView();
                    if (view != null) {
                        // Shown before the submission so the view reflects the pending request
                        // while it runs on the IO dispatcher.
                        view.showLoading();
                    }
                } else if (label != 1) {
                    throw new IllegalStateException(StringDecryptor.decrypt(""));
                }

                try {
                    // ApiException reaches this method only through the coroutine result
                    if (false) {
                        throw (ApiException) null;
                    }
                    if (label == 0) {
                        @DebugMetadata(f = "UserReportPresenter.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.lite.square.present.impl.UserReportPresenter$report$1$1")
                        final class SubmitReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                            int label;
                            private CoroutineScope scope;

                            @Override
                            public final Object invokeSuspend(Object value) {
                                try {
                                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                                    // Like the outer coroutine, this body has one state only, so a
                                    // resume with any other label is an illegal state.
                                    if (this.label != 0) { throw new IllegalStateException(StringDecryptor.decrypt("")); }
                                    ResultKt.throwOnFailure(value);
                                    // The id, type and content captured from onReport are sent
                                    // unchanged, and the request's return value is discarded.
                                    SquareRequester.Companion.getInstance().submitAction(unanswerId, type, content);
                                    return Unit.INSTANCE;
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            }

                            SubmitReportCoroutine(Continuation continuation) {
                                super(2, continuation);
                            }

                            @Override
                            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                                Intrinsics.checkParameterIsNotNull(continuation, StringDecryptor.decrypt(""));
                                SubmitReportCoroutine coroutine = new SubmitReportCoroutine(continuation);
                                // invoke goes through create, so each run uses a fresh instance
                                // that holds the scope it was started with.
                                coroutine.scope = (CoroutineScope) value;
                                return (Continuation<Unit>) (Continuation) coroutine;
                            }

                            @Override
                            public final Object invoke(Object p1, Object p2) {
                                return ((SubmitReportCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
                            }

                            // Rethrows checked exceptions from the request without declaring them
                            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                throw (T) thrown;
                            }
                        }

                        // The scope is kept on the instance because a suspension returns from this
                        // method, and the later resume call starts again at label 1.
                        savedScope = currentScope;
                        label = 1;
                        // When the submission suspends, invokeSuspend is called again with label 1
                        // and the submission's result.
                        if (BuildersKt.withContext(Dispatchers.getIO(), new SubmitReportCoroutine(null), this) == suspended) {
                            return suspended;
                        }
                    } else {
                        // A failed submission is rethrown here, so an ApiException from the
                        // request takes the failure branch below.
                        ResultKt.throwOnFailure(result);
                    }
                    
                    LoadingView2 view = UserReportPresenter.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }

                    LoadingView2 view2 = UserReportPresenter.this.getView();
                    // onFinished exists only on a LoadingView; other view types only get their
                    // loading indicator hidden.
                    LoadingView reportView = view2 instanceof LoadingView ? (LoadingView) view2 : null;
                    if (reportView != null) {
                        reportView.onFinished();
                    }
                } catch (ApiException e) {
                    // Loading is hidden on this path as well, so the indicator shown at the start
                    // does not stay up after an ApiException.
                    LoadingView2 view = UserReportPresenter.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }

                    LoadingView2 view2 = UserReportPresenter.this.getView();
                    if (view2 != null) {
                        view2.showLoadFailed();
                    }
                }
                return Unit.INSTANCE;
            }

            ReportCoroutine(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                return ((ReportCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                Intrinsics.checkParameterIsNotNull(continuation, StringDecryptor.decrypt(""));
                ReportCoroutine coroutine = new ReportCoroutine(continuation);
                coroutine.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }
        }
        // The outcome is reported only through the view; onReport itself returns nothing to its
        // caller.
        runOnUI(new ReportCoroutine(null));
    }
}
