package quanodor;

final class ReportResultMapper extends Lambda implements Function1 {

    public static final ReportResultMapper instance;

    static {
        instance = new ReportResultMapper();
    }

    ReportResultMapper() {
        super(1);
    }

    public final Object invoke(Object it) {
        Intrinsics.checkParameterIsNotNull(it, StringDecoder.decode("GR0="));
        return it;
    }
}
