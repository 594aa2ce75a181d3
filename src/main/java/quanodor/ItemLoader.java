/*
 * Loads promotional items by numeric category. Each category maps to a hex digest of the
 * configured server URL joined with the category. That key ties together three things: the cached
 * response read by getItems, the last-refresh time checked by refreshIfStale, and the cache slot a
 * fetch writes. fetchItems builds the request body and a RemoteFetcher, then schedules a FetchTask
 * on a background thread. Both refresh methods call it with no callback and with persist set, so
 * they only update the cache.
 */
package quanodor;

import android.content.Context;

import bolts.Task;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ItemLoader {
    private static final String TAG = StringDecryptor.decrypt("");
    public static final ItemLoader INSTANCE = new ItemLoader();

    public interface LoadCallback {
        void onError(ResultCode resultCode);

        void onItems(List<PromoItem> list);
    }

    private ItemLoader() {
    }

    public final void refreshIfStale(int category, Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        String cacheKey = buildCacheKey(category);
        long time = SpTimeUtil.store.getTime(cacheKey);
        int cacheTtlMinutes = RemoteConfig.getCacheTtlMinutes();
        // Age is in whole minutes, because integer division by 60000 drops the remainder, and a
        // refresh needs the age to be strictly greater than the TTL. With a TTL of 60, a time
        // stored 61 minutes ago refreshes, while one stored exactly 60 minutes ago does not.
        // Math.abs makes a stored time in the future count by its distance as well.
        if (Math.abs((System.currentTimeMillis() - time) / ((long) 60000)) > ((long) cacheTtlMinutes)) {
            fetchItems(context, (LoadCallback) null, category, true);
        }
    }

    public final void forceRefresh(int category, Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // Ignores the stored timestamp and always schedules a fetch that persists its result.
        fetchItems(context, (LoadCallback) null, category, true);
    }

    public final List<PromoItem> getItems(int category, Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, StringDecryptor.decrypt(""));
        RemoteFetcher remoteFetcher = new RemoteFetcher(applicationContext);
        String cacheKey = buildCacheKey(category);
        // Reads the cache only, with no network call, so it returns an empty list when nothing is
        // cached or the cached text fails to parse.
        return remoteFetcher.getCachedItems(context, cacheKey);
    }

    public final boolean isEnabled() {
        return RemoteConfig.isFeatureEnabled();
    }

    /**
     * Because the server URL is part of the hashed text, changing the configured server moves
     * every category to a new cache slot and refresh timestamp. For category 3 the hashed text is
     * the server URL followed by "-3".
     */
    private final String buildCacheKey(int category) {
        StringBuilder sb = new StringBuilder();
        sb.append(RemoteConfig.getServerUrl());
        sb.append("-");
        sb.append(category);
        Charset charset = Charsets.UTF_8;
        if (sb != null) {
            byte[] bytes = sb.toString().getBytes(charset);
            Intrinsics.checkExpressionValueIsNotNull(bytes, StringDecryptor.decrypt(""));
            String md5Hex = HashCalculator.of(bytes).hex();
            Intrinsics.checkExpressionValueIsNotNull(md5Hex, StringDecryptor.decrypt(""));
            return md5Hex;
        }
        throw new AdException(StringDecryptor.decrypt(""));
    }

    /**
     * Returns as soon as the task is scheduled, and results reach the callback later on the UI
     * thread. An exception from building the body, such as a JSONException, is rethrown unchecked
     * through rethrow.
     */
    public final void fetchItems(Context context, LoadCallback callback, int category, boolean persist) {
        try {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            String serverUrl = RemoteConfig.getServerUrl();
            String body = RequestBodyBuilder.INSTANCE.buildRequestBody(category);
            String cacheKey = buildCacheKey(category);
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, StringDecryptor.decrypt(""));
            RemoteFetcher fetcher = new RemoteFetcher(applicationContext);
            Task.callInBackground((Callable) new FetchTask(fetcher, serverUrl, body, cacheKey, persist, category, callback));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
