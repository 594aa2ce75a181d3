/*
 * Keeps the filter catalogue in two process-wide stores: a category-ordered map filled by parsing
 * a JSON list, and an id-keyed SparseArray of filters that callers cache explicitly. The JSON
 * comes from a remote list request or from a cache file in app storage that each successful parse
 * rewrites; a preferences timestamp, set only by server parses, decides whether that file is fresh
 * enough. After loading, refreshLocalPaths points each filter's thumbUrl at an extracted local
 * file or null, and that field then serves as the downloaded test. Downloads go through
 * DownloadManager and FilterDownloadCallback, which triggers 7z extraction into a folder beside
 * the archive.
 */
package com.camera.lite.business.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import bolts.Task;

import com.hzy.lib7z.Z7Extractor;

import defPackage.CacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import quanodor.ApiException;
import quanodor.ApiRequest;
import quanodor.CollectionUtils3;
import quanodor.DeviceIds;
import quanodor.DownloadManager;
import quanodor.FeatureGate;
import quanodor.FileUtils3;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import quanodor.MaterialStorage;
import kotlin.TypeCastException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import quanodor.RemoteSettings;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class FilterRepository {
    /**
     * parseJson puts this key first on each parse, starting with the default filter; every caller
     * parses into an empty map, so it leads the map order and the getCategoryNames list.
     */
    public static final String allCategoryKey = StringDecryptor.decrypt("");
    private static final String filterListPath = StringDecryptor.decrypt("");
    private static final String cacheFileName = StringDecryptor.decrypt("");
    private static final String lastUpdateKey = StringDecryptor.decrypt("");
    private static final String configKey = StringDecryptor.decrypt("");

    /**
     * Property references for the two lazies: getDefaultFilter reads index 0 and getPrefs index 1,
     * each beside the matching Lazy lookup.
     */
    static final KProperty[] delegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterRepository.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterRepository.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};
    public static final FilterRepository instance = new FilterRepository();
    /**
     * Cache lifetime in milliseconds, computed once at class load; if FeatureGate.getHours(1)
     * returns 1, this is 1 × 3600 × 1000 = 3,600,000.
     */
    private static final int cacheDurationMs = FeatureGate.getHours(1) * 3600 * 1000;
    /**
     * Built once by DefaultFilterFactory on the first getDefaultFilter call; that one instance
     * sits in the lead category list and is every fallback return, so changes to it show
     * everywhere.
     */
    private static final Lazy defaultFilter$delegate = LazyKt.lazy(DefaultFilterFactory.instance);
    /**
     * Category name to its filters, in the order parseJson inserted them; fetchFilters returns
     * this live map and the replacers clear it, so callers holding it see later reloads.
     */
    private static final LinkedHashMap<String, List<Filter>> filtersByCategory = new LinkedHashMap<>();
    /**
     * Holds only filters added through cacheFilter, keyed by filterId; parsing and the replacers
     * never touch it, so it survives catalogue reloads.
     */
    private static final SparseArray<Filter> filtersById = new SparseArray<>();
    /**
     * SharedPreferences from PrefsProvider, opened on the first getPrefs call; holds the time of
     * the last server parse.
     */
    private static final Lazy prefs$delegate = LazyKt.lazy(PrefsProvider.instance);

    private FilterRepository() {
    }

    /**
     * Gives the replacer lambdas the live map so they can clear it before a reparse; the
     * repository argument is ignored.
     */
    public static final LinkedHashMap getFilterMap(FilterRepository repository) {
        return filtersByCategory;
    }

    /**
     * Entry point for the replacers: parses with fromServer true, so a parse that finds the list
     * array also stores the current time as the last update.
     */
    public static final void parseJsonFor(FilterRepository repository, Object obj) {
        repository.parseJson(obj, true);
    }

    /**
     * Fills the map from the cache file without checking its age, or starts a background server
     * fetch when the file is missing or blank and returns at once with the map still empty. A map
     * that already has entries is left as is.
     */
    public final void preload() {
        try {
            Map map = filtersByCategory;
            if (map.isEmpty()) {
                String textFile = FileUtils3.readTextFile(DeviceIds.getApplication(), cacheFileName, 10485760);
                String str = textFile;
                if (str == null || StringsKt.isBlank(str)) {
                    Task.callInBackground((Callable) PrefetchTask.instance);
                } else {
                    // A cache parse passes false, so the timestamp does not move and fetchFilters
                    // still treats old data as stale.
                    instance.parseJson(new JSONObject(textFile), false);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Default-argument bridge: when bit 0 of the mask is set the passed id is ignored and 1 is
     * used, so fetchFilters(this, 0, 1, null) calls fetchFilters(1).
     */
    public static Map fetchFilters(FilterRepository repository, int i, int i2, Object obj) {
        return repository.fetchFilters((i2 & 1) != 0 ? 1 : i);
    }

    /**
     * Chooses a source by the age of the last server parse, then refreshes local paths and returns
     * the live map. With no update ever stored the time reads 0, so the elapsed time exceeds the
     * lifetime and the server is asked. The parameter reaches the request only through
     * CacheVersionWriter.
     */
    public final Map<String, List<Filter>> fetchFilters(int i) {
        try {
            long j = getPrefs().getLong(lastUpdateKey, 0);
            // Empty and fresh: reload from the cache file, where a missing or blank file leaves
            // the map empty. A filled, fresh map loads nothing.
            if (filtersByCategory.isEmpty() && System.currentTimeMillis() - j < cacheDurationMs) {
                String textFile = FileUtils3.readTextFile(DeviceIds.getApplication(), cacheFileName, 10485760);
                String str = textFile;
                if (!(str == null || StringsKt.isBlank(str))) {
                    instance.parseJson(new JSONObject(textFile), false);
                }
            } else if (System.currentTimeMillis() - j >= cacheDurationMs) {
                String setting14 = RemoteSettings.getSetting14();
                StringBuilder sb = new StringBuilder();
                sb.append(setting14);
                sb.append(filterListPath);
                try {
                    ApiRequest.request(sb.toString(), new CacheVersionWriter(i), CacheReplacer.instance);
                } catch (ApiException unused) {
                    // After a failed request a filled map is kept; an empty one falls back to the
                    // cache file regardless of its age. The timestamp stays old either way, so the
                    // next call asks the server again.
                    if (filtersByCategory.isEmpty()) {
                        String textFile2 = FileUtils3.readTextFile(DeviceIds.getApplication(), cacheFileName, 10485760);
                        String str2 = textFile2;
                        if (str2 == null || StringsKt.isBlank(str2)) {
                            // With an empty map and no usable cache file, the failure reaches the
                            // caller as a new ApiException.
                            throw new ApiException(StringDecryptor.decrypt(""));
                        }
                        instance.parseJson(new JSONObject(textFile2), false);
                    }
                }
            }
            // Runs on every path, even when nothing was loaded, so thumbUrl matches the files on
            // disk at return.
            instance.refreshLocalPaths();
            return filtersByCategory;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loads with the default version only when no category exists, and a fetch failure propagates
     * to the caller. Returns a copied list, so later reloads do not change it.
     */
    public final List<String> getCategoryNames() {
        if (filtersByCategory.keySet().isEmpty()) {
            fetchFilters(this, 0, 1, null);
        }
        Set<String> keySet = filtersByCategory.keySet();
        Intrinsics.checkExpressionValueIsNotNull(keySet, StringDecryptor.decrypt(""));
        return CollectionsKt.toList((Iterable) keySet);
    }

    /**
     * Never loads data itself: an empty map, or a map in which no filter has a thumbUrl, yields
     * the default filter.
     */
    public final Filter getRandomDownloadedFilter() {
        if (filtersByCategory.isEmpty()) {
            return getDefaultFilter();
        }
        ArrayList arrayList = new ArrayList();
        Collection<List<Filter>> values = filtersByCategory.values();
        Intrinsics.checkExpressionValueIsNotNull(values, StringDecryptor.decrypt(""));
        for (List<Filter> list : values) {
            Intrinsics.checkExpressionValueIsNotNull(list, StringDecryptor.decrypt(""));
            ArrayList<Filter> downloaded = new ArrayList<>();
            for (Filter filter : list) {
                CharSequence thumbUrl = filter.thumbUrl;
                // A non-blank thumbUrl, set by refreshLocalPaths when both extracted files exist,
                // marks a filter as downloaded.
                if (!(thumbUrl == null || StringsKt.isBlank(thumbUrl))) {
                    downloaded.add(filter);
                }
            }
            arrayList.addAll(downloaded);
        }
        if (arrayList.isEmpty()) {
            return getDefaultFilter();
        }
        return (Filter) CollectionUtils3.random(arrayList);
    }

    /**
     * Returns null for a null filter, the default id 200070, any state other than 1, or a filter
     * without a local thumbUrl; only the last check depends on refreshLocalPaths having run.
     */
    public final TextureOverlayFilter createLoader(Context context, Filter filter) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        if (filter == null || filter.filterId == 200070 || filter.state != 1) {
            return null;
        }
        CharSequence charSequence = filter.thumbUrl;
        if (charSequence == null || StringsKt.isBlank(charSequence)) {
            return null;
        }
        return new TextureOverlayFilter(context, filter);
    }

    /**
     * Same checks as createLoader, applied to the result of findFilter, which first refreshes
     * thumbUrl for that one filter.
     */
    public final TextureOverlayFilter createLoaderById(Context context, int i) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Filter findFilter = findFilter(i);
        if (findFilter == null || findFilter.filterId == 200070 || findFilter.state != 1) {
            return null;
        }
        CharSequence charSequence = findFilter.thumbUrl;
        if (charSequence == null || StringsKt.isBlank(charSequence)) {
            return null;
        }
        return new TextureOverlayFilter(context, findFilter);
    }

    /**
     * Finds a filter by id in the category map, loading from the cache file only when the map is
     * empty and the last server parse is fresh; it never contacts the server.
     */
    public final Filter findFilter(int i) {
        try {
            if (filtersByCategory.isEmpty()) {
                long j = getPrefs().getLong(lastUpdateKey, 0);
                // An empty map with stale data returns null at once rather than parsing an old
                // file.
                if (System.currentTimeMillis() - j >= cacheDurationMs) {
                    return null;
                }
                String textFile = FileUtils3.readTextFile(DeviceIds.getApplication(), cacheFileName, 10485760);
                String str = textFile;
                if (!(str == null || StringsKt.isBlank(str))) {
                    instance.parseJson(new JSONObject(textFile), false);
                }
            }
            // Scans categories in map order and stops at the first filter with the id, so an id
            // listed in two categories resolves to the earlier one; no match leaves null.
            Filter filter = null;
            Iterator<List<Filter>> it = filtersByCategory.values().iterator();
            while (true) {
                if (it.hasNext()) {
                    Iterator<Filter> it2 = it.next().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        Filter next = it2.next();
                        if (next.filterId == i) {
                            filter = next;
                            break;
                        }
                    }
                    if (filter != null) {
                        break;
                    }
                } else {
                    break;
                }
            }
            // Recomputes only the found filter's thumbUrl with the same two-file test as
            // refreshLocalPaths; a null description falls back to an empty one.
            if (filter != null) {
                FilterRepository filterRepository = instance;
                String str2 = filter.description;
                if (str2 == null) {
                    str2 = "";
                }
                String filterDir = filterRepository.getFilterDir(str2);
                File file = new File(filterDir, StringDecryptor.decrypt(""));
                File file2 = new File(filterDir, StringDecryptor.decrypt(""));
                filter.thumbUrl = (file.exists() && file2.exists()) ? file2.getAbsolutePath() : null;
            }
            return filter;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the id-keyed store only, not the category map; returns null unless cacheFilter stored
     * that id.
     */
    public final Filter getCachedFilter(Filter filter) {
        Intrinsics.checkParameterIsNotNull(filter, StringDecryptor.decrypt(""));
        return filtersById.get(filter.filterId);
    }

    public final Filter getFilterById(int i) {
        return filtersById.get(i);
    }

    /**
     * The first filter stored for an id wins: a later one with the same id is ignored and its
     * selected flag is left unchanged.
     */
    public final void cacheFilter(Filter filter) {
        Intrinsics.checkParameterIsNotNull(filter, StringDecryptor.decrypt(""));
        if (filtersById.get(filter.filterId) == null) {
            filter.selected = true;
            filtersById.put(filter.filterId, filter);
        }
    }

    /**
     * Removing an id that is not stored does nothing.
     */
    public final void removeFilter(int i) {
        filtersById.remove(i);
    }

    /**
     * Starts a download whose source is the filter's description; a null or blank description
     * returns without calling the listener at all.
     */
    public final void downloadFilter(Context context, Filter filter, FilterDownloadListener filterDownloadListener) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(filter, StringDecryptor.decrypt(""));
        String str = filter.description;
        if (str != null && !StringsKt.isBlank((CharSequence) str)) {
            String filterFile = getFilterFile(str);
            File file = new File(filterFile);
            // Deletes any earlier file at the archive path derived from the same description
            // before enqueueing the download.
            if (file.exists()) {
                file.delete();
            }
            new DownloadManager(context).enqueueDownload(str, getBaseName(str), 200000, new FilterDownloadCallback(filterDownloadListener));
        }
    }

    /**
     * Uses the built-in table when the remote config is absent or expired; otherwise looks the id
     * up as a string key in that config, with the id itself as the default.
     */
    public final int resolveFilterId(int i) {
        String str = configKey;
        if (CacheUtils.companion.getConfig(str) == null || CacheUtils.companion.isExpired(str)) {
            return mapLegacyFilterId(i);
        }
        return CacheUtils.companion.getInt(str, String.valueOf(i), i);
    }

    /**
     * Rebuilds categories from a JSON object, and ignores any other type. Each element of the list
     * array gives one category: its int and name are passed into every Filter built from its
     * filter array, a missing array yields an empty list, and a repeated name replaces the earlier
     * list while keeping its position.
     */
    private final void parseJson(Object obj, boolean fromServer) {
        try {
            if (obj instanceof JSONObject) {
                // Put before the array is read, so an object without the list array leaves only
                // the lead category, with no file written and no timestamp set.
                filtersByCategory.put(allCategoryKey, CollectionsKt.listOf(new Filter[]{getDefaultFilter()}));
                JSONArray optJSONArray = ((JSONObject) obj).optJSONArray(StringDecryptor.decrypt(""));
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObject = optJSONArray.getJSONObject(i);
                        int optInt = jSONObject.optInt(StringDecryptor.decrypt(""));
                        String optString = jSONObject.optString(StringDecryptor.decrypt(""));
                        if (optString == null) {
                            optString = "";
                        }
                        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
                        int length2 = optJSONArray2 != null ? optJSONArray2.length() : 0;
                        ArrayList arrayList = new ArrayList();
                        for (int i2 = 0; i2 < length2; i2++) {
                            arrayList.add(new Filter(optJSONArray2.getJSONObject(i2), optInt, optString));
                        }
                        filtersByCategory.put(optString, arrayList);
                    }
                    // The whole object is written back as the cache file on every parse that finds
                    // the array, cache parses included; only server parses update the timestamp on
                    // the next line.
                    FileUtils3.writeTextFile(DeviceIds.getAppContext(), obj.toString(), cacheFileName);
                    if (fromServer) {
                        getPrefs().edit().putLong(lastUpdateKey, System.currentTimeMillis()).apply();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * For each filter, sets thumbUrl to the second file's absolute path when both files exist in
     * its directory under the material folder, and to null otherwise, replacing any value parsed
     * from JSON.
     */
    private final void refreshLocalPaths() {
        if (!filtersByCategory.isEmpty()) {
            Set<String> keySet = filtersByCategory.keySet();
            Intrinsics.checkExpressionValueIsNotNull(keySet, StringDecryptor.decrypt(""));
            for (String str : keySet) {
                List<Filter> list = filtersByCategory.get(str);
                if (list != null) {
                    for (Filter filter : list) {
                        FilterRepository filterRepository = instance;
                        String str2 = filter.description;
                        if (str2 == null) {
                            str2 = "";
                        }
                        String filterDir = filterRepository.getFilterDir(str2);
                        File file = new File(filterDir, StringDecryptor.decrypt(""));
                        File file2 = new File(filterDir, StringDecryptor.decrypt(""));
                        filter.thumbUrl = (file.exists() && file2.exists()) ? file2.getAbsolutePath() : null;
                    }
                }
            }
        }
    }

    private final String getCacheDir() {
        String materialDir = MaterialStorage.getMaterialDir(DeviceIds.getAppContext(), 200000);
        Intrinsics.checkExpressionValueIsNotNull((Object) materialDir, StringDecryptor.decrypt(""));
        return materialDir;
    }

    /**
     * Material folder, a separator, then the base name taken from the description.
     */
    private final String getFilterDir(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(getCacheDir());
        sb.append(File.separator);
        sb.append(getBaseName(str));
        return sb.toString();
    }

    /**
     * Filter directory path with a fixed suffix appended; downloadFilter deletes the file at this
     * path.
     */
    private final String getFilterFile(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(getFilterDir(str));
        sb.append(StringDecryptor.decrypt(""));
        return sb.toString();
    }

    /**
     * Blank input is returned unchanged. Otherwise keeps the text after the last occurrence of one
     * marker up to the last occurrence of another; a missing first marker gives start 0, while a
     * missing second marker gives end -1, and substring throws whenever end is below start.
     */
    private final String getBaseName(String str) {
        CharSequence charSequence = str;
        if (!StringsKt.isBlank(charSequence)) {
            int start = StringsKt.lastIndexOf(charSequence, StringDecryptor.decrypt(""), StringsKt.getLastIndex(charSequence), false) + 1;
            int end = StringsKt.lastIndexOf(charSequence, StringDecryptor.decrypt(""), StringsKt.getLastIndex(charSequence), false);
            if (str == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            str = str.substring(start, end);
            Intrinsics.checkExpressionValueIsNotNull((Object) str, StringDecryptor.decrypt(""));
        }
        return str;
    }

    // Extracts with the default flag when bit 4 of the mask is set.
    static void extractArchive(FilterRepository repository, String str, FilterDownloadListener filterDownloadListener, boolean z, int i, Object obj) {
        // FilterDownloadCallback passes false with mask 4, so its extraction runs with the flag
        // true.
        repository.extractArchive(str, filterDownloadListener, (i & 4) != 0 ? true : z);
    }

    /**
     * Extracts into a folder beside the archive, named by the archive's file name up to the first
     * marker, or the whole name when the marker is absent; ExtractCallback gets the same folder to
     * build its result files.
     */
    private final void extractArchive(String str, FilterDownloadListener filterDownloadListener, boolean z) {
        File file = new File(str);
        String str2 = file.getParent() + File.separator;
        String name = file.getName();
        Intrinsics.checkExpressionValueIsNotNull((Object) name, StringDecryptor.decrypt(""));
        StringBuilder sb = new StringBuilder();
        sb.append(str2);
        sb.append(StringsKt.substringBefore(name, StringDecryptor.decrypt(""), name));
        String sb2 = sb.toString();
        Z7Extractor.extract7z(str, sb2, new ExtractCallback(filterDownloadListener, sb2), z, true);
    }

    private final SharedPreferences getPrefs() {
        Lazy lazy = prefs$delegate;
        KProperty kProperty = delegates[1];
        return (SharedPreferences) lazy.getValue();
    }

    /**
     * Maps ids 200071 to 200095 onto 10000 to 10024 by position, so 200080 becomes 10009; any
     * other id, 200070 included, is returned unchanged.
     */
    private final int mapLegacyFilterId(int i) {
        switch (i) {
            case 200071:
                return 10000;
            case 200072:
                return 10001;
            case 200073:
                return 10002;
            case 200074:
                return 10003;
            case 200075:
                return 10004;
            case 200076:
                return 10005;
            case 200077:
                return 10006;
            case 200078:
                return 10007;
            case 200079:
                return 10008;
            case 200080:
                return 10009;
            case 200081:
                return 10010;
            case 200082:
                return 10011;
            case 200083:
                return 10012;
            case 200084:
                return 10013;
            case 200085:
                return 10014;
            case 200086:
                return 10015;
            case 200087:
                return 10016;
            case 200088:
                return 10017;
            case 200089:
                return 10018;
            case 200090:
                return 10019;
            case 200091:
                return 10020;
            case 200092:
                return 10021;
            case 200093:
                return 10022;
            case 200094:
                return 10023;
            case 200095:
                return 10024;
            default:
                return i;
        }
    }

    /**
     * Returns the same lazily built instance on every call.
     */
    public final Filter getDefaultFilter() {
        Lazy lazy = defaultFilter$delegate;
        KProperty kProperty = delegates[0];
        return (Filter) lazy.getValue();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
