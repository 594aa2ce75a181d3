package quanodor;

public final class ShakeEffectTemplate extends ShaderProgram2 {
    public static final String effectName = StringDecryptor.decrypt("");
    public static final String effectType = StringDecryptor.decrypt("");
    public static final Companion companion = new Companion(null);

    public ShakeEffectTemplate() {
        super(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), MapsKt.mapOf(TuplesKt.to(StringDecryptor.decrypt(""), Float.valueOf(1.0f))));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
