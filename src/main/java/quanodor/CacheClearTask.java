/*
 * Wraps a context and key as a Callable so that CacheCleaner's deleteCache can run as a bolts
 * background task, with call returning Unit after it finishes.
 */
package quanodor;

import android.content.Context;

import java.util.concurrent.Callable;
import kotlin.Unit;

// Removes a stored cache entry in the background.
final class CacheClearTask implements Callable {
    final Context context;
    final String key;

    @Override
    public Object call() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        ApiCacheLoader.CacheCleaner.deleteCacheOf(ApiCacheLoader.Companion, this.context, this.key);
    }

    CacheClearTask(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
