package quanodor;

@DebugMetadata(b = "UserRankPresenter.kt", c = {}, d = "invokeSuspend", e = "com.fennomex.camera.lite.square.present.impl.UserRankPresenter$getUserRank$1$rank$1")
final class UserRankFetcher extends SuspendLambda implements Function2 {
    int label;
    private kotlinx.coroutines.af scope;

    @Override
    public final Object a(Object $this$$receiver) {
        try {
            IntrinsicsKt.a();
            if (this.label != 0) { throw new IllegalStateException(StringDecryptor.decrypt("")); }
            ResultKt.a($this$$receiver);
            return SquareRequester.Companion.getInstance().requestDetail();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Continuation<Unit> a(Object value, Continuation<?> continuation) {
        Intrinsics.b(continuation, StringDecryptor.decrypt(""));
        UserRankFetcher fetcher = new UserRankFetcher(continuation);
        fetcher.scope = (kotlinx.coroutines.af) value;
        return (Continuation<Unit>) (Continuation) fetcher;
    }
    
    @Override
    public final Object a(Object p1, Object p2) {
        return ((UserRankFetcher) a(p1, (Continuation) p2)).a(Unit.a);
    }

    UserRankFetcher(Continuation continuation) {
        super(2, continuation);
    }

    // Rethrows checked exceptions from the request without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
