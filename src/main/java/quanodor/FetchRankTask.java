package quanodor;

import kotlinx.coroutines.CoroutineScope;

@ccc(b = "PostRankPresenter.kt", c = {}, d = "invokeSuspend", e = "com.fennomex.camera.lite.square.present.impl.PostRankPresenter$getPostRank$1$rank$1")
final class FetchRankTask extends cch implements cdg {
    int label;
    private CoroutineScope scope;

    FetchRankTask(cbo completion) {
        super(2, completion);
    }

    @Override
    public final Object a(Object first, Object second) {
        return ((FetchRankTask) (Object) a(first, (cbo) second)).a(bzv.a);
    }

    @Override
    public final cbo<bzv> a(Object scopeObject, cbo<?> completion) {
        FetchRankTask fetchRankTask = new FetchRankTask(completion);
        fetchRankTask.scope = (CoroutineScope) scopeObject;
        return (cbo<bzv>) (cbo) fetchRankTask;
    }

    @Override
    public final Object a(Object result) {
        try {
            cbu.a();
            if (this.label != 0) {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            bzp.a(result);
            CoroutineScope currentScope = this.scope;
            SquareRepository instance = SquareRepository.getInstance();
            return instance.fetchRecommendList();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
