/*
 * Defines a ShaderProgram2 with fixed constructor arguments and three public string constants,
 * plus an empty Companion holder.
 */
package quanodor;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RangeConfig extends ShaderProgram2 {
	public static final String FIRST_KEY = StringDecryptor.decrypt("");
	public static final String SECOND_KEY = StringDecryptor.decrypt("");
	public static final String THIRD_KEY = StringDecryptor.decrypt("");

	public static final class Companion {
		private Companion() {
		}

		public Companion(Object marker) {
			this();
		}
	}

	public RangeConfig() {
		// The map holds two float entries, 5000.0 and 0.0, and hashMapOf builds a new mutable map
		// for each instance.
		super(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), MapsKt.hashMapOf(TuplesKt.to(StringDecryptor.decrypt(""), 5000.0f), TuplesKt.to(StringDecryptor.decrypt(""), 0.0f)));
	}

	public static final Companion Companion = new Companion(null);
}
