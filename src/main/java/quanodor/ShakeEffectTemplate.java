/*
 * Defines the shake shader program: two fixed strings go to ShaderProgram2 with a one-entry map
 * that gives a uniform the default 1.0f. effectName and effectType are fixed strings, and the
 * companion has no members.
 */
package quanodor;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ShakeEffectTemplate extends ShaderProgram2 {
    public static final String effectName = StringDecryptor.decrypt("");
    public static final String effectType = StringDecryptor.decrypt("");
    public static final Companion companion = new Companion(null);

    public ShakeEffectTemplate() {
        super(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), MapsKt.hashMapOf(TuplesKt.to(StringDecryptor.decrypt(""), Float.valueOf(1.0f))));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }
}
