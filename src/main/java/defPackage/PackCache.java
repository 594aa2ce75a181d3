/*
 * Keeps one in-memory map of named groups of DownloadItem per CacheType and refills it from a JSON
 * config. getPacks picks the source by the map's emptiness and by the age of a timestamp in
 * SharedPreferences: a request to the server through ApiRequest, or a local text copy that
 * applyConfig writes. downloadPack fetches one item through DownloadManager and records it in
 * pendingPacks until a callback clears it. Archive kinds are then unpacked with Z7Extractor, and
 * results go to a PackDownloadListener. All state is static, so every caller shares the same maps,
 * preferences and pending set.
 */
package defPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;
import com.okdownload.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import quanodor.ApiException;
import quanodor.ApiRequest;
import quanodor.DeviceIds;
import quanodor.DownloadListener2;
import quanodor.DownloadManager;
import quanodor.FeatureGate;
import quanodor.FileUtils3;
import kotlin.jvm.functions.Function1;
import kotlin.NoWhenBranchMatchedException;
import quanodor.ItemKind;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import quanodor.MaterialStorage;
import quanodor.PermissionHelper;
import kotlin.jvm.internal.Reflection;
import quanodor.RemoteSettings;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;
import quanodor.ToolPanelManager;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;

/**
 * Has a private constructor and only the INSTANCE value; the anonymous callbacks reach private
 * members through the static bridge methods at the end.
 */
public final class PackCache {

    public static final PackCache INSTANCE = new PackCache();

    /**
     * Category codes that getCategoryValue picks per CacheType and that the config request sends
     * as one of its fields.
     */
    private static final int SWITCH_CODE_A = 10020097;

    private static final int SWITCH_CODE_B = 10020107;

    private static final int SWITCH_CODE_C = 10020255;

    /**
     * The KEY_TIME_* values are preference keys that hold each type's last server refresh in epoch
     * milliseconds. The FILE_NAME_* values name that type's local copy of the config JSON.
     */
    private static final String KEY_TIME_A = StringDecryptor.decrypt("");

    public static final String DEFAULT_HOST = StringDecryptor.decrypt("");

    private static final String FILE_NAME_A = StringDecryptor.decrypt("");

    private static final String KEY_TIME_B = StringDecryptor.decrypt("");

    private static final String FILE_NAME_B = StringDecryptor.decrypt("");

    private static final String KEY_TIME_C = StringDecryptor.decrypt("");

    private static final String FILE_NAME_C = StringDecryptor.decrypt("");

    /**
     * Key under which applyConfig seeds the default item at the front of the PRIMARY and SECONDARY
     * maps.
     */
    public static final String KEY_DEFAULT = StringDecryptor.decrypt("");

    private static final Lazy prefsLazy$delegate;

    /**
     * Key of the TERTIARY fallback entry; applyConfig and getPacks add or drop it according to
     * ToolPanelManager.isFeatureEnabled().
     */
    public static final String DEFAULT_PACK_KEY = StringDecryptor.decrypt("");

    public static final String SERVER_HOST = StringDecryptor.decrypt("");

    private static final String EXTRA_KEY = StringDecryptor.decrypt("");

    /**
     * Appended to RemoteSettings.getSetting05() to form the address of the config request.
     */
    private static final String URL_SUFFIX = StringDecryptor.decrypt("");

    /**
     * Age in milliseconds after which the stored config counts as stale and is fetched again.
     */
    private static final int CACHE_TTL_MS;

    public static final String SERVER_PATH = StringDecryptor.decrypt("");

    public static final String SERVER_URL = StringDecryptor.decrypt("");

    /**
     * Property descriptors for the three lazy holders; the getters read an entry, but the value
     * they return does not depend on it.
     */
    static final KProperty[] delegatedProperties;

    private static final Lazy defaultPack$delegate;

    private static final Lazy fallbackPack$delegate;

    /**
     * Map from group name to items, one per CacheType. LinkedHashMap keeps the seeded entry first
     * and the server's groups in response order after it.
     */
    private static final LinkedHashMap<String, List<DownloadItem>> packsByTypeA;

    private static final LinkedHashMap<String, List<DownloadItem>> packsByTypeB;

    private static final LinkedHashMap<String, List<DownloadItem>> packsByTypeC;

    /**
     * Items with a download or an extraction in flight, keyed by the hashCode of the item's key.
     * While an entry is present, downloadPack ignores that key, and also any other key with the
     * same hash code.
     */
    private static final SparseArray<DownloadItem> pendingPacks;

    /**
     * Created by the first downloadPack call and reused by later ones.
     */
    private static PermissionHelper extractorHolder;

    static {
        KProperty[] kPropertyArr = new KProperty[3];
        kPropertyArr[0] = (KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(PackCache.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        kPropertyArr[1] = (KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(PackCache.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        kPropertyArr[2] = (KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(PackCache.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        delegatedProperties = kPropertyArr;
        // Takes the gate value as hours. Example: 24 gives 24*60*60*1000 = 86,400,000 ms. The
        // product is int arithmetic, so a value of 597 or more overflows.
        CACHE_TTL_MS = FeatureGate.getValue(1) * 60 * 60 * 1000;
        // These holders create the preferences and the two built-in items only on first read; each
        // later read returns the same instance.
        prefsLazy$delegate = LazyKt.lazy(PrefsProvider.INSTANCE);
        defaultPack$delegate = LazyKt.lazy(DefaultPackFactory.INSTANCE);
        fallbackPack$delegate = LazyKt.lazy(FallbackPackFactory.INSTANCE);
        packsByTypeA = new LinkedHashMap<>();
        packsByTypeB = new LinkedHashMap<>();
        packsByTypeC = new LinkedHashMap<>();
        pendingPacks = new SparseArray<>();
    }

    private PackCache() {
    }

    /**
     * Returns the SharedPreferences that PrefsProvider creates on first use.
     */
    private final SharedPreferences getPrefs() {
        Lazy lazy = prefsLazy$delegate;

        KProperty kProperty = delegatedProperties[0];
        return (SharedPreferences) lazy.getValue();
    }

    /**
     * Returns the code for a CacheType; a value outside the three cases throws
     * NoWhenBranchMatchedException.
     */
    private final int getCategoryValue(CacheType type) {
        switch (type) {
            case PRIMARY:
                return SWITCH_CODE_A;
            case SECONDARY:
                return SWITCH_CODE_B;
            case TERTIARY:
                return SWITCH_CODE_C;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns the map for cacheType, loading it first when needed. If the map is empty and fresh,
     * it is filled from the local file on this thread. If it is stale, a server request is
     * started, and its response refills the same map object that is returned. A filled, fresh map
     * is returned as is. Every throwable is rethrown unchecked.
     */
    public final Map<String, List<DownloadItem>> getPacks(final CacheType cacheType) {
        try {
            Intrinsics.checkNotNullParameter(cacheType, StringDecryptor.decrypt(""));
            // Preset to the PRIMARY values so the variables are always assigned; in the default
            // branch empty stays false and no loading happens.
            String fileName = FILE_NAME_A;
            String timeKey = KEY_TIME_A;
            LinkedHashMap<String, List<DownloadItem>> packs = packsByTypeA;
            boolean empty;

            switch (cacheType) {
                case PRIMARY:
                    empty = packsByTypeA.isEmpty();

                    packs = packsByTypeA;

                    fileName = FILE_NAME_A;
                    timeKey = KEY_TIME_A;
                    break;
                case SECONDARY:
                    empty = packsByTypeB.isEmpty();

                    packs = packsByTypeB;

                    fileName = FILE_NAME_B;
                    timeKey = KEY_TIME_B;
                    break;
                case TERTIARY:
                    empty = packsByTypeC.isEmpty();

                    packs = packsByTypeC;

                    fileName = FILE_NAME_C;
                    timeKey = KEY_TIME_C;
                    break;
                default:
                    empty = false;
                    break;
            }
            // A missing key reads as 0, so the first run counts as stale: the current time minus 0
            // exceeds any positive TTL.
            long lastUpdate = getPrefs().getLong(timeKey, 0L);
            // Example: with a one-day TTL and a stamp two hours old, an empty map is read from the
            // file, while a filled map skips all loading.
            if (empty && System.currentTimeMillis() - lastUpdate < CACHE_TTL_MS) {
                // A missing or blank file leaves the map empty. applyConfig is called with
                // fromServer false, so the timestamp is not changed.
                String text = FileUtils3.readTextFile(DeviceIds.getApplication(), fileName, 10485760L);
                CharSequence charSequence = text;
                if (charSequence != null && !StringsKt.isBlank(charSequence)) {
                    applyConfig(new JSONObject(text), cacheType, false);
                }
            } else {
                // The stamp changes only once a non-empty server response is applied, so each call
                // until then sends another request. A stale but filled map is returned with its
                // old content meanwhile.
                if (System.currentTimeMillis() - lastUpdate >= CACHE_TTL_MS) {
                    String url = RemoteSettings.getSetting05();
                    try {
                        String data = Intrinsics.stringPlus(url, URL_SUFFIX);
                        // The first callback adds request fields: the category code from
                        // getCategoryCode and the fixed values 0 and -1.
                        ApiRequest.request(data, new Function1<JSONObject, Unit>() {
                            @Override
                            public Unit invoke(JSONObject jSONObject) {
                                fill(jSONObject);
                                return Unit.INSTANCE;
                            }

                            public final void fill(JSONObject jSONObject) {
                                try {
                                    Intrinsics.checkNotNullParameter(jSONObject, StringDecryptor.decrypt(""));
                                    jSONObject.put(StringDecryptor.decrypt(""), PackCache.getCategoryCode(PackCache.INSTANCE, cacheType));
                                    jSONObject.put(StringDecryptor.decrypt(""), 0);
                                    jSONObject.put(StringDecryptor.decrypt(""), -1);
                                } catch (Throwable th) {
                                    throw sneakyThrow(th);
                                }
                            }
                        }, new Function1<Object, Unit>() {
                            @Override
                            public Unit invoke(Object obj) {
                                handle(obj);
                                return Unit.INSTANCE;
                            }

                            // Passes the response to parseConfig, which applies it with fromServer
                            // true so the refresh time is stored.
                            public final void handle(Object resp) {
                                Intrinsics.checkNotNullParameter(resp, StringDecryptor.decrypt("GR0="));
                                PackCache.parseConfig(PackCache.INSTANCE, resp, cacheType);
                            }
                        });
                    } catch (ApiException th) {
                        if (empty) {
                            String cachedText = FileUtils3.readTextFile(DeviceIds.getApplication(), fileName, 10485760L);
                            if (cachedText == null || StringsKt.isBlank(cachedText)) {
                                throw new ApiException(StringDecryptor.decrypt(""));
                            }
                            applyConfig(new JSONObject(cachedText), cacheType, false);
                        }
                    }
                }
            }
            // TERTIARY follows the feature flag at read time. If the flag is on but the entry is
            // absent, a new map with the fallback first is returned and the stored map is left
            // unchanged. If the flag is off but the entry is present, it is removed from the
            // stored map.
            if (cacheType == CacheType.TERTIARY) {
                if (!packs.containsKey(DEFAULT_PACK_KEY) && ToolPanelManager.isFeatureEnabled()) {
                    LinkedHashMap result = new LinkedHashMap();
                    result.put(DEFAULT_PACK_KEY, Collections.singletonList(getFallbackPack()));
                    result.putAll(packs);
                    return result;
                }
                if (packs.containsKey(DEFAULT_PACK_KEY) && !ToolPanelManager.isFeatureEnabled()) {
                    packs.remove(DEFAULT_PACK_KEY);
                }
            }
            return packs;
        } catch (Throwable th) {
            // Rethrows without wrapping, so checked JSONException and ApiException reach callers
            // undeclared.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns a copied list of group names, in insertion order, from the given map or, if it is
     * null, from the cached map for cacheType. An empty map triggers getPacks first. That call
     * refills only the cached map, so an empty map passed in by the caller stays empty, and the
     * copied TERTIARY map returned by getPacks is discarded.
     */
    public final List<String> getPackNames(CacheType cacheType, LinkedHashMap<String, List<DownloadItem>> linkedHashMap) {
        boolean empty;
        List names;
        Intrinsics.checkNotNullParameter(cacheType, StringDecryptor.decrypt(""));
        switch (cacheType) {
            case PRIMARY: {
                LinkedHashMap<String, List<DownloadItem>> packs = linkedHashMap;
                if (packs == null) {
                    packs = packsByTypeA;
                }
                empty = packs.keySet().isEmpty();
                break;
            }
            case SECONDARY: {
                LinkedHashMap<String, List<DownloadItem>> packs = linkedHashMap;
                if (packs == null) {
                    packs = packsByTypeB;
                }
                empty = packs.keySet().isEmpty();
                break;
            }
            case TERTIARY: {
                LinkedHashMap<String, List<DownloadItem>> packs = linkedHashMap;
                if (packs == null) {
                    packs = packsByTypeC;
                }
                empty = packs.keySet().isEmpty();
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (empty) {
            getPacks(cacheType);
        }
        switch (cacheType) {
            case PRIMARY: {
                LinkedHashMap<String, List<DownloadItem>> packs = linkedHashMap;
                if (packs == null) {
                    packs = packsByTypeA;
                }
                Set<String> keys = packs.keySet();
                Intrinsics.checkNotNullExpressionValue(keys, StringDecryptor.decrypt(""));
                names = CollectionsKt.toList(keys);
                break;
            }
            case SECONDARY: {
                LinkedHashMap<String, List<DownloadItem>> packs = linkedHashMap;
                if (packs == null) {
                    packs = packsByTypeB;
                }
                Set<String> keys = packs.keySet();
                Intrinsics.checkNotNullExpressionValue(keys, StringDecryptor.decrypt(""));
                names = CollectionsKt.toList(keys);
                break;
            }
            case TERTIARY: {
                LinkedHashMap<String, List<DownloadItem>> packs = linkedHashMap;
                if (packs == null) {
                    packs = packsByTypeC;
                }
                Set<String> keys = packs.keySet();
                Intrinsics.checkNotNullExpressionValue(keys, StringDecryptor.decrypt(""));
                names = CollectionsKt.toList(keys);
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        return names;
    }

    /**
     * Joins the cache directory, the platform separator and the name that getFileName extracts
     * from str.
     */
    public final String getPackPath(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        StringBuilder sb = new StringBuilder();
        sb.append(getCacheDir());
        sb.append((Object) File.separator);
        sb.append(getFileName(str));
        return sb.toString();
    }

    /**
     * Starts one download for an item unless its key hash is already pending. It returns without
     * calling the listener when a permission is missing or the URL from getPackKey is blank.
     * Completion, errors and the optional extraction are reported through listener, which may be
     * null.
     */
    public final void downloadPack(final Context context, final DownloadItem item, final PackDownloadListener listener) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(item, StringDecryptor.decrypt(""));
        // Skip items that are already being downloaded
        if (pendingPacks.get(item.getKey().hashCode()) == null) {
            PermissionHelper permissionHelper = extractorHolder;
            if (permissionHelper == null) {
                permissionHelper = new PermissionHelper();
                extractorHolder = permissionHelper;
            }
            if (!permissionHelper.isPermissionMissing(context)) {
                final String url = item.getPackKey();
                if (StringsKt.isBlank(url)) {
                    return;
                }
                // Marked before enqueueing, so a second call during this download returns early;
                // the callbacks below clear the mark.
                pendingPacks.put(item.getKey().hashCode(), item);
                // Removes a leftover file at the target path, which carries the unpacked or the
                // archive suffix from buildPackPath, so the download starts fresh.
                File file = new File(buildPackPath(url, item.getKind() == ItemKind.UNPACKED || item.getKind() == ItemKind.UNPACKED_ALT));
                if (file.exists()) {
                    file.delete();
                }
                if (listener != null) {
                    // The callbacks find the pending key through listener.getItem(), so the item
                    // is set before anything is enqueued.
                    listener.setItem(item);
                }
                DownloadManager downloadManager = new DownloadManager(context);
                // The third argument depends on the kind: 1610000 for UNPACKED, 1620000 for
                // UNPACKED_ALT, 1600000 for any other kind.
                downloadManager.enqueueDownload(url, getFileName(url), item.getKind() == ItemKind.UNPACKED ? 1610000 : item.getKind() == ItemKind.UNPACKED_ALT ? 1620000 : 1600000, new DownloadListener2() {
                    @Override
                    public void onStart() {
                        PackDownloadListener packListener = listener;
                        if (packListener == null) {
                            return;
                        }
                        packListener.onStart();
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Clamps progress into 0..100 before forwarding it; for example, -5 is
                        // sent as 0 and 130 as 100.
                        if (progress < 0) {
                            PackDownloadListener packListener = listener;
                            if (packListener == null) {
                                return;
                            }
                            packListener.onProgress(0);
                            return;
                        }
                        if (progress > 100) {
                            PackDownloadListener packListener = listener;
                            if (packListener == null) {
                                return;
                            }
                            packListener.onProgress(100);
                            return;
                        }
                        PackDownloadListener packListener = listener;
                        if (packListener == null) {
                            return;
                        }
                        packListener.onProgress(progress);
                    }

                    // Reports 100 and the path. Any kind other than UNPACKED and UNPACKED_ALT is
                    // then extracted, and the extraction callbacks clear the pending entry. The
                    // kind is read from listener.getItem(), so with no listener it is null, the
                    // archive branch is taken and the method returns at the null check.
                    @Override
                    public void onComplete(String path) {
                        Intrinsics.checkNotNullParameter(path, StringDecryptor.decrypt(""));
                        PackDownloadListener progressListener = listener;
                        if (progressListener != null) {
                            progressListener.onProgress(100);
                        }
                        PackDownloadListener resultListener = listener;
                        if (resultListener != null) {
                            resultListener.onPathReady(path);
                        }
                        DownloadItem firstItem = listener != null ? listener.getItem() : null;
                        ItemKind firstKind = firstItem != null ? firstItem.getKind() : null;
                        if (firstKind != ItemKind.UNPACKED) {
                            DownloadItem secondItem = listener != null ? listener.getItem() : null;
                            ItemKind secondKind = secondItem != null ? secondItem.getKind() : null;
                            if (secondKind != ItemKind.UNPACKED_ALT) {
                                PackDownloadListener extractListener = listener;
                                if (extractListener == null) {
                                    return;
                                }
                                PackCache.INSTANCE.extractPack(path, extractListener, true);
                                return;
                            }
                        }
                        // Reached only for the two unpacked kinds, which imply a non-null
                        // listener; the pending entry is cleared here because no extraction
                        // follows.
                        DownloadItem item2 = listener.getItem();
                        String key = item2 == null ? null : item2.getKey();
                        if (key == null) {
                            return;
                        }
                        PackCache.getPendingPacks(PackCache.INSTANCE).remove(key.hashCode());
                    }

                    // This overload only forwards the success to the listener and clears no
                    // pending state.
                    @Override
                    public void onComplete(DownloadInfo downloadInfo) {
                        Intrinsics.checkNotNullParameter(downloadInfo, StringDecryptor.decrypt(""));
                        PackDownloadListener packListener = listener;
                        if (packListener == null) {
                            return;
                        }
                        packListener.onDownloadSucceeded(downloadInfo);
                    }

                    // Clears the pending entry through the listener's item so the key can be
                    // downloaded again, then reports the failure.
                    @Override
                    public void onError(DownloadInfo downloadInfo) {
                        Intrinsics.checkNotNullParameter(downloadInfo, StringDecryptor.decrypt(""));
                        PackDownloadListener packListener = listener;
                        String key = null;
                        if (packListener != null) {
                            DownloadItem item2 = packListener.getItem();
                            if (item2 != null) {
                                key = item2.getKey();
                            }
                        }
                        if (key != null) {
                            PackCache.getPendingPacks(PackCache.INSTANCE).remove(key.hashCode());
                        }
                        PackDownloadListener finishListener = listener;
                        if (finishListener == null) {
                            return;
                        }
                        finishListener.onDownloadFailed(downloadInfo);
                    }
                });
            }
        }
    }

    /**
     * Extracts the 7z archive into a directory beside it in the same parent folder. Success
     * reports three files inside that directory. On either outcome the pending entry is cleared
     * first, but only when the listener has an item with a key.
     */
    private final void extractPack(final String archivePath, final PackDownloadListener listener, boolean overwrite) {
        File file = new File(archivePath);
        StringBuilder sb = new StringBuilder();
        sb.append((Object) file.getParent());
        sb.append((Object) File.separator);
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, StringDecryptor.decrypt(""));
        // Takes the part of the file name after the last occurrence of the delimiter; if the
        // delimiter is absent, the whole name is used.
        sb.append(StringsKt.substringAfterLast(name, StringDecryptor.decrypt(""), name));
        final String outputDir = sb.toString();
        Z7Extractor.extract7z(archivePath, outputDir, new IExtractCallback() {
            @Override
            public void onSucceed() {
                DownloadItem item = listener.getItem();
                if (item != null && item.getKey() != null) {
                    PackCache.getPendingPacks(PackCache.INSTANCE).remove(item.getKey().hashCode());
                }
                listener.onFilesReady(new File(outputDir, StringDecryptor.decrypt("")), new File(outputDir, StringDecryptor.decrypt("")),
                        new File(outputDir, StringDecryptor.decrypt("")));
            }

            // Clears the pending entry so a later downloadPack can retry, then tells the listener
            // extraction failed; code and message are not passed on.
            @Override
            public void onError(int code, String message) {
                DownloadItem item = listener.getItem();
                String key = null;
                if (item != null) {
                    key = item.getKey();
                }
                if (key != null) {
                    PackCache.getPendingPacks(PackCache.INSTANCE).remove(key.hashCode());
                }
                listener.onExtractFailed();
            }
        }, overwrite, true);
    }

    /**
     * Adds one of two suffixes to getPackPath(url), chosen by whether the item is an unpacked
     * kind.
     */
    private final String buildPackPath(String url, boolean unpacked) {
        String packPath = getPackPath(url);
        return packPath + StringDecryptor.decrypt(unpacked ? "" : "");
    }

    /**
     * Static form of getPackPath with a fixed suffix appended, for callers that do not hold the
     * instance.
     */
    public static final String getExtractPath(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        return Intrinsics.stringPlus(INSTANCE.getPackPath(str), StringDecryptor.decrypt(""));
    }

    /**
     * Returns the characters after the last occurrence of the first searched string, up to the
     * last occurrence of the second one. Example: with those at indexes 4 and 9, characters 5 to 8
     * are returned. Blank input is returned unchanged. If the end string is absent, lastIndexOf
     * gives -1 and substring throws StringIndexOutOfBoundsException.
     */
    public final String getFileName(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        if (!StringsKt.isBlank(str)) {
            CharSequence charSequence = str;
            str = str.substring(StringsKt.lastIndexOf(charSequence, StringDecryptor.decrypt(""), StringsKt.getLastIndex(charSequence), false) + 1, StringsKt.lastIndexOf(charSequence, StringDecryptor.decrypt(""), StringsKt.getLastIndex(charSequence), false));
            Intrinsics.checkNotNullExpressionValue(str, StringDecryptor.decrypt(""));
        }
        return str;
    }

    /**
     * Directory that MaterialStorage gives for category 1600000; paths for all kinds are built
     * under it.
     */
    private final String getCacheDir() {
        String str = MaterialStorage.getMaterialDir(DeviceIds.getContext(), 1600000);
        Intrinsics.checkNotNullExpressionValue(str, StringDecryptor.decrypt(""));
        return str;
    }

    /**
     * Replaces the map for cacheType with a JSONObject's groups; any other object leaves it
     * unchanged. The map is cleared and reseeded first. A group whose name is already a key, the
     * seeded one included, replaces that list and keeps its position.
     */
    private final void applyConfig(Object obj, CacheType cacheType, boolean fromServer) {
        try {
            if (obj instanceof JSONObject) {
                switch (cacheType) {
                    case PRIMARY:
                        packsByTypeA.clear();
                        ((Map<? super String, List<DownloadItem>>) packsByTypeA).put(KEY_DEFAULT, Collections.singletonList(getDefaultPack()));
                        break;
                    case SECONDARY:
                        packsByTypeB.clear();
                        ((Map<? super String, List<DownloadItem>>) packsByTypeB).put(KEY_DEFAULT, Collections.singletonList(getDefaultPack()));
                        break;
                    case TERTIARY:
                        packsByTypeC.clear();
                        if (ToolPanelManager.isFeatureEnabled()) {
                            ((Map<? super String, List<DownloadItem>>) packsByTypeC).put(DEFAULT_PACK_KEY, Collections.singletonList(getFallbackPack()));
                        }
                        break;
                    default:
                        break;
                }
                JSONObject jSONObject = (JSONObject) obj;
                JSONArray groups = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
                if (groups != null) {
                    int length = groups.length();
                    // Each group becomes a list of items built from its entries, with the group's
                    // code and name passed to each. A group without an entries array gives an
                    // empty list.
                    if (length > 0) {
                        int groupIndex = 0;
                        while (true) {
                            int currentGroup = groupIndex;
                            groupIndex++;
                            JSONObject group = groups.getJSONObject(currentGroup);
                            int groupCode = group.optInt(StringDecryptor.decrypt(""));
                            String groupName = group.optString(StringDecryptor.decrypt(""));
                            if (groupName == null) {
                                groupName = "";
                            }
                            JSONArray entries = group.optJSONArray(StringDecryptor.decrypt(""));
                            int entryCount = entries == null ? 0 : entries.length();
                            ArrayList arrayList = new ArrayList();
                            if (entryCount > 0) {
                                int entryIndex = 0;
                                while (true) {
                                    int currentEntry = entryIndex;
                                    entryIndex++;
                                    JSONObject entry = entries.getJSONObject(currentEntry);
                                    arrayList.add(new DownloadItem(entry, groupCode, groupName, cacheType));
                                    if (entryIndex >= entryCount) {
                                        break;
                                    }
                                }
                            }
                            switch (cacheType) {
                                case PRIMARY:
                                    ((Map<? super String, List<DownloadItem>>) packsByTypeA).put(groupName, arrayList);
                                    break;
                                case SECONDARY:
                                    ((Map<? super String, List<DownloadItem>>) packsByTypeB).put(groupName, arrayList);
                                    break;
                                case TERTIARY:
                                    ((Map<? super String, List<DownloadItem>>) packsByTypeC).put(groupName, arrayList);
                                    break;
                                default:
                                    break;
                            }
                            if (groupIndex >= length) {
                                break;
                            }
                        }
                    }
                    // Only a response with at least one group is saved to the file and stamped. An
                    // empty or absent groups array still leaves the map reset to just its seeded
                    // entry.
                    if (length > 0) {
                        String fileName = FILE_NAME_A;
                        String timeKey = KEY_TIME_A;
                        switch (cacheType) {
                            case PRIMARY:
                                fileName = FILE_NAME_A;
                                timeKey = KEY_TIME_A;
                                break;
                            case SECONDARY:
                                fileName = FILE_NAME_B;
                                timeKey = KEY_TIME_B;
                                break;
                            case TERTIARY:
                                fileName = FILE_NAME_C;
                                timeKey = KEY_TIME_C;
                                break;
                            default:
                                break;
                        }
                        FileUtils3.writeTextFile(DeviceIds.getContext(), jSONObject.toString(), fileName);
                        // Data reloaded from the file keeps the old stamp, so the TTL still counts
                        // from the last server fetch.
                        if (fromServer) {
                            getPrefs().edit().putLong(timeKey, System.currentTimeMillis()).apply();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Rethrows unchecked, so JSONException from malformed input reaches the caller.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns the same instance each time; the PRIMARY and SECONDARY maps share it.
     */
    private final DownloadItem getDefaultPack() {
        Lazy lazy = defaultPack$delegate;
        KProperty kProperty = delegatedProperties[1];
        return (DownloadItem) lazy.getValue();
    }

    private final DownloadItem getFallbackPack() {
        Lazy lazy = fallbackPack$delegate;
        KProperty kProperty = delegatedProperties[2];
        return (DownloadItem) lazy.getValue();
    }

    /**
     * Bridge for the anonymous callbacks; the PackCache argument is not read.
     */
    public static final SparseArray<DownloadItem> getPendingPacks(PackCache packCache) {
        return pendingPacks;
    }

    public static final int getCategoryCode(PackCache packCache, CacheType cacheType) {
        return packCache.getCategoryValue(cacheType);
    }

    /**
     * Applies a server response with fromServer true, so a non-empty result also saves the refresh
     * time.
     */
    public static final void parseConfig(PackCache packCache, Object obj, CacheType cacheType) {
        packCache.applyConfig(obj, cacheType, true);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
