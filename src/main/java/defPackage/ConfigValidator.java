/*
 * Single-argument function object handed to SyncRequests.request by ConfigManager.loadConfig;
 * invoke casts its argument to JSONObject, requires it non-null and returns Unit.
 */
package defPackage;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

final class ConfigValidator extends Lambda implements Function1 {
    public static final ConfigValidator INSTANCE = new ConfigValidator();

    @Override
    public Object invoke(Object value) {
        // An argument that is not a JSONObject fails here with ClassCastException before
        // validation runs.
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
