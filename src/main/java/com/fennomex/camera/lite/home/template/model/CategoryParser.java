/*
 * Turns a category-list response into a PagedList of TemplateCategory, storing the response in the
 * category cache first when it is a JSONObject. It is the parser that fetchCategories hands to
 * ApiRequest.request, so every network fetch of categories refreshes the cache before parsing.
 */
package com.fennomex.camera.lite.home.template.model;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.PagedList;
import quanodor.StringDecryptor;

final class CategoryParser extends Lambda implements Function1 {
    public static final CategoryParser INSTANCE = new CategoryParser();

    CategoryParser() {
        super(1);
    }

    public final PagedList<TemplateCategory> parseCategory(Object obj) {
        Intrinsics.checkNotNullParameter(obj, StringDecryptor.decrypt("GR0="));
        // A response that is not a JSONObject is not cached, and parseCategoryList then returns a
        // PagedList with none of its fields set.
        if (obj instanceof JSONObject) {
            TemplateRepository.cacheCategories(TemplateRepository.INSTANCE, (JSONObject) obj);
        }
        return TemplateRepository.parseCategoryList(TemplateRepository.INSTANCE, obj);
    }

    @Override
    public Object invoke(Object obj) {
        return parseCategory(obj);
    }
}
