package quanodor;

import java.util.Collection;

@ccc(b = "ExperimentCenter.kt", c = {}, d = "invokeSuspend", e = "")
final class ExperimentReloadCoroutine extends cch implements cdg {
    int label;
    private kotlinx.coroutines.af scope;

    ExperimentReloadCoroutine(cbo continuation) {
        super(2, continuation);
    }

    @Override
    public final Object a(Object receiver, Object continuation) {
        return ((ExperimentReloadCoroutine) (Object) a(receiver, (cbo) continuation)).a(bzv.a);
    }

    @Override
    public final cbo<bzv> a(Object receiver, cbo<?> continuation) {
        ExperimentReloadCoroutine experimentReloadCoroutine = new ExperimentReloadCoroutine(continuation);
        experimentReloadCoroutine.scope = (kotlinx.coroutines.af) receiver;
        return (cbo<bzv>) (cbo) experimentReloadCoroutine;
    }

    @Override
    public final Object a(Object result) {
        cbu.a();
        if (this.label == 0) {
            bzp.a(result);
            ExperimentCenter experimentCenter = ExperimentCenter.INSTANCE;
            ExperimentCenter.getExperiments().clear();
            ExperimentCenter experimentCenter2 = ExperimentCenter.INSTANCE;
            Collection<Experiment> collection = ExperimentCenter.getExperiments();
            CloudDatabase cloudDatabase = CloudDatabase.INSTANCE;
            collection.addAll(CloudDatabase.getItems());
            return bzv.a;
        }
        throw new IllegalStateException(StringDecryptor.decrypt(""));
    }
}
