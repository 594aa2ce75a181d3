package quanodor;

import org.json.JSONObject;

final class DefaultQueryInitializer extends Lambda implements Function1 {
    public static final DefaultQueryInitializer instance;

    @Override
    public Object invoke(Object o) {
        fillDefaults((JSONObject) o);
        return Unit.INSTANCE;
    }

    public final void fillDefaults(JSONObject json) {
        try {
            Intrinsics.checkParameterIsNotNull(json, StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), 0);
            json.put(StringDecoder.decode(""), 100);
            json.put(StringDecoder.decode(""), 2);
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
