/*
 * Fetches template lists, category lists and per-category templates through blocking
 * ApiRequest.request calls, and parses each JSON response into a PagedList. The Lambda classes in
 * this package supply the request bodies and parsers and call back into the static bridge methods
 * here. Category lists and first pages of template lists are written to files through FileUtils3,
 * with a save time kept in shared preferences. fetchCategories reads its file instead of the
 * network while that save time is within FeatureGate.getCacheHours(1) hours; loadCachedTemplates
 * reads the template file on request. Separately, it returns the deferred deeplink for 24 hours
 * after first seeing it.
 */
package com.fennomex.camera.lite.home.template.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import quanodor.ApiException;
import quanodor.ApiRequest;
import quanodor.DeferredLinkManager;
import quanodor.DeviceIds;
import quanodor.FeatureGate;
import quanodor.FileUtils3;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import quanodor.MaterialItem2;
import quanodor.PagedList;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import quanodor.RemoteSettings;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

/**
 * Template模板仓库
 * <p>
 * 1. 缓存当前页面的模板数据
 */
public final class TemplateRepository {

    // 首次获取deeplink时间的key
    private static final String dailyCacheTimeKey = StringDecryptor.decrypt("");

    private static final String dailyCacheKey = StringDecryptor.decrypt("");

    public static final TemplateRepository INSTANCE = new TemplateRepository();
    private static final String templateUrlKey =
            StringDecryptor.decrypt("");
    /**
     * The two cache file names are each paired with a save-time key, templateCacheTimeKey and
     * categoryCacheTimeKey, which their save and validity methods must keep in step.
     */
    private static final String templateCacheFile =
            StringDecryptor.decrypt("");
    private static final String categoryCacheFile =
            StringDecryptor.decrypt("");
    private static final String templateCacheTimeKey =
            StringDecryptor.decrypt("");
    private static final String categoryCacheTimeKey =
            StringDecryptor.decrypt("");
    /**
     * These relative paths are appended to the server base URL by buildUrl.
     */
    private static final String categoriesUrlKey =
            StringDecryptor.decrypt("");
    private static final String categoryTemplatesUrlKey =
            StringDecryptor.decrypt("");

    /**
     * PreferencesProvider runs on the first getPreferences call, and every later call reuses the
     * same SharedPreferences.
     */
    private static final Lazy preferencesLazy = LazyKt.lazy(PreferencesProvider.INSTANCE);

    private TemplateRepository() {
    }

    /**
     * Reads the template cache file with a 10 * 1024 * 1024 = 10,485,760 byte limit and parses it
     * with parseTemplates. It returns null when the read gives null or blank text, and it does not
     * check isTemplateCacheValid, so callers must check the cache age themselves. Malformed JSON,
     * or a missing total field, is rethrown unchecked.
     */
    public final PagedList<TemplateItem> loadCachedTemplates() {
        PagedList<TemplateItem> result = null;
        try {
            String cachedData = FileUtils3.readTextFile((Context) DeviceIds.getApplication(),
                    templateCacheFile, 10 * 1024 * 1024L);
            if (cachedData != null && !StringsKt.isBlank(cachedData)) {
                result = parseTemplates(new JSONObject(cachedData));
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
        return result;
    }

    /**
     * Compares the cache age in milliseconds with getCacheHours(1) hours; for 1 hour the limit is
     * 1 * 60 * 1000 * 60 = 3,600,000 ms. When no time was ever saved, the default 0 makes the age
     * equal to the current epoch time, so the cache counts as stale.
     */
    public final boolean isTemplateCacheValid() {
        long time = System.currentTimeMillis() - getPreferences().getLong(templateCacheTimeKey, 0);
        return time < FeatureGate.getCacheHours(1) * 60 * 1000 * 60;
    }

    /**
     * Default-argument bridge in which each mask bit marks an omitted argument: bit 1 sets lastId
     * to 0, bit 2 sets pageSize to 15 and bit 4 sets type to -1. For example, mask 6 keeps the
     * given lastId and sends page size 15 with type -1.
     */
    public static /* synthetic */ PagedList fetchTemplates$default(TemplateRepository templateRepository, long lastId, int pageSize, int type, int mask, Object handler) throws ApiException {
        if ((mask & 1) != 0) {
            lastId = 0;
        }
        if ((mask & 2) != 0) {
            pageSize = 15;
        }
        if ((mask & 4) != 0) {
            type = -1;
        }
        return templateRepository.fetchTemplates(lastId, pageSize, type);
    }

    /**
     * 同步request
     */
    public final PagedList<TemplateItem> fetchTemplates(long lastId, int pageSize, int type) throws ApiException {
        // Blocks until ApiRequest.request returns; TemplateListParamsSetter builds the body,
        // TemplateListParser maps the response and caches it only when lastId is 0, and
        // ApiException propagates to the caller.
        return (PagedList) ApiRequest.request(buildUrl(categoriesUrlKey), new TemplateListParamsSetter(pageSize, type, lastId), new TemplateListParser(lastId));
    }

    /**
     * 获取模板分类列表
     */
    public final PagedList<TemplateCategory> fetchCategories() throws ApiException {
        try {
            // 如果缓存有效, 则加载缓存数据
            if (isCategoryCacheValid()) {
                String cachedData = FileUtils3.readTextFile((Context) DeviceIds.getApplication(),
                        categoryCacheFile, 10 * 1024 * 1024L);
                if (cachedData != null && !StringsKt.isBlank(cachedData)) {
                    return parseCategories(new JSONObject(cachedData));
                }
            }

            // On the network path, CategoryParser writes the response to the cache and resets its
            // save time before parsing it.
            return (PagedList) ApiRequest.request(buildUrl(categoriesUrlKey), CategoryParamsSetter.INSTANCE, CategoryParser.INSTANCE);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Bits 2 and 4 set lastId to 0 and pageSize to -1; categoryId has no default, so bit 1 is
     * never tested. Mask 4, for instance, keeps the given lastId and sends -1.
     */
    public static /* synthetic */ PagedList fetchCategoryTemplates$default(TemplateRepository templateRepository, long categoryId, long lastId, int pageSize, int mask, Object handler) throws ApiException {
        if ((mask & 2) != 0) {
            lastId = 0;
        }
        if ((mask & 4) != 0) {
            pageSize = -1;
        }
        return templateRepository.fetchCategoryTemplates(categoryId, lastId, pageSize);
    }

    /**
     * 同步request
     */
    public final PagedList<MaterialItem2> fetchCategoryTemplates(long categoryId, long lastId, int pageSize) throws ApiException {
        // A new setter and parser carry this call's arguments; nothing on this path is cached.
        return (PagedList) ApiRequest.request(buildUrl(categoryTemplatesUrlKey), new CategoryTemplateParamsSetter(categoryId, pageSize, lastId), new CategoryTemplateParser(categoryId));
    }

    /**
     * 首次获取后24小时内返回deeplink, 超时返回null
     */
    public final String getDailyCachedValue() {
        // The first call that sees a non-null deeplink saves the current time as its start. Calls
        // then return the link until 24 hours have passed and null afterwards. Because the start
        // time is never cleared here, a link that arrives after expiry is also returned as null.
        // While no deeplink exists, no start time is recorded.
        DeferredLinkManager manager = DeferredLinkManager.getInstance();
        Intrinsics.checkNotNull(manager, StringDecryptor.decrypt(""));
        String deeplinkUrl = manager.getDeeplinkUrl();
        if (deeplinkUrl != null) {
            Intrinsics.checkNotNull(deeplinkUrl, StringDecryptor.decrypt(""));
            long cacheTime = getPreferences().getLong(dailyCacheTimeKey, 0);
            // 0 is the default when no start time was saved, so it marks the first sighting.
            if (cacheTime == 0L) {
                getPreferences().edit().putLong(dailyCacheTimeKey, System.currentTimeMillis()).apply();
                return deeplinkUrl;
            } else {
                long currentTime = System.currentTimeMillis() - cacheTime;
                // 24 * 60 * 60 * 1000 = 86,400,000 ms; a start 10 hours ago gives 36,000,000 and
                // returns the link, while 25 hours gives 90,000,000 and falls through to null.
                if (currentTime < 24 * 60 * 60 * 1000L) {
                    return deeplinkUrl;
                }
            }
        }
        return null;
    }

    /**
     * These static bridges let the Lambda parsers in this package reach the private parse and save
     * methods through INSTANCE.
     */
    public static final PagedList<TemplateItem> parseTemplateList(TemplateRepository templateRepository, Object obj) {
        return templateRepository.parseTemplates(obj);
    }

    public static final PagedList<MaterialItem2> parseTemplateItemList(TemplateRepository templateRepository, Object obj, long categoryId) {
        return templateRepository.parseTemplateItems(obj, categoryId);
    }

    public static final void cacheTemplates(TemplateRepository templateRepository, JSONObject jSONObject) {
        templateRepository.saveTemplates(jSONObject);
    }

    public static final PagedList<TemplateCategory> parseCategoryList(TemplateRepository templateRepository, Object obj) {
        return templateRepository.parseCategories(obj);
    }

    public static final void cacheCategories(TemplateRepository templateRepository, JSONObject jSONObject) {
        templateRepository.saveCategories(jSONObject);
    }

    /**
     * Builds one MaterialItem2 per element of the response array, passing categoryId cast to int,
     * which under Java narrowing keeps only its low 32 bits. A missing array gives the range 0
     * until 0, so the loop never dereferences the null array. Page index and end flag use optInt
     * and fall back to 0, but total uses getLong and throws JSONException when absent, which is
     * rethrown unchecked. The end is reached only when the flag equals 1. Input that is not a
     * JSONObject gives a PagedList with nothing set.
     */
    private final PagedList<MaterialItem2> parseTemplateItems(Object obj, long categoryId) {
        try {
            PagedList<MaterialItem2> pagedList = new PagedList<>();
            if (obj instanceof JSONObject) {
                JSONArray optJSONArray = ((JSONObject) obj).optJSONArray(StringDecryptor.decrypt(""));
                ArrayList arrayList = new ArrayList();
                Iterable until = RangesKt.until(0, optJSONArray != null ? optJSONArray.length() : 0);
                Iterator it = until.iterator();
                while (it.hasNext()) {
                    // getJSONObject throws if an array element is not an object, which aborts the
                    // whole page.
                    JSONObject jSONObject = optJSONArray.getJSONObject(((IntIterator) it).nextInt());
                    Intrinsics.checkNotNull(jSONObject, StringDecryptor.decrypt(""));

                    MaterialItem2 faceItem = new MaterialItem2(jSONObject, (int) categoryId, "");
                    arrayList.add(faceItem);
                }
                pagedList.setItems(arrayList);
                pagedList.setPageIndex(((JSONObject) obj).optInt(StringDecryptor.decrypt("")));
                pagedList.setTotal(((JSONObject) obj).getLong(StringDecryptor.decrypt("")));
                pagedList.setEndReached(((JSONObject) obj).optInt(StringDecryptor.decrypt("")) == 1);
            }
            return pagedList;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Each array element becomes a TemplateCategory through TemplateCategoryParser, wrapped in a
     * TemplateItem only when its templates collection is non-null and non-empty. Three entries,
     * one of them with no templates, yield two items. The paging fields are read as in
     * parseTemplateItems, including the getLong on total.
     */
    private final PagedList<TemplateItem> parseTemplates(Object obj) {
        try {
            PagedList<TemplateItem> pagedList = new PagedList<>();
            if (obj instanceof JSONObject) {
                JSONArray optJSONArray = ((JSONObject) obj).optJSONArray(StringDecryptor.decrypt(""));
                ArrayList arrayList = new ArrayList();
                Iterable until = RangesKt.until(0, optJSONArray != null ? optJSONArray.length() : 0);
                Iterator it = until.iterator();
                while (it.hasNext()) {
                    JSONObject jSONObject = optJSONArray.getJSONObject(((IntIterator) it).nextInt());
                    Intrinsics.checkNotNull(jSONObject, StringDecryptor.decrypt(""));
                    TemplateCategory templateCategory = TemplateCategoryParser.parseCategory(jSONObject);
                    Collection templates = (Collection) templateCategory.getTemplates();
                    if (templates != null && !templates.isEmpty()) {
                        arrayList.add(new TemplateItem(templateCategory));
                    }
                }
                pagedList.setItems(arrayList);
                pagedList.setPageIndex(((JSONObject) obj).optInt(StringDecryptor.decrypt("")));
                pagedList.setTotal(((JSONObject) obj).getLong(StringDecryptor.decrypt("")));
                pagedList.setEndReached(((JSONObject) obj).optInt(StringDecryptor.decrypt("")) == 1);
            }
            return pagedList;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * An absent or empty array skips both the file write and the save time, so an empty response
     * never replaces an existing cache or makes it look fresh. The time is written only after
     * writeTextFile returns.
     */
    private final void saveTemplates(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
        if ((optJSONArray != null ? optJSONArray.length() : 0) <= 0) {
            return;
        }
        FileUtils3.writeTextFile((Context) DeviceIds.getApplication(), jSONObject.toString(), templateCacheFile);
        getPreferences().edit().putLong(templateCacheTimeKey, System.currentTimeMillis()).apply();
    }

    /**
     * Uses the same age rule as isTemplateCacheValid, applied to the category save time.
     */
    private final boolean isCategoryCacheValid() {
        long time = System.currentTimeMillis() - getPreferences().getLong(categoryCacheTimeKey, 0);
        return time < FeatureGate.getCacheHours(1) * 60 * 1000 * 60;
    }

    /**
     * Uses the same array walk, filter and paging fields as parseTemplates, but keeps each
     * TemplateCategory itself instead of wrapping it.
     */
    private final PagedList<TemplateCategory> parseCategories(Object obj) {
        try {
            PagedList<TemplateCategory> pagedList = new PagedList<>();
            if (obj instanceof JSONObject) {
                JSONArray optJSONArray = ((JSONObject) obj).optJSONArray(StringDecryptor.decrypt(""));
                ArrayList arrayList = new ArrayList();
                Iterable until = RangesKt.until(0, optJSONArray != null ? optJSONArray.length() : 0);
                Iterator it = until.iterator();
                while (it.hasNext()) {
                    JSONObject jSONObject = optJSONArray.getJSONObject(((IntIterator) it).nextInt());
                    Intrinsics.checkNotNull(jSONObject, StringDecryptor.decrypt(""));
                    TemplateCategory templateCategory = TemplateCategoryParser.parseCategory(jSONObject);
                    Collection templates = (Collection) templateCategory.getTemplates();
                    if (templates != null && !templates.isEmpty()) {
                        arrayList.add(templateCategory);
                    }
                }
                pagedList.setItems(arrayList);
                pagedList.setPageIndex(((JSONObject) obj).optInt(StringDecryptor.decrypt("")));
                pagedList.setTotal(((JSONObject) obj).getLong(StringDecryptor.decrypt("")));
                pagedList.setEndReached(((JSONObject) obj).optInt(StringDecryptor.decrypt("")) == 1);
            }
            return pagedList;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * As in saveTemplates, an empty or missing array leaves both the category file and its save
     * time untouched.
     */
    private final void saveCategories(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
        if ((optJSONArray != null ? optJSONArray.length() : 0) <= 0) {
            return;
        }
        FileUtils3.writeTextFile((Context) DeviceIds.getApplication(), jSONObject.toString(), categoryCacheFile);
        getPreferences().edit().putLong(categoryCacheTimeKey, System.currentTimeMillis()).apply();
    }

    /**
     * Joins the base URL from RemoteSettings.getSetting05() with the relative path, inserting a
     * separator string between them unless the base starts with another decrypted string. The
     * startsWith call passes ignoreCase false, so the check is case-sensitive.
     */
    private final String buildUrl(String relativePath) {
        String serverUrl = RemoteSettings.getSetting05();
        return new StringBuilder().append(serverUrl)
                .append(StringsKt.startsWith(serverUrl, StringDecryptor.decrypt(""), false) ? "" : StringDecryptor.decrypt(""))
                .append(relativePath).toString();
    }

    /**
     * The first call here triggers PreferencesProvider through the lazy; the delegates entry is
     * the property metadata for that lazy.
     */
    private final SharedPreferences getPreferences() {
        Lazy lazy = preferencesLazy;
        KProperty kProperty = delegates[0];
        return (SharedPreferences) lazy.getValue();
    }

    // 重新抛出异常, 无需声明受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reflection metadata for the lazily delegated preferences property, indexed at 0 by
     * getPreferences.
     */
    static final KProperty[] delegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(TemplateRepository.class),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};

}
