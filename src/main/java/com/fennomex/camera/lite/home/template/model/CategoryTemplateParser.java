/*
 * Parses one page of a single category's templates into a PagedList of MaterialItem2, tagging each
 * item with the category id given at construction. fetchCategoryTemplates passes it to
 * ApiRequest.request, and unlike the category and template-list parsers it stores nothing in a
 * cache.
 */
package com.fennomex.camera.lite.home.template.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.MaterialItem2;
import quanodor.PagedList;
import quanodor.StringDecryptor;

final class CategoryTemplateParser extends Lambda implements Function1 {
    final long categoryId;

    CategoryTemplateParser(long categoryId) {
        super(1);
        this.categoryId = categoryId;
    }

    public final PagedList<MaterialItem2> parseTemplates(Object obj) {
        Intrinsics.checkNotNullParameter(obj, StringDecryptor.decrypt("GR0="));
        return TemplateRepository.parseTemplateItemList(TemplateRepository.INSTANCE, obj, this.categoryId);
    }

    @Override
    public Object invoke(Object obj) {
        return parseTemplates(obj);
    }
}
