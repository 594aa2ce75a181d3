package quanodor;

final class ShareResultMapper extends Lambda implements Function1 {

    public static final ShareResultMapper instance;

    static {
        instance = new ShareResultMapper();
    }

    ShareResultMapper() {
        super(1);
    }

    public final Object invoke(Object it) {
        Intrinsics.checkParameterIsNotNull(it, StringDecoder.decode("GR0="));
        return it;
    }
}
