package quanodor;

@ccc(b = "ExperimentCenter.kt", c = {}, d = "invokeSuspend", e = "org.cloud.library.experiment.ExperimentCenter$ExperimentMainProcessReceiver$onReceive$1")
final class ExperimentReceiverCoroutine extends cch implements cdg {
    final Experiment experiment;
    int label;
    private kotlinx.coroutines.af scope;

    ExperimentReceiverCoroutine(Experiment experiment, cbo continuation) {
        super(2, continuation);
        this.experiment = experiment;
    }

    @Override
    public final Object a(Object receiver, Object continuation) {
        return ((ExperimentReceiverCoroutine) (Object) a(receiver, (cbo) continuation)).a(bzv.a);
    }

    @Override
    public final cbo<bzv> a(Object receiver, cbo<?> continuation) {
        ExperimentReceiverCoroutine experimentReceiverCoroutine = new ExperimentReceiverCoroutine(this.experiment, continuation);
        experimentReceiverCoroutine.scope = (kotlinx.coroutines.af) receiver;
        return (cbo<bzv>) (cbo) experimentReceiverCoroutine;
    }

    @Override
    public final Object a(Object result) {
        cbu.a();
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        bzp.a(result);
        CloudDatabase cloudDatabase = CloudDatabase.INSTANCE;
        CloudDatabase.saveItemsFlagged(cae.a(this.experiment), false);
        CloudDatabase cloudDatabase2 = CloudDatabase.INSTANCE;
        CloudDatabase.removeTags(this.experiment.keys);
        return bzv.a;
    }
}
