/*
 * Keeps one ad cache manager per slot and, for each ad type, the registration order of that type's
 * enabled slots. register walks request lists keyed by ad type and skips unknown types.
 * registerItems then creates managers for requests of the current process and queues flagged
 * requests in pending. findHandler uses the per-type order to return the manager of the slot after
 * a given one, falling back to a second type's order. processPending loads the queued requests,
 * but only after a register pass has finished.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the ad cache managers, keyed by slot, and of the slot order per ad type.
 */
public class ModuleRegistry {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static ModuleRegistry instance;
    /**
     * Slot key to its cache manager; the first manager registered for a key is kept.
     */
    private final Map<String, AdCacheManager> handlers = Collections.synchronizedMap(new LinkedHashMap<String, AdCacheManager>());
    /**
     * Ad type value to its enabled slots in registration order; findNextKey walks these lists.
     */
    private Map<String, List<String>> keyGroups = Collections.synchronizedMap(new LinkedHashMap<String, List<String>>());

    /**
     * Flagged requests waiting for processPending; an equal request is added only once.
     */
    private final List<defPackage.AdRequest2> pending = new ArrayList<>();
    /**
     * False while register runs, so processPending does nothing until a registration pass has
     * finished.
     */
    private boolean ready;

    private ModuleRegistry(final Context context) {

    }

    /**
     * Double-checked locking creates the instance once; the constructor does not keep the context,
     * and later calls ignore theirs.
     */
    public static ModuleRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (ModuleRegistry.class) {
                if (instance == null) {
                    instance = new ModuleRegistry(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the cache managers for the requests of the known ad types that belong to the current process.
     *
     * @param context android context
     * @param sources List<AdRequest2>
     */
    public void register(Context context, Map<String, List<defPackage.AdRequest2>> sources) {
        // A null context or an empty map returns before ready is touched, so an earlier finished
        // pass still counts.
        if (context == null) {
            return;
        }
        if (sources == null || sources.isEmpty()) {
            return;
        }
        ready = false;
        final String process = defPackage.AdManager.getProcessName();
        for (final Map.Entry<String, List<defPackage.AdRequest2>> entry : sources.entrySet()) {
            final String key = entry.getKey();
            // Only keys accepted by isKnownKey, or equal to the interactive, interstitial or
            // banner value, are registered; other entries and entries without requests are
            // skipped.
            boolean can = defPackage.AdPlacement.isKnownKey(key) || defPackage.AdPlacement.INTERACTIVE.value.equals(key) || defPackage.AdPlacement.INTERSTITIAL.value.equals(key) || defPackage.AdPlacement.BANNER.value.equals(key);
            if (!can) {
                continue;
            }
            List<defPackage.AdRequest2> slots = entry.getValue();
            if (slots == null || slots.size() == 0) {
                continue;
            }
            registerItems(key, slots, process);
        }
        ready = true;
    }

    public void processPending(Context context, String... slots) {
        // The application context is what the loaders receive. When no slots are given, every
        // pending request is loaded.
        if (ready && (pending != null && pending.size() > 0)) {
            executeTasks(context.getApplicationContext(), pending, slots);
        }
    }

    /**
     * Registers a batch of requests of one ad type.
     *
     * @param key     ad type key
     * @param items   requests of that type
     * @param process name of the current process
     */
    private void registerItems(String key, List<defPackage.AdRequest2> items, String process) {
        // The ad type is classified once per batch; if more than one flag holds, the first branch
        // of the chain below picks the manager type.
        boolean fullscreen = defPackage.AdPlacement.isKnownKey(key);
        boolean interactive = defPackage.AdPlacement.INTERACTIVE.value.equals(key);
        boolean splash = defPackage.AdPlacement.INTERSTITIAL.value.equals(key);
        boolean banner = defPackage.AdPlacement.BANNER.value.equals(key);
        for (defPackage.AdRequest2 item : items) {
            if (item == null) {
                continue;
            }
            String pull = item.getExtra();
            // A request naming another process is skipped; an empty extra means the request is
            // registered in every process.
            if (!TextUtils.isEmpty(pull) && !TextUtils.equals(pull, process)) {
                continue;
            }
            final String slot = item.getKey();
            // Flagged requests are queued before the duplicate check, so a request for an already
            // registered slot still reaches pending.
            if (item.isFlagged()) {
                if (!pending.contains(item)) {
                    pending.add(item);
                }
            }
            // A slot seen earlier keeps its manager and its place in the type group, and its count
            // is not reset again.
            if (handlers.containsKey(slot)) {
                continue;
            }

            // Disabled requests still get a manager but stay out of the type group, so findHandler
            // never steps to them.
            if (item.isEnabled()) {
                addToGroup(key, slot);
            }
            AdCacheManager<org.braretec.ghj.AdWrapper> handler = null;
            if (fullscreen) {
                handler = new UniqueAAdCacheManager(item);
            } else if (interactive) {
                handler = new UniqueBAdCacheManager(item);
            } else if (splash) {
                handler = new UniqueABAdCacheManager(item);
            } else if (banner) {
                handler = new UniqueCAdCacheManager(item);
            }
            if (handler != null) {
                handlers.put(slot, handler);
            }
            CacheExecutor.getInstance().resetCount(slot);
        }
    }

    /**
     * Get the cache object corresponding to the address.
     *
     * @param aslotd current address ID
     * @return Cache object
     */
    public AdCacheManager getHandler(String aslotd) {
        if (TextUtils.isEmpty(aslotd)) {
            return null;
        }
        return handlers.get(aslotd);
    }

    /**
     * Matches by substring: every slot key containing the type's value is included, in
     * registration order.
     */
    public List<AdCacheManager> getHandlersByType(defPackage.AdPlacement modelType) {
        final Iterator<String> iterator = handlers.keySet().iterator();
        List<AdCacheManager> result = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.contains(modelType.value)) {
                result.add(handlers.get(key));
            }
        }
        return result;
    }

    /**
     * Query the next available address object based on the address type and address ID.
     *
     * @param adid       current address ID
     * @param modelType 广告类型
     */
    public AdCacheManager findHandler(defPackage.AdPlacement modelType, String adid) {
        // Null when no slot follows adid in the type's group or its fallback group.
        String findAdId = findNextKey(modelType, adid);
        if (!TextUtils.isEmpty(findAdId)) {
            AdCacheManager next = lookupHandler(modelType, findAdId);
            return next;
        }
        return null;
    }

    /**
     * Plain map lookup; the type is checked only for null.
     */
    private AdCacheManager lookupHandler(final defPackage.AdPlacement modelType, final String aslotd) {
        if (modelType == null || TextUtils.isEmpty(aslotd)) {
            return null;
        }
        final AdCacheManager handler = handlers.get(aslotd);
        return handler;
    }

    /**
     * Starts loading the given requests, limited to the given slots when any are passed.
     */
    private void executeTasks(Context context, List<defPackage.AdRequest2> aslotds, String... slots) {
        if (aslotds == null || aslotds.size() == 0) {
            return;
        }
        // Kept across iterations: a placement without a loader loads the previous one again.
        Loadable modelLoader = null;
        List<String> wantSlots = null;
        // An empty slots argument means no filter, so every request in the list is loaded.
        if (slots.length > 0) {
            wantSlots = Arrays.asList(slots);
        }
        for (final defPackage.AdRequest2 adRequest : aslotds) {
            if (wantSlots != null && wantSlots.size() > 0 && !wantSlots.contains(adRequest.getSlot())) {
                continue;
            }

            // The three native variants share the native builder, interactive and banner both use
            // the banner builder, and interstitial has its own.
            final defPackage.AdPlacement placement = adRequest.getPlacement();
            switch (placement) {
                case NATIVE:
                case NATIVE_SECONDARY:
                case NATIVE_TERTIARY:
                    modelLoader = new defPackage.NativeAdRequest.Builder(context, StringDecryptor.decrypt("IDsm"), adRequest.getSlot()).build();
                    break;
                case INTERACTIVE:
                    modelLoader = new defPackage.BannerAd.Builder(context, StringDecryptor.decrypt("IDsm"), adRequest.getSlot()).build();
                    break;
                case INTERSTITIAL:
                    modelLoader = new defPackage.InterstitialAd2.Builder(context, StringDecryptor.decrypt("IDsm"), adRequest.getSlot()).build();
                    break;
                case BANNER:
                    modelLoader = new defPackage.BannerAd.Builder(context, StringDecryptor.decrypt("IDsm"), adRequest.getSlot()).build();
                    break;
                default:
                    break;
            }
            if (modelLoader == null) {
                continue;
            }
            modelLoader.load();
        }
    }

    /**
     * Add the corresponding address queue.
     *
     * @param source Address to request
     * @param aslotd current ad address
     */
    private void addToGroup(final String source, final String aslotd) {
        if (keyGroups == null) {
            keyGroups = Collections.synchronizedMap(new LinkedHashMap<String, List<String>>());
        }
        List<String> queue;
        if (keyGroups.containsKey(source)) {
            queue = keyGroups.get(source);
        } else {
            queue = new ArrayList<>();
            keyGroups.put(source, queue);
        }
        // Duplicates are not checked here; registerItems reaches this only for slots it has not
        // seen before.
        queue.add(aslotd);
    }

    /**
     * Queries the next ad ID based on the ad type and ad ID.
     *
     * @param model ad type
     * @param adid currently defines the address ID
     */
    private String findNextKey(defPackage.AdPlacement model, final String adid) {
        // The type's own group is tried first, and its fallback group only when that yields
        // nothing. Example: with own group [a, b] and fallback group [b, c], asking after b finds
        // nothing in the own group, so the fallback gives c. With neither group present, the
        // result is null.
        boolean contained = keyGroups.containsKey(model.value);
        final String fallback = model.getFallbackType();
        boolean fallbackContained = false;
        if (!TextUtils.isEmpty(fallback) && keyGroups.containsKey(fallback)) {
            fallbackContained = true;
        }
        if (contained || fallbackContained) {
            String next = null;
            if (contained) {
                next = nextInGroup(model.value, adid);
            }
            if (TextUtils.isEmpty(next) && fallbackContained) {
                next = nextInGroup(fallback, adid);
            }
            return next;
        }
        return null;
    }

    private String nextInGroup(final String model, final String adid) {
        // Uses the first occurrence of adid. Example: in [a, b, c], b is at position 1, so the
        // result is c at position 2. For c, position 3 is past the end and the result is null, as
        // it is when adid is absent.
        final List<String> queue = keyGroups.get(model);
        int pos = queue.indexOf(adid);
        String nextAdd = null;
        if (pos >= 0) {
            if (++pos < queue.size()) {
                nextAdd = queue.get(pos);
            }
        }
        return nextAdd;
    }
}
