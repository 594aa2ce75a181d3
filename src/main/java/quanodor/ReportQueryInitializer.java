/*
 * Puts a single id into the request JSONObject for SquareRequester.submitReport, which builds a
 * new instance on each attempt. invoke casts its argument, fills it and returns Unit, and JSON
 * errors pass out unchecked through sneakyThrow.
 */
package quanodor;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReportQueryInitializer extends Lambda implements Function1 {
    final String id;

    @Override
    public Object invoke(Object o) {
        fillReport((JSONObject) o);
        return Unit.INSTANCE;
    }

    public final void fillReport(JSONObject json) {
        try {
            Intrinsics.checkParameterIsNotNull(json, StringDecryptor.decrypt(""));
            json.put(StringDecryptor.decrypt(""), id);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    ReportQueryInitializer(final String id) {
        super(1);
        this.id = id;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
