package quanodor;

public final class RangeConfig extends ParamConfig {
	public static final String FIRST_KEY = StringDecryptor.decode("");
	public static final String SECOND_KEY = StringDecryptor.decode("");
	public static final String THIRD_KEY = StringDecryptor.decode("");

	public static final class Companion {
		private Companion() {
		}

		public Companion(cdx marker) {
			this();
		}
	}

	public RangeConfig() {
		super(StringDecryptor.decode(""), StringDecryptor.decode(""), cay.b(bzr.a(StringDecryptor.decode(""), 5000.0f), bzr.a(StringDecryptor.decode(""), 0.0f)));
	}

	public static final Companion Companion = new Companion(null);
}
