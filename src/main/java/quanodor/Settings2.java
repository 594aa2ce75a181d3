/*
 * ShaderProgram2 whose constructor passes two strings from StringDecryptor and a one-entry hash
 * map whose float value starts at 1.0f. ZoomScene creates one as its uniforms.
 */
package quanodor;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class Settings2 extends ShaderProgram2 {
    public static final String title = StringDecryptor.decrypt("");
    public static final String subtitle = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }
    }

    public Settings2() {
        super(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), MapsKt.hashMapOf(TuplesKt.to(StringDecryptor.decrypt(""), Float.valueOf(1.0f))));
    }
}
