package quanodor;

import java.util.List;

@ccc(b = "ExperimentCenter.kt", c = {}, d = "invokeSuspend", e = "org.cloud.library.experiment.ExperimentCenter$onExperimentStart$3")
final class ExperimentStartCoroutine extends cch implements cdg {
    final List<Experiment> experiments;
    int label;
    private kotlinx.coroutines.af scope;

    ExperimentStartCoroutine(List<Experiment> list, cbo continuation) {
        super(2, continuation);
        this.experiments = list;
    }

    @Override
    public final Object a(Object receiver, Object continuation) {
        return ((ExperimentStartCoroutine) (Object) a(receiver, (cbo) continuation)).a(bzv.a);
    }

    @Override
    public final cbo<bzv> a(Object receiver, cbo<?> continuation) {
        ExperimentStartCoroutine experimentStartCoroutine = new ExperimentStartCoroutine(this.experiments, continuation);
        experimentStartCoroutine.scope = (kotlinx.coroutines.af) receiver;
        return (cbo<bzv>) (cbo) experimentStartCoroutine;
    }

    @Override
    public final Object a(Object result) {
        cbu.a();
        if (this.label == 0) {
            bzp.a(result);
            CloudDatabase cloudDatabase = CloudDatabase.INSTANCE;
            if (CloudDatabase.saveItemsFlagged(this.experiments, true)) {
                for (Experiment experiment : this.experiments) {
                    experiment.pending = true;
                }
            }
            return bzv.a;
        }
        throw new IllegalStateException(StringDecryptor.decrypt(""));
    }
}
