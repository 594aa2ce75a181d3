package quanodor;

import defPackage.ReportView;

public final class UserReportPresenter extends BasePresenterImpl implements ReportCallback {

    @Override
    public void onReport(final String unanswerId, final int type, final String content) {
        Intrinsics.b(unanswerId, StringDecryptor.decrypt(""));
        Intrinsics.b(content, StringDecryptor.decrypt(""));

        @DebugMetadata(b = "UserReportPresenter.kt", c = 17, d = "invokeSuspend", e = "com.fennomex.camera.lite.square.present.impl.UserReportPresenter$report$1")
        final class ReportCoroutine extends SuspendLambda implements Function2 {
            Object savedScope;
            int label;
            private kotlinx.coroutines.af scope;

            @Override
            public final Object a(Object result) {
                Object suspended = IntrinsicsKt.a();
                kotlinx.coroutines.af currentScope = null;
                if (label == 0) {
                    ResultKt.a(result);
                    currentScope = scope;
                    LoadingView view = UserReportPresenter.this.getView();
                    if (view != null) {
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
                        @DebugMetadata(b = "UserReportPresenter.kt", c = {}, d = "invokeSuspend", e = "com.fennomex.camera.lite.square.present.impl.UserReportPresenter$report$1$1")
                        final class SubmitReportCoroutine extends SuspendLambda implements Function2 {
                            int label;
                            private kotlinx.coroutines.af scope;

                            @Override
                            public final Object a(Object value) {
                                try {
                                    IntrinsicsKt.a();
                                    if (this.label != 0) { throw new IllegalStateException(StringDecryptor.decrypt("")); }
                                    ResultKt.a(value);
                                    SquareRequester.Companion.getInstance().submitAction(unanswerId, type, content);
                                    return Unit.a;
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            }

                            SubmitReportCoroutine(Continuation continuation) {
                                super(2, continuation);
                            }

                            @Override
                            public final Continuation<Unit> a(Object value, Continuation<?> continuation) {
                                Intrinsics.b(continuation, StringDecryptor.decrypt(""));
                                SubmitReportCoroutine coroutine = new SubmitReportCoroutine(continuation);
                                coroutine.scope = (kotlinx.coroutines.af) value;
                                return (Continuation<Unit>) (Continuation) coroutine;
                            }

                            @Override
                            public final Object a(Object p1, Object p2) {
                                return ((SubmitReportCoroutine) a(p1, (Continuation) p2)).a(Unit.a);
                            }

                            // Rethrows checked exceptions from the request without declaring them
                            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                throw (T) thrown;
                            }
                        }

                        savedScope = currentScope;
                        label = 1;
                        if (kotlinx.coroutines.d.a(kotlinx.coroutines.av.c(), new SubmitReportCoroutine(null), this) == suspended) {
                            return suspended;
                        }
                    } else {
                        ResultKt.a(result);
                    }
                    
                    LoadingView view = UserReportPresenter.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }

                    LoadingView view2 = UserReportPresenter.this.getView();
                    ReportView reportView = view2 instanceof ReportView ? (ReportView) view2 : null;
                    if (reportView != null) {
                        reportView.onFinished();
                    }
                } catch (ApiException e) {
                    LoadingView view = UserReportPresenter.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }

                    LoadingView view2 = UserReportPresenter.this.getView();
                    if (view2 != null) {
                        view2.onEnterForeground();
                    }
                }
                return Unit.a;
            }

            ReportCoroutine(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object a(Object p1, Object p2) {
                return ((ReportCoroutine) a(p1, (Continuation) p2)).a(Unit.a);
            }

            @Override
            public final Continuation<Unit> a(Object value, Continuation<?> continuation) {
                Intrinsics.b(continuation, StringDecryptor.decrypt(""));
                ReportCoroutine coroutine = new ReportCoroutine(continuation);
                coroutine.scope = (kotlinx.coroutines.af) value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }
        }
        runOnUI(new ReportCoroutine(null));
    }
}
