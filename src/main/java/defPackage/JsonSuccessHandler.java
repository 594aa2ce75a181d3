package defPackage;

import org.json.JSONObject;

import quanodor.Function1;
import quanodor.Intrinsics;
import quanodor.Lambda;
import quanodor.StringDecryptor;
import quanodor.Unit;

final class JsonSuccessHandler extends Lambda implements Function1 {
    public static final JsonSuccessHandler INSTANCE = new JsonSuccessHandler();

    @Override
    public Object invoke(Object obj) {
        handleResponse((JSONObject) obj);
        return Unit.a;
    }

    JsonSuccessHandler() {
        super(1);
    }

    public final void handleResponse(JSONObject it) {
        Intrinsics.b(it, StringDecryptor.decrypt("GR0="));
    }
}
