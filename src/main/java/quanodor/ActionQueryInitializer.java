/*
 * Copies an id, an integer action and a value into a request JSONObject, each under its own key.
 * SquareRequester.submitAction builds one per call and passes it to ApiRequest.request as the body
 * initializer. invoke casts its argument to JSONObject, fills it and returns Unit. JSON errors
 * from put leave invoke unchecked through sneakyThrow.
 */
package quanodor;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ActionQueryInitializer extends Lambda implements Function1 {
    final String id;
    final int action;
    final String value;

    @Override
    public Object invoke(Object o) {
        fillAction((JSONObject) o);
        return Unit.INSTANCE;
    }

    public final void fillAction(JSONObject json) {
        try {
            Intrinsics.checkParameterIsNotNull(json, StringDecryptor.decrypt(""));
            json.put(StringDecryptor.decrypt(""), id);
            json.put(StringDecryptor.decrypt(""), action);
            json.put(StringDecryptor.decrypt(""), value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    ActionQueryInitializer(final String id, final int action, final String value) {
        super(1);
        this.id = id;
        this.action = action;
        this.value = value;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
