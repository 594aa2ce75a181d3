/*
 * Configures a ShaderProgram2 with two fixed strings and a map of three named float defaults; the
 * class adds no behaviour beyond this setup.
 */
package quanodor;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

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

        /**
         * Accepts and ignores its argument, delegating to the private no-argument constructor.
         */
        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }

    public DefaultCurveConfig() {
        // Default values are 1.0 for the first key and 100.0 for the other two; hashMapOf gives no
        // guaranteed key order.
        super(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                MapsKt.hashMapOf(TuplesKt.to(StringDecryptor.decrypt(""), Float.valueOf(1.0f)),
                        TuplesKt.to(StringDecryptor.decrypt(""), Float.valueOf(100.0f)),
                        TuplesKt.to(StringDecryptor.decrypt(""), Float.valueOf(100.0f))));
    }
}
