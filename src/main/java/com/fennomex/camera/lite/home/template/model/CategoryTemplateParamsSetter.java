/*
 * Carries a category id, page size and last id and writes them into the JSON body of the
 * per-category template request under three keys. TemplateRepository.fetchCategoryTemplates builds
 * a fresh instance for each call and passes it to ApiRequest.request, which invokes it with the
 * outgoing JSONObject.
 */
package com.fennomex.camera.lite.home.template.model;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

final class CategoryTemplateParamsSetter extends Lambda implements Function1 {
    /**
     * When fetchCategoryTemplates$default fills in omitted arguments, lastId is 0 and pageSize is
     * -1, and both are written as they are.
     */
    final long categoryId;
    final int pageSize;
    final long lastId;

    public final void applyParams(JSONObject receiver) {
        try {
            Intrinsics.checkNotNullParameter(receiver, StringDecryptor.decrypt(""));
            receiver.put(StringDecryptor.decrypt(""), this.categoryId);
            receiver.put(StringDecryptor.decrypt(""), this.pageSize);
            // The ids go in through put(String, long) and the page size through put(String, int),
            // so each keeps its numeric type in the body.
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

    CategoryTemplateParamsSetter(long categoryId, int pageSize, long lastId) {
        super(1);
        this.categoryId = categoryId;
        this.pageSize = pageSize;
        this.lastId = lastId;
    }

    // 重新抛出异常, 无需声明受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
