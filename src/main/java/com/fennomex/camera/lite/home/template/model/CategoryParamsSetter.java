/*
 * Fills the JSON body of the category-list request with fixed values: 20000 under one key, -1
 * under another and 0 under a third. Its single shared INSTANCE goes to ApiRequest.request from
 * TemplateRepository.fetchCategories, which calls invoke with the outgoing JSONObject.
 */
package com.fennomex.camera.lite.home.template.model;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

final class CategoryParamsSetter extends Lambda implements Function1 {
    public static final CategoryParamsSetter INSTANCE = new CategoryParamsSetter();

    CategoryParamsSetter() {
        super(1);
    }

    /**
     * Mutates the receiver in place; a JSONException from put reaches the caller unchanged.
     */
    public final void applyDefaults(JSONObject receiver) {
        try {
            Intrinsics.checkNotNullParameter(receiver, StringDecryptor.decrypt(""));
            receiver.put(StringDecryptor.decrypt(""), 20000);
            receiver.put(StringDecryptor.decrypt(""), -1);
            receiver.put(StringDecryptor.decrypt(""), 0);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object invoke(Object obj) {
        applyDefaults((JSONObject) obj);
        return Unit.INSTANCE;
    }

    // 重新抛出异常, 无需声明受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
