/*
 * Resolves ad placements for a batch of keys through tiers: prefStore first, then diskStore for
 * keys still missing, then memoryStore in fetchFromRemote when initialize is set, and networkStore
 * to build substitutes. Callers go through resolveValue, which wraps one key in a map for
 * resolveBatch. resolveBatch runs loadBatch on ThreadPools2.mainPool and waits on a latch.
 * pendingKeys holds the indices of batches still being served; when a non-static wait times out
 * the index is dropped, later merges skip that result map, and storeResults fills the gaps.
 * Per-key exceptions are gathered and attached by applyStatus.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 广告位获取加载器
 */
public class RequestLoader {
    /**
     * memoryStore is asked last, and only for missing and expired keys. diskStore hits are copied
     * into prefStore so the next lookup finds them in the first tier.
     */
    private ConfigStore3 memoryStore;
    private ConfigStore3 diskStore;
    private ConfigStore3 prefStore;

    private StringConfigSource networkStore;

    /**
     * Holds the indices of batches still being served. It is touched by both the caller thread and
     * the pool thread, and each fetch step checks it before merging into a result map.
     */
    private Vector<String> pendingKeys;

    private static RequestLoader instance;

    /**
     * The instance is created lazily, at most once, under the class lock.
     */
    public static RequestLoader getInstance() {
        if (instance == null) {
            synchronized (RequestLoader.class) {
                if (instance == null) {
                    instance = new RequestLoader();
                }
            }
        }
        return instance;
    }

    private RequestLoader() {
        this.memoryStore = AssetConfigSource.getInstance();
        this.diskStore = DatabaseConfigSource.getInstance();
        this.prefStore = MemoryConfigCache.getInstance();
        this.networkStore = StringConfigSource.getInstance();
        this.pendingKeys = new Vector<>();
    }

    public AdPlacement getValue(Context context, String searchKey, String type) {
        return getValueInScope(context, StringDecryptor.decrypt(""), searchKey, type);
    }

    public AdPlacement getValueInScope(Context context, String scope, String searchKey, String type) {
        // The empty event makes resolveBatch generate a fresh UUID index. refresh=true lets
        // missing keys reach memoryStore.
        return resolveValue(context, scope, searchKey, "", type, true);
    }

    /**
     * Returns null when context is null or the batch yields no map. The placement itself can also
     * be null when no step filled that key.
     */
    public AdPlacement resolveValue(Context context, String scope, String searchKey, String event, String type, boolean refresh) {
        Map<String, String> configs = new HashMap<>();
        configs.put(searchKey, type);
        Map<String, AdPlacement> data = resolveBatch(context, scope, configs, event, refresh);
        if (data != null && data.containsKey(searchKey)) {
            return data.get(searchKey);
        }
        return null;
    }

    /**
     * key is passed as the event, so it becomes the batch index and placement key. initialize
     * decides whether memoryStore is consulted.
     */
    public AdPlacement getValueForced(Context context, String configName, String key, boolean initialize) {
        return resolveValue(context, StringDecryptor.decrypt(""), configName, key, "", initialize);
    }

    public boolean isCached(Context context, String scope, String key) {
        // both stores are always queried
        boolean primaryCached = this.prefStore.isConfigured(context, scope, key);
        boolean secondaryCached = this.diskStore.isConfigured(context, scope, key);
        // True if either prefStore or diskStore reports the key configured for this scope.
        return primaryCached || secondaryCached;
    }

    private Map<String, AdPlacement> resolveBatch(final Context context, final String scope, final Map<String, String> searchMapping,
                                                  String keyValue, boolean initialize) {
        // isStatic selects the fallback load and save methods, waits without a time limit, and
        // skips refreshExpired.
        final boolean isStatic = StringDecryptor.decrypt("").equals(scope);

        long startTime = System.currentTimeMillis();

        if (context == null || searchMapping == null || searchMapping.size() == 0) {
            return null;
        }

        // Every requested key is pre-seeded with null so it appears in the result even if no store
        // returns it. storeResults relies on these nulls to find missing keys.
        final Map<String, AdPlacement> result = new HashMap<>();
        for (String key : searchMapping.keySet()) {
            result.put(key, null);
        }

        // The index names the batch in pendingKeys and is passed to the stores as the placement
        // key.
        final String index;
        if (TextUtils.isEmpty(keyValue)) {
            index = DeviceInfo5.generateUuid();
        } else {
            index = keyValue;
        }

        // The pool thread fills errorMapping, and the caller reads it after the wait.
        final Map<String, ServiceException> errorMapping = new HashMap<>(result.size());
        final CountDownLatch latch = new CountDownLatch(1);
        // The latch drops to zero only after loadBatch returns.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                loadBatch(context, index, searchMapping, result, errorMapping, isStatic, initialize);
                latch.countDown();
                return null;
            }
        }, ThreadPools2.mainPool);

        // A non-static call waits at most the connect timeout. Removing the index even on success
        // is harmless, because loadBatch has finished with it by then.
        if (!isStatic) {
            try {
                // 等待超时
                latch.await(ConfigHelper.getConnectTimeout(), TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
            pendingKeys.remove(index);
            // A non-zero count means the wait timed out, and result holds only what loadBatch
            // merged so far. storeResults fills the nulls from networkStore, and applyStatus
            // attaches the errors gathered so far.
            if (latch.getCount() != 0) {
                storeResults(context, searchMapping, result, index);
                applyStatus(result, errorMapping);
                return result;
            }
        }

        // This is reached for static scope or when the batch finished in time. In the second case
        // the count is already zero and await returns at once.
        try {
            latch.await();
        } catch (InterruptedException ignored) {
        }
        applyStatus(result, errorMapping);
        return result;
    }

    private void loadBatch(Context context, String keyValue, final Map<String, String> searchMapping,
                           Map<String, AdPlacement> result, Map<String, ServiceException> errorMapping,
                           boolean isStatic, boolean initialize) {

        // Registering the index lets the fetch steps' pendingKeys checks pass until the caller
        // drops it.
        pendingKeys.add(keyValue);

        List<String> validKeys = new ArrayList<>();
        for (Map.Entry<String, String> m : searchMapping.entrySet()) {
            validKeys.add(m.getKey());
        }

        String[] keys = validKeys.toArray(new String[0]);

        // missingKeys starts with every key, and each store hit moves a key to activeKeys or
        // expiredKeys. For example, with keys [a,b,c], a showable a from prefStore and an
        // unshowable b from diskStore leave missing [c], active [a], expired [b]. Since 1 is not
        // 3, loading goes on.
        List<String> missingKeys = VarargsUtils.varargs2List(keys);
        List<String> activeKeys = new ArrayList<>(keys.length);
        List<String> expiredKeys = new ArrayList<>(keys.length);

        fetchFromPrimary(context, isStatic, keys, keyValue, result, missingKeys, activeKeys, expiredKeys);
        fetchFromSecondary(context, isStatic, keyValue, result, missingKeys, activeKeys, expiredKeys);

        // When every key is showable from the local tiers, memoryStore is skipped. missingKeys is
        // empty then, so refreshExpired only rebuilds placements whose loader has an empty code.
        if (activeKeys.size() == keys.length) {
            refreshExpired(context, searchMapping, isStatic, keyValue, result, missingKeys);
            return;
        }

        // Without initialize, each missing key gets a placeholder with a decrypted type and a
        // ServiceException loader, while expired keys keep their stored placement. A dropped index
        // stops the loop before the first write.
        if (!initialize) {
            for (String key : missingKeys) {
                AdPlacement config = new AdPlacement(key);
                config.setPlacementKey(keyValue);
                config.setType(StringDecryptor.decrypt(""));
                config.loader = new ServiceException(StringDecryptor.decrypt(""));
                if (!pendingKeys.contains(keyValue)) {
                    return;
                }

                result.put(key, config);
            }
        } else {
            // memoryStore is asked for missing plus expired keys, then networkStore rebuilds what
            // is left. The index is removed only if it is still pending.
            fetchFromRemote(context, isStatic, keyValue, result, missingKeys, expiredKeys, errorMapping);

            if (!pendingKeys.contains(keyValue)) {
                return;
            }

            refreshExpired(context, searchMapping, isStatic, keyValue, result, missingKeys);

            pendingKeys.remove(keyValue);
        }
    }

    /**
     * Runs only after a timeout. Null entries are collected with their type from searchMapping,
     * and primary or secondary placements that fail canShow(false) get a ServiceException loader.
     */
    private void storeResults(Context context, Map<String, String> searchMapping, Map<String, AdPlacement> result, String index) {
        Map<String, String> missingResults = new HashMap<>();
        String msg;
        for (Map.Entry<String, AdPlacement> entry : result.entrySet()) {
            AdPlacement config = entry.getValue();
            if (config == null) {
                missingResults.put(entry.getKey(), searchMapping.get(entry.getKey()));
            } else if (config.isPrimaryType() || config.isSecondaryType()) {
                if (!config.canShow(false)) {
                    msg = StringDecryptor.decrypt("");
                    config.loader = new ServiceException(msg);
                }
            }
        }

        if (missingResults.size() != 0) {
            // networkStore builds configs for the missing keys. Keys it still leaves null get a
            // placeholder, and the rebuilt ones get a ServiceException loader so callers can tell
            // them apart.
            result.putAll(networkStore.buildConfigs(context, index, missingResults));

            for (Map.Entry<String, AdPlacement> entryResult : result.entrySet()) {
                AdPlacement configReloaded = entryResult.getValue();
                if (configReloaded == null) {
                    configReloaded = new AdPlacement(entryResult.getKey());
                    configReloaded.setPlacementKey(index);
                    configReloaded.setType(StringDecryptor.decrypt(""));
                    configReloaded.loader = new ServiceException(StringDecryptor.decrypt(""));
                    result.put(entryResult.getKey(), configReloaded);
                } else if (missingResults.containsKey(entryResult.getKey())) {
                    configReloaded.loader = new ServiceException(StringDecryptor.decrypt(""));
                }
            }
        }
    }

    /**
     * Overwrites the loader of each placement whose key has a recorded exception. Empty keys, null
     * exceptions and keys with no placement are skipped.
     */
    private void applyStatus(Map<String, AdPlacement> result, Map<String, ServiceException> errorMapping) {
        if (errorMapping != null && errorMapping.size() != 0) {
            if (result != null && result.size() != 0) {
                for (Map.Entry<String, ServiceException> item : errorMapping.entrySet()) {
                    String key = item.getKey();
                    ServiceException e = item.getValue();
                    if (!TextUtils.isEmpty(key) && e != null) {
                        AdPlacement config = result.get(key);
                        if (config != null) {
                            config.loader = e;
                        }
                    }
                }
            }
        }
    }

    /**
     * Static scope uses the fallback loader. A ServiceException is treated as no data, which
     * leaves every key missing.
     */
    private void fetchFromPrimary(Context context, boolean static_scope, String[] keyValues, String index,
                                  Map<String, AdPlacement> result, List<String> missingList, List<String> activeList,
                                  List<String> expiredList) {
        Map<String, AdPlacement> primaryConfigs = null;
        try {
            if (static_scope) {
                primaryConfigs = this.prefStore.loadFallbackConfigs(context, index, keyValues);
            } else {
                primaryConfigs = this.prefStore.loadConfigs(context, index, keyValues);
            }
        } catch (ServiceException ignored) {
        }

        if (primaryConfigs == null || primaryConfigs.size() == 0) {
            return;
        }

        // Only requested keys are classified, but the later putAll merges every entry the store
        // returned.
        for (String key : keyValues) {
            AdPlacement cfg = primaryConfigs.get(key);
            if (cfg != null) {
                missingList.remove(key);

                if (cfg.canShow(static_scope)) {
                    activeList.add(key);
                } else {
                    expiredList.add(key);
                }
            }
        }

        // Merging only while the index is pending keeps a timed-out caller's map from being
        // changed here.
        if (!pendingKeys.contains(index)) {
            return;
        }

        result.putAll(primaryConfigs);
    }

    /**
     * Only keys still missing after prefStore are asked for. Each hit is saved into prefStore even
     * when the index is no longer pending.
     */
    private void fetchFromSecondary(Context context, boolean static_scope, String index, Map<String, AdPlacement> result,
                                    List<String> missingList, List<String> activeList, List<String> expiredList) {
        Map<String, AdPlacement> secondaryConfigs = null;
        final String[] defaultKeys = missingList.toArray(new String[0]);
        try {
            if (static_scope) {
                secondaryConfigs = this.diskStore.loadFallbackConfigs(context, index, defaultKeys);
            } else {
                secondaryConfigs = this.diskStore.loadConfigs(context, index, defaultKeys);
            }
        } catch (ServiceException ignored) {
        }

        if (secondaryConfigs == null || secondaryConfigs.size() == 0) {
            return;
        }

        for (String key : defaultKeys) {
            AdPlacement cfg = secondaryConfigs.get(key);
            if (cfg != null) {
                missingList.remove(key);

                if (cfg.canShow(static_scope)) {
                    activeList.add(key);
                } else {
                    expiredList.add(key);
                }

                if (static_scope) {
                    this.prefStore.saveFallbackConfig(context, key, cfg);
                } else {
                    this.prefStore.saveConfig(context, key, cfg);
                }
            }
        }

        if (!pendingKeys.contains(index)) {
            return;
        }

        result.putAll(secondaryConfigs);
    }

    /**
     * There are three outcomes. On an exception, every asked key records it in errorMapping;
     * static scope also gives missing keys a placeholder carrying it, while non-static leaves
     * result unchanged. A non-empty answer clears both lists and is saved to prefStore and
     * diskStore.
     */
    private void fetchFromRemote(Context context, boolean static_scope, String keyValue, Map<String, AdPlacement> result,
                                 List<String> missingList, List<String> expiredList, Map<String, ServiceException> errorMapping) {
        List<String> finalList = new ArrayList<>();
        finalList.addAll(missingList);
        finalList.addAll(expiredList);

        Map<String, AdPlacement> remoteConfigs = null;
        ServiceException exception = null;

        final String[] keys = finalList.toArray(new String[0]);
        try {
            if (static_scope) {
                remoteConfigs = this.memoryStore.loadFallbackConfigs(context, keyValue, keys);
            } else {
                remoteConfigs = this.memoryStore.loadConfigs(context, keyValue, keys);
            }
        } catch (ServiceException e) {
            exception = e;
        }

        if (exception != null) {
            for (String key : keys) {
                errorMapping.put(key, exception);
            }
            if (static_scope) {
                remoteConfigs = new HashMap<>();
                for (String key : missingList) {
                    AdPlacement adPlacement = new AdPlacement(key);
                    adPlacement.loader = exception;
                    remoteConfigs.put(key, adPlacement);
                }
            }
        } else if (remoteConfigs != null && remoteConfigs.size() != 0) {
            missingList.clear();
            expiredList.clear();
            if (static_scope) {
                this.prefStore.saveFallbackConfigs(context, remoteConfigs);
                this.diskStore.saveFallbackConfigs(context, remoteConfigs);
            } else {
                this.prefStore.saveConfigs(context, remoteConfigs);
                this.diskStore.saveConfigs(context, remoteConfigs);
            }
        } else {
            missingList.clear();
            for (String key : expiredList) {
                result.remove(key);
            }
            expiredList.clear();
            if (remoteConfigs == null) {
                remoteConfigs = new HashMap<>();
            }
            for (String key : keys) {
                AdPlacement adPlacement = new AdPlacement(key);
                adPlacement.loader = new ServiceException(StringDecryptor.decrypt(""));
                remoteConfigs.put(key, adPlacement);
            }
            if (static_scope) {
                this.prefStore.saveFallbackConfigs(context, null);
                this.diskStore.saveFallbackConfigs(context, null);
            } else {
                this.prefStore.saveConfigs(context, null);
                this.diskStore.saveConfigs(context, null);
            }
        }

        // The merge is skipped if the caller has already given up on this batch.
        if (!pendingKeys.contains(keyValue)) {
            return;
        }

        if (remoteConfigs != null) {
            result.putAll(remoteConfigs);
        }
    }

    /**
     * Skipped for static scope. The search covers keys still missing plus keys whose placement's
     * loader reports isEmptyCode, each with its type from searchMapping.
     */
    private void refreshExpired(Context context, Map<String, String> searchMapping, boolean static_scope, String index,
                                Map<String, AdPlacement> result, List<String> missingList) {
        if (static_scope || result == null) {
            return;
        }

        Map<String, String> flattenedSearch = new HashMap<>();
        if (missingList.size() != 0) {
            for (String key : missingList) {
                if (!TextUtils.isEmpty(key)) {
                    flattenedSearch.put(key, searchMapping.get(key));
                }
            }
        }

        List<String> expiredKeys = null;

        if (!result.isEmpty()) {
            expiredKeys = new ArrayList<>();

            for (Map.Entry<String, AdPlacement> mapEntry : result.entrySet()) {
                AdPlacement cfg = mapEntry.getValue();
                if (cfg != null && cfg.loader != null && cfg.loader.isEmptyCode()) {
                    // The placement's own name is used as the key, so it must match its map key to
                    // be replaced.
                    String key = cfg.getName();
                    expiredKeys.add(key);
                    flattenedSearch.put(key, searchMapping.get(key));
                }
            }
        }

        Map<String, AdPlacement> temporaryConfigs = this.networkStore.buildConfigs(context, index, flattenedSearch);

        // A null answer from networkStore leaves result unchanged.
        if (temporaryConfigs == null) {
            return;
        }

        // Rebuilt empty-code placements without a loader get a ServiceException, and the old entry
        // is removed so the putAll below supplies the rebuilt one.
        if (expiredKeys != null && !expiredKeys.isEmpty()) {
            for (String key : expiredKeys) {
                AdPlacement cfg = temporaryConfigs.get(key);
                if (cfg != null) {
                    if (cfg.loader == null) {
                        cfg.loader = new ServiceException(StringDecryptor.decrypt(""));
                    }
                    result.remove(key);
                }
            }
        }

        if (!pendingKeys.contains(index)) {
            return;
        }

        result.putAll(temporaryConfigs);
    }
}
