/*
 * Runnable that PrefetchManager.submit2 hands to an executor; it requests each url in turn,
 * blocking the executor thread for each request. When a request counts as a success, the url is
 * removed from RetryStore's map and from SyncStore, and the callback is notified. Any other result
 * goes through dispatchResult to PrefetchManager.handleResult, which records or advances the url's
 * retry entry. The loop matches PrefetchManager.prefetch.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the prefetch requests for a list of urls on an executor
 *
 */
final class PrefetchTask implements Runnable {

    final Context context;
    final ArrayList urls;
    /**
     * The ttl given to submit2; when positive it is appended only to the requested url, while
     * store keys and callbacks use the bare url.
     */
    final long delay;
    final PrefetchManager.PrefetchCallback callback;
    final String host;

    @Override
    public final void run() {
        RetryStore store = RetryStore.Companion.get(context);
        // Taken once before the loop, so every url that fails in this run passes the same value as
        // handleResult's ttl argument, and that value becomes the timestamp of any new RetryEntry.
        long lng = System.currentTimeMillis();

        if (PrefetchManager.isDebug(PrefetchManager.INSTANCE)) {
            Log.d(PrefetchManager.getTag(PrefetchManager.INSTANCE), StringDecryptor.decrypt(""));
        }

        for (String str : (ArrayList<String>) urls) {
            // Null or empty urls are skipped with no callback and no retry entry.
            if (TextUtils.isEmpty((CharSequence) str)) {
                continue;
            }

            String url = str;
            if (delay > 0) {
                url += StringDecryptor.decrypt("") + delay;
            }

            if (PrefetchManager.isDebug(PrefetchManager.INSTANCE)) {
                Log.d(PrefetchManager.getTag(PrefetchManager.INSTANCE), StringDecryptor.decrypt("") + url);
            }

            PrefetchManager.UrlRequest request = new PrefetchManager.UrlRequest(url);
            PrefetchManager.ResponseParser parser = new PrefetchManager.ResponseParser();
            Context appContext = context.getApplicationContext();
            RequestExecutor<Boolean> executor = new RequestExecutor<>(appContext, 
                    (ApiRequest2) request, (ResponseCallback2<Boolean>) parser);

            FetchResult<Boolean> result = executor.execute();
            // getMaxCount returns 200, so success needs code 200 and data true; ResponseParser
            // sets data from code 200, so a 404 gives data false and takes the else branch.
            if (result.code == PrefetchManager.getMaxCount(PrefetchManager.INSTANCE) && result.data) {
                store.getEntries().remove(str);

                SyncStore store2 = SyncStore.Companion.getInstance(context);
                Intrinsics.checkExpressionValueIsNotNull((Object) str, StringDecryptor.decrypt(""));
                store2.deleteById(str);

                PrefetchManager.PrefetchCallback cb = callback;
                if (cb != null) {
                    cb.onSuccess(str);
                }
                if (PrefetchManager.isDebug(PrefetchManager.INSTANCE)) {
                    Log.d(PrefetchManager.getTag(PrefetchManager.INSTANCE), StringDecryptor.decrypt("") + str + StringDecryptor.decrypt("") + host);
                }
            } else {
                PrefetchManager manager = PrefetchManager.INSTANCE;
                Context appContext2 = context;
                Intrinsics.checkExpressionValueIsNotNull(str, StringDecryptor.decrypt(""));
                PrefetchManager.PrefetchCallback cb2 = callback;
                String hostName = host;
                Intrinsics.checkExpressionValueIsNotNull(result, StringDecryptor.decrypt(""));
                // handleResult reports failure to the callback with an empty string, not with this
                // url.
                PrefetchManager.dispatchResult(manager, appContext2, store, str, cb2, hostName, lng, result);
            }
        }
    }

    PrefetchTask(Context cxt, ArrayList req, long ttl, PrefetchManager.PrefetchCallback cb, String hostName) {
        this.context = cxt;
        this.urls = req;
        this.delay = ttl;
        this.callback = cb;
        this.host = hostName;
    }
}
