/*
 * Keeps the catalogue of downloadable packs, grouped by name, and downloads and unpacks them.
 * loadPacks fills packMap from a local JSON cache file or, once the cache interval has passed,
 * through a network request whose result reaches parseJson through JsonResultHandler. parseJson
 * puts the default pack in first, then one list per group, and writes the JSON back to the cache.
 * download records a pack in activePacks and queues its file; extractPack unpacks an archive, and
 * ExtractCallback removes the pack from activePacks when extraction ends.
 */
package defPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import quanodor.ApiException;
import quanodor.ApiRequest;
import quanodor.DeviceIds;
import quanodor.DownloadManager;
import quanodor.FeatureGate;
import quanodor.FileUtils3;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;
import quanodor.MaterialStorage;
import kotlin.TypeCastException;
import quanodor.PermissionHelper;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import quanodor.RemoteSettings;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class PackManager {

    public static final String DEFAULT_KEY = StringDecryptor.decrypt("");
    public static final String DEFAULT_TAG = StringDecryptor.decrypt("");
    public static final String PACK_NULL_MESSAGE = StringDecryptor.decrypt("");
    private static final String TIMESTAMP_KEY = StringDecryptor.decrypt("");
    private static final String CACHE_FILE_NAME = StringDecryptor.decrypt("");
    private static final String PACK_URL_PATH = StringDecryptor.decrypt("");
    /**
     * Created on first access by PrefsProvider, as set up in the static block.
     */
    private static final Lazy prefs;
    /**
     * Created on first access by DefaultPackProvider; the same FrameInfo is then reused for every
     * parse.
     */
    private static final Lazy defaultPack;
    /**
     * Maps group name to packs. Insertion order is kept, so the default entry that parseJson adds
     * first stays first in getPackNames.
     */
    private static final LinkedHashMap<String, List<FrameInfo>> packMap = new LinkedHashMap<>();
    private static PermissionHelper permissionHelper;
    /**
     * Packs with a download or extraction in progress, keyed by pack id. download skips ids found
     * here, and ExtractCallback removes them.
     */
    private static final SparseArray<FrameInfo> activePacks = new SparseArray<>();
    static final KProperty[] properties;
    public static final PackManager INSTANCE;
    /**
     * Cache lifetime in ms. The FeatureGate value is multiplied by 3,600,000, the number of ms in
     * one hour, so a value of 6 gives 21,600,000 ms.
     */
    private static final int CACHE_DURATION = FeatureGate.getIntervalHours(1) * 3600000;

    private PackManager() {
    }

    /**
     * Static accessor used by ExtractCallback. The argument is ignored and the shared map is
     * returned.
     */
    public static final SparseArray getActivePacks(PackManager packManager) {
        return activePacks;
    }

    /**
     * Entry point for JsonResultHandler. Parsing with fromServer true also stores the fetch
     * timestamp.
     */
    public static final void handleJson(PackManager packManager, Object obj) {
        packManager.parseJson(obj, true);
    }

    /**
     * Returns the shared map itself, not a copy. There are three cases by cache age: a fresh cache
     * with an empty map reads the file, a stale cache asks the server, and a fresh cache with a
     * filled map does nothing.
     */
    public final Map<java.lang.String, java.util.List<defPackage.FrameInfo>> loadPacks() {
        try {
            boolean z;
            // This is 0 when nothing was ever fetched, so the first call always counts as stale
            // and goes to the server.
            long lastUpdateTime = getPrefs().getLong(TIMESTAMP_KEY, 0);
            if (packMap.isEmpty() && System.currentTimeMillis() - lastUpdateTime < CACHE_DURATION) {
                // A null or blank file leaves the map empty instead of being parsed.
                String cachedJsonData = FileUtils3.readTextFile((Context) DeviceIds.getAppContext(), CACHE_FILE_NAME, 10485760);
                CharSequence charSequence = (CharSequence) cachedJsonData;
                if (charSequence == null || StringsKt.isBlank(charSequence)) {
                    z = true;
                } else {
                    z = false;
                }
                if (!z) {
                    JSONObject jsonObject = new JSONObject(cachedJsonData);
                    INSTANCE.parseJson(jsonObject, false);
                }
            } else if (System.currentTimeMillis() - lastUpdateTime >= ((long) CACHE_DURATION)) {
                StringBuilder sb = new StringBuilder();
                sb.append(RemoteSettings.getSetting05());
                sb.append(PACK_URL_PATH);
                String str = sb.toString();
                try {
                    // Server data reaches packMap only through JsonResultHandler, not through a
                    // return value here.
                    ApiRequest.request(str, JsonSuccessHandler.INSTANCE, JsonResultHandler.INSTANCE);
                } catch (ApiException e) {
                    // On a network failure the stale cache is used as a fallback, but only when
                    // nothing is loaded yet. With no usable cache, the failure is rethrown as a
                    // new ApiException.
                    if (packMap.isEmpty()) {
                        String cachedJsonData2 = FileUtils3.readTextFile((Context) DeviceIds.getAppContext(), CACHE_FILE_NAME, 10485760);
                        CharSequence charSequence2 = (CharSequence) cachedJsonData2;
                        if (charSequence2 == null || StringsKt.isBlank(charSequence2)) {
                            throw new ApiException(StringDecryptor.decrypt(""));
                        }
                        JSONObject jsonObject2 = new JSONObject(cachedJsonData2);
                        INSTANCE.parseJson(jsonObject2, false);
                    }
                }
            }
            return packMap;
        } catch (Throwable t) {
            // Checked exceptions such as JSONException leave this method unwrapped, by way of
            // sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * Loads only when the map is empty. The result is a copied list of keys in insertion order, so
     * after a parse the default key comes first.
     */
    public final List<String> getPackNames() {
        if (packMap.keySet().isEmpty()) {
            loadPacks();
        }
        Set<String> keys = packMap.keySet();
        Intrinsics.checkExpressionValueIsNotNull((Object) keys, StringDecryptor.decrypt(""));
        return CollectionsKt.toList(keys);
    }

    /**
     * Builds a path under the material directory from getFileName of the argument.
     */
    public final String getPackPath(String name) {
        Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
        StringBuilder sb = new StringBuilder();
        sb.append(getBaseDir());
        sb.append(File.separator);
        sb.append(getFileName(name));
        return sb.toString();
    }

    /**
     * Returns without doing anything in three cases: the pack id is already active, the permission
     * check fails, or the URL is null or blank. The PermissionHelper is created once and then
     * reused.
     */
    public final void download(Context context, FrameInfo frameInfo, ResourceDownloadCallback downloadCallback) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(frameInfo, PACK_NULL_MESSAGE);
        if (activePacks.get(frameInfo.getId()) != null) {
            return;
        }
        PermissionHelper permissionHelper2 = permissionHelper;
        if (permissionHelper2 == null) {
            permissionHelper2 = new PermissionHelper();
            permissionHelper = permissionHelper2;
        }
        if (permissionHelper2.isPermissionMissing(context)) {
            return;
        }
        String url = frameInfo.getPackUrl();
        if (url != null) {
            if (StringsKt.isBlank((CharSequence) url)) {
                return;
            }
            // The pack is marked active before queuing, so a second call for the same id returns
            // early until ExtractCallback clears the entry.
            activePacks.put(frameInfo.getId(), frameInfo);
            // Any earlier extraction directory for this URL is removed before the new download.
            File extractDir = new File(getExtractDir(url));
            if (extractDir.exists()) {
                extractDir.delete();
            }
            // The callback must carry the pack so that ExtractCallback and
            // ResourceDownloadCallback's logging can find its id. A null callback is still passed
            // on to the listener.
            if (downloadCallback != null) {
                downloadCallback.setPack(frameInfo);
            }
            new DownloadManager(context).enqueueDownload(url, getFileName(url), 1500000, new ResourcePackListener(downloadCallback));
        }
    }

    /**
     * The output directory is a sibling of the archive, named by the part of its file name before
     * the first delimiter, or the whole name if the delimiter is absent. ExtractCallback later
     * looks for its result files inside this directory.
     */
    final void extractPack(String zipPath, ResourceDownloadCallback callback, boolean z) {
        File outputDir = new File(zipPath);
        StringBuilder sb = new StringBuilder();
        sb.append(outputDir.getParent());
        sb.append(File.separator);
        String name2 = outputDir.getName();
        Intrinsics.checkExpressionValueIsNotNull((Object) name2, StringDecryptor.decrypt(""));
        sb.append(StringsKt.substringBefore(name2, StringDecryptor.decrypt(""), name2));
        String outputDirPath = sb.toString();
        Z7Extractor.extract7z(zipPath, outputDirPath, new ExtractCallback(callback, outputDirPath), z, true);
    }

    private String getExtractDir(String url) {
        return getPackPath(url) + StringDecryptor.decrypt("");
    }

    /**
     * Takes the text between the last occurrence of one delimiter and the last occurrence of a
     * second one; a blank URL is returned unchanged. When the first delimiter is absent,
     * lastIndexOf gives -1 and the start becomes 0.
     */
    private String getFileName(String url) {
        CharSequence charSequence;
        CharSequence charSequence2 = (CharSequence) url;
        if (!StringsKt.isBlank(charSequence2)) {
            int start = StringsKt.lastIndexOf(charSequence2, StringDecryptor.decrypt(""), StringsKt.getLastIndex(charSequence2), false) + 1;
            if (url == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            String substring = url.substring(start, StringsKt.lastIndexOf(charSequence2, StringDecryptor.decrypt(""), StringsKt.getLastIndex(charSequence2), false));
            Intrinsics.checkExpressionValueIsNotNull((Object) substring, StringDecryptor.decrypt(""));
            charSequence = substring;
        } else {
            charSequence = url;
        }
        return (String) charSequence;
    }

    /**
     * Storage root for packs from MaterialStorage, requested with the same 1500000 value that the
     * default pack uses.
     */
    private String getBaseDir() {
        String sampleId;
        Context context = DeviceIds.getContext();
        sampleId = MaterialStorage.getMaterialDir(context, 1500000);
        Intrinsics.checkExpressionValueIsNotNull((Object) sampleId, StringDecryptor.decrypt(""));
        return sampleId;

    }

    /**
     * Input that is not a JSONObject is ignored and leaves the map as it was. Otherwise the map is
     * cleared and seeded with the default pack under DEFAULT_KEY before the array is read, so a
     * response with no array leaves that single entry.
     */
    private void parseJson(Object object, boolean fromServer) {
        try {
            JSONObject json;
            String str;
            int length;
            if (!(object instanceof JSONObject)) {
                return;
            }
            packMap.clear();
            LinkedHashMap<java.lang.String, java.util.List<defPackage.FrameInfo>> linkedHashMap = packMap;
            String str2 = DEFAULT_KEY;
            FrameInfo frameInfo = INSTANCE.getDefaultPack();

            linkedHashMap.put(str2, CollectionsKt.listOf(new FrameInfo[]{frameInfo}));
            json = ((JSONObject)object);
            String arrayKey = StringDecryptor.decrypt("");

            JSONArray optJSONArray = json.optJSONArray(arrayKey);
            if (optJSONArray == null) {
                return;
            }
            int length3 = optJSONArray.length();
            IntIterator iterator = RangesKt.until(0, length3).iterator();
            while (iterator.hasNext()) {
                // Each element is a group: its int and name are applied to every FrameInfo built
                // from its nested array, and a missing nested array gives an empty list.
                JSONObject package1 = optJSONArray.getJSONObject(iterator.nextInt());
                int optInt = package1.optInt(StringDecryptor.decrypt(""));
                String optString = package1.optString(StringDecryptor.decrypt(""));
                if (optString == null) {
                    optString = "";
                }
                JSONArray packsArray = package1.optJSONArray(StringDecryptor.decrypt(""));
                if (packsArray != null) {
                    length = packsArray.length();
                } else {
                    length = 0;
                }
                ArrayList arrayList2 = new ArrayList();
                IntIterator it2 = RangesKt.until(0, length).iterator();
                while (it2.hasNext()) {
                    int iterator2 = it2.nextInt();
                    JSONObject frameObj = packsArray.getJSONObject(iterator2);
                    FrameInfo frameInfo1 = new FrameInfo(frameObj, optInt, optString);
                    arrayList2.add(frameInfo1);
                }
                LinkedHashMap<java.lang.String, java.util.List<defPackage.FrameInfo>> linkedHashMap1 = packMap;
                str = optString;
                // A repeated group name replaces the earlier list but keeps that list's first
                // position in the map.
                linkedHashMap1.put(str, arrayList2);
            }
            // Only a non-empty array is written to the cache file. The timestamp moves only for
            // server data, so reparsing the cache never extends its lifetime.
            if (length3 > 0) {
                Context context = DeviceIds.getContext();
                String s = object.toString();
                FileUtils3.writeTextFile(context, s, CACHE_FILE_NAME);
                if (fromServer) {
                    getPrefs().edit().putLong(TIMESTAMP_KEY, System.currentTimeMillis()).apply();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Created once by PrefsProvider on the first call and reused afterwards.
     */
    private SharedPreferences getPrefs() {
        Lazy lazy = prefs;
        KProperty kProperty = properties[0];
        return (SharedPreferences) lazy.getValue();
    }

    private FrameInfo getDefaultPack() {
        Lazy lazy = defaultPack;
        KProperty kProperty = properties[1];
        return (FrameInfo) lazy.getValue();
    }

    /**
     * True only for index 1.
     */
    public final boolean isDefaultSelection(int index) {
        return index == 1;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // INSTANCE is set before the lazies are created, and neither lazy runs until getPrefs or
        // getDefaultPack is first called.
        PackManager instance = new PackManager();
        INSTANCE = instance;
        properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PackManager.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PackManager.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};
        prefs = LazyKt.lazy((Function0) PrefsProvider.INSTANCE);
        defaultPack = LazyKt.lazy((Function0) DefaultPackProvider.INSTANCE);

    }
}
