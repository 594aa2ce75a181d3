package defPackage;

import quanodor.Function1;
import quanodor.Intrinsics;
import quanodor.Lambda;
import quanodor.StringDecryptor;
import quanodor.Unit;

final class JsonResultHandler extends Lambda implements Function1 {
    public static final JsonResultHandler INSTANCE = new JsonResultHandler();

    @Override
    public Object invoke(Object obj) {
        handleResult(obj);
        return Unit.a;
    }

    public final void handleResult(Object it) {
        Intrinsics.b(it, StringDecryptor.decrypt("GR0="));
        PackManager.handleJson(PackManager.INSTANCE, it);
    }

    JsonResultHandler() {
        super(1);
    }
}
