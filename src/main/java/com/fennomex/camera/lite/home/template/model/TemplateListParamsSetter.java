/*
 * Writes page size, type and last id into the JSON body of the template-list request under three
 * keys. fetchTemplates makes one per call from its arguments, and ApiRequest.request invokes it
 * with the outgoing JSONObject.
 */
package com.fennomex.camera.lite.home.template.model;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

final class TemplateListParamsSetter extends Lambda implements Function1 {
    final int pageSize;
    final int type;
    final long lastId;

    /**
     * The argument order here (pageSize, type, lastId) differs from fetchTemplates (lastId,
     * pageSize, type), so any new call site must reorder them the same way.
     */
    TemplateListParamsSetter(int pageSize, int type, long lastId) {
        super(1);
        this.pageSize = pageSize;
        this.type = type;
        this.lastId = lastId;
    }

    public final void applyParams(JSONObject receiver) {
        try {
            Intrinsics.checkNotNullParameter(receiver, StringDecryptor.decrypt(""));
            receiver.put(StringDecryptor.decrypt(""), this.pageSize);
            receiver.put(StringDecryptor.decrypt(""), this.type);
            receiver.put(StringDecryptor.decrypt(""), this.lastId);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object invoke(Object obj) {
        applyParams((JSONObject) obj);
        return Unit.INSTANCE;
    }

    // 重新抛出异常, 无需声明受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
