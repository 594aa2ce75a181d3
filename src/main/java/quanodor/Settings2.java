package quanodor;

public final class Settings2 extends ShaderProgram2 {
    public static final String title = StringDecryptor.decrypt("");
    public static final String subtitle = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(cdx marker) {
            this();
        }
    }

    public Settings2() {
        super(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), cay.b(bzr.a(StringDecryptor.decrypt(""), Float.valueOf(1.0f))));
    }
}
