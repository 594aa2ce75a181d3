package quanodor;

public final class ExposurePreset extends ShaderProgram2 {
    public static final String nameKey = StringDecryptor.decrypt("");
    public static final String typeKey = StringDecryptor.decrypt("");
    public static final String descriptionKey = StringDecryptor.decrypt("");

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(cdx marker) {
            this();
        }
    }

    public ExposurePreset() {
        super(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), cay.b(bzr.a(StringDecryptor.decrypt(""), Float.valueOf(0.7f)), bzr.a(StringDecryptor.decrypt(""), Float.valueOf(0.5f))));
    }
}
