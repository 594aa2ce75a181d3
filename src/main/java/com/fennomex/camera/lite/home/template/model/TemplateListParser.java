/*
 * Parses a template-list response into a PagedList of TemplateItem and caches the raw response
 * only for the first page. fetchTemplates gives the same lastId to this parser and to the params
 * setter, so both agree on which page was requested.
 */
package com.fennomex.camera.lite.home.template.model;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.PagedList;
import quanodor.StringDecryptor;

final class TemplateListParser extends Lambda implements Function1 {
    final long lastId;

    TemplateListParser(long lastId) {
        super(1);
        this.lastId = lastId;
    }

    public final PagedList<TemplateItem> parseTemplateCategories(Object obj) {
        Intrinsics.checkNotNullParameter(obj, StringDecryptor.decrypt("GR0="));
        // Only lastId 0 reaches cacheTemplates, so the cache file always holds a first-page
        // response; a page requested with lastId 30, say, is parsed but not stored.
        if (this.lastId == 0 && (obj instanceof JSONObject)) {
            TemplateRepository.cacheTemplates(TemplateRepository.INSTANCE, (JSONObject) obj);
        }
        return TemplateRepository.parseTemplateList(TemplateRepository.INSTANCE, obj);
    }

    @Override
    public Object invoke(Object obj) {
        return parseTemplateCategories(obj);
    }
}
