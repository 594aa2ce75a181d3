/*
 * Single-argument function object that requires a non-null value and returns its toString;
 * ConfigManager.loadConfig uses it to turn the synchronous reply into a String.
 */
package defPackage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;

final class Stringifier extends Lambda implements Function1 {
    public static final Stringifier INSTANCE = new Stringifier();

    @Override
    public Object invoke(Object value) {
        return this.stringify(value);
    }

    public final String stringify(Object value) {
        Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt("GR0="));
        // Returns the argument's own toString text unchanged.
        return value.toString();
    }

    Stringifier() {
        super(1);
    }
}
