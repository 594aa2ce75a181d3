package quanodor;

public final class DefaultCurveConfig extends ShaderProgram2 {

    public static final String stringA = StringDecryptor.decrypt("");
    public static final String stringB = StringDecryptor.decrypt("");
    public static final String stringC = StringDecryptor.decrypt("");
    public static final String stringD = StringDecryptor.decrypt("");
    public static final String stringE = StringDecryptor.decrypt("");

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public DefaultCurveConfig() {
        super(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                MapUtils.mapOf(PairUtils.pairOf(StringDecryptor.decrypt(""), Float.valueOf(1.0f)),
                        PairUtils.pairOf(StringDecryptor.decrypt(""), Float.valueOf(100.0f)),
                        PairUtils.pairOf(StringDecryptor.decrypt(""), Float.valueOf(100.0f))));
    }
}
