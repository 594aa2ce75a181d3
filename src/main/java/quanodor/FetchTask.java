/*
 * Runs one item fetch as a Callable so it can be scheduled on a background thread, and hands the
 * outcome back on the UI thread. execute passes the stored request data to RemoteFetcher.fetch
 * with a callback. A partial result stamps the refresh time for the cache key and then delivers
 * either the parsed items or an EMPTY error. An error result is forwarded unchanged. Both paths
 * post their work through Task.call with the UI-thread executor, so LoadCallback methods run on
 * the main thread whatever thread the network response arrives on.
 */
package quanodor;

import bolts.Task;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class FetchTask implements Callable {
    final RemoteFetcher fetcher;
    final String url;
    final String body;
    /**
     * Hashed key under which the response is stored when persist is true, and whose refresh time
     * is stamped on every partial result.
     */
    final String cacheId;
    final boolean persist;
    final int category;
    /**
     * May be null, which is what ItemLoader's refresh methods pass; a null callback means the
     * fetch only updates the cache and the timestamp.
     */
    final ItemLoader.LoadCallback callback;

    FetchTask(RemoteFetcher fetcher, String url, String body, String cacheId, boolean persist, int category, ItemLoader.LoadCallback callback) {
        this.fetcher = fetcher;
        this.url = url;
        this.body = body;
        this.cacheId = cacheId;
        this.persist = persist;
        this.category = category;
        this.callback = callback;
    }

    /**
     * Returns Unit so the Bolts background task gets a non-null result; all the work happens in
     * execute.
     */
    @Override
    public Object call() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        this.fetcher.fetch(this.url, this.body, this.cacheId, this.persist, (BaseRequest.RequestCallback<CardResult.FilterResultHolder>) new BaseRequest.RequestCallback<CardResult.FilterResultHolder>() {

            @Override
            public void onPartialResult(final CardResult.FilterResultHolder result) {
                Intrinsics.checkParameterIsNotNull(result, StringDecryptor.decrypt(""));
                Task.call((Callable) new Callable() {
                    @Override
                    public Object call() {
                        return deliver();
                    }

                    private final Unit deliver() {
                        // Stores the refresh time for this cache key with the default time value.
                        SpTimeUtil.store.putTime(FetchTask.this.cacheId, System.currentTimeMillis());
                        // A null list and an empty list are treated alike and surface as
                        // ResultCode.EMPTY. The timestamp has already been written, so an empty
                        // answer still counts as a fresh fetch for refreshIfStale.
                        Collection<PromoItem> items = result.getItems();
                        if (items == null || items.isEmpty()) {
                            ItemLoader.LoadCallback loadCallback = FetchTask.this.callback;
                            if (loadCallback != null) {
                                loadCallback.onError(ResultCode.EMPTY);
                                return Unit.INSTANCE;
                            }
                            // With no callback there is nobody to notify; the null return just
                            // ends the posted task.
                            return null;
                        }
                        ItemLoader.LoadCallback itemsCallback = FetchTask.this.callback;
                        if (itemsCallback != null) {
                            List<PromoItem> itemList = result.getItems();
                            if (itemList == null) {
                                Intrinsics.throwNpe();
                            }
                            itemsCallback.onItems(itemList);
                            return Unit.INSTANCE;
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }

            @Override
            public void onSuccess(CardResult.FilterResultHolder result) {
                Intrinsics.checkParameterIsNotNull(result, StringDecryptor.decrypt(""));
            }

            @Override
            public void onError(final ResultCode error) {
                Intrinsics.checkParameterIsNotNull(error, StringDecryptor.decrypt(""));
                // Posted to the UI thread like the item path, so the caller's onError also runs on
                // the main thread.
                Task.call((Callable) new Callable() {
                    @Override
                    public Object call() {
                        return deliverError();
                    }

                    private final Unit deliverError() {
                        ItemLoader.LoadCallback loadCallback = FetchTask.this.callback;
                        if (loadCallback == null) {
                            return null;
                        }
                        loadCallback.onError(error);
                        return Unit.INSTANCE;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }
}
