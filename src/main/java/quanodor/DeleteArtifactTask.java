package quanodor;

import com.belsaren.quanodor.free.square.bean.Artifact;

import kotlinx.coroutines.CoroutineScope;

@ccc(b = "PostRankPresenter.kt", c = {}, d = "invokeSuspend", e = "com.fennomex.camera.lite.square.present.impl.PostRankPresenter$deleteMoment$1$deleteId$1")
final class DeleteArtifactTask extends cch implements cdg {
    int label;
    private CoroutineScope scope;
    final Artifact artifact;

    DeleteArtifactTask(Artifact artifact, cbo completion) {
        super(2, completion);
        this.artifact = artifact;
    }

    @Override
    public final cbo<bzv> a(Object scopeObject, cbo<?> completion) {
        DeleteArtifactTask task = new DeleteArtifactTask(this.artifact, completion);
        task.scope = (CoroutineScope) scopeObject;
        return (cbo<bzv>) (cbo) task;
    }

    @Override
    public final Object a(Object first, Object second) {
        return ((DeleteArtifactTask) (Object) a(first, (cbo) second)).a(bzv.a);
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
            return cby.a(SquareRepository.getInstance().removeArtifactSync(this.artifact));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
