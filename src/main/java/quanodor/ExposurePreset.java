/*
 * Shader program preset whose constructor passes two strings and a parameter map with two float
 * defaults, 0.7 and 0.5, to ShaderProgram2; it adds no behaviour of its own.
 */
package quanodor;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ExposurePreset extends ShaderProgram2 {
    public static final String nameKey = StringDecryptor.decrypt("");
    public static final String typeKey = StringDecryptor.decrypt("");
    public static final String descriptionKey = StringDecryptor.decrypt("");

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }
    }

    public ExposurePreset() {
        // hashMapOf builds a fresh mutable map on every construction, so instances do not share
        // one defaults map.
        super(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), MapsKt.hashMapOf(TuplesKt.to(StringDecryptor.decrypt(""), Float.valueOf(0.7f)), TuplesKt.to(StringDecryptor.decrypt(""), Float.valueOf(0.5f))));
    }
}
