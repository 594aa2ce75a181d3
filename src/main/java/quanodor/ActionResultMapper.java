package quanodor;

final class ActionResultMapper extends Lambda implements Function1 {

    public static final ActionResultMapper instance;

    static {
        instance = new ActionResultMapper();
    }

    ActionResultMapper() {
        super(1);
    }

    public final Object invoke(Object it) {
        Intrinsics.checkParameterIsNotNull(it, StringDecoder.decode("GR0="));
        return it;
    }
}
