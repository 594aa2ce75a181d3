/*
 * Fills a request JSONObject with three fixed integers, 0, 100 and 2, each under its own key.
 * requestDetail passes the one shared instance as its initializer, so every detail request carries
 * the same body. One instance can serve all calls because it holds no fields. JSON errors from put
 * leave invoke unchecked through sneakyThrow.
 */
package quanodor;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DefaultQueryInitializer extends Lambda implements Function1 {
    public static final DefaultQueryInitializer instance;

    @Override
    public Object invoke(Object o) {
        fillDefaults((JSONObject) o);
        return Unit.INSTANCE;
    }

    public final void fillDefaults(JSONObject json) {
        try {
            Intrinsics.checkParameterIsNotNull(json, StringDecryptor.decrypt(""));
            json.put(StringDecryptor.decrypt(""), 0);
            json.put(StringDecryptor.decrypt(""), 100);
            json.put(StringDecryptor.decrypt(""), 2);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static {
        instance = new DefaultQueryInitializer();
    }

    DefaultQueryInitializer() {
        super(1);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
