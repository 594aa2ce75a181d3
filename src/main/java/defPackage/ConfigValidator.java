package defPackage;

import org.json.JSONObject;

import quanodor.Function1;
import quanodor.Intrinsics;
import quanodor.Lambda;
import quanodor.StringDecryptor;
import quanodor.Unit;

final class ConfigValidator extends Lambda implements Function1 {
    public static final ConfigValidator INSTANCE = new ConfigValidator();

    @Override
    public Object invoke(Object value) {
        this.validate((JSONObject)value);
        return Unit.INSTANCE;
    }

    public final void validate(JSONObject json) {
        Intrinsics.checkParameterIsNotNull(json, StringDecryptor.decrypt("GR0="));
    }

    ConfigValidator() {
        super(1);
    }
}
