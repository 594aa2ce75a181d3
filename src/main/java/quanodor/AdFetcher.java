/*
 * Runs a configuration fetch off the UI thread and reports the outcome back on the UI thread
 * through a single listener. load sets the loading flag, calls RequestLoader.getValue on
 * ThreadPools2.ioPool and packs the placement and two status codes into a ResultHolder. A
 * continuation on Task.UI_THREAD_EXECUTOR then clears the flag and picks onSuccess or onError. The
 * listener field is read only when the continuation runs; if it is null at that point, the outcome
 * is dropped.
 */
package quanodor;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;

/**
 * Wraps the lower-level request loader so callers can load configurations with simple callbacks.
 */
public class AdFetcher {

    /**
     * Provides success or error callbacks for a fetch operation.
     */
    public interface Listener2 {
        void onSuccess(ResultHolder result);
        void onError(AdError4 errorCode);
    }

    private RequestLoader loader;
    private Listener2 listener;
    private Context context;
    /**
     * Set on the calling thread at the start of load and cleared on the UI thread when the
     * continuation runs, so it stays true for as long as the background call is in flight.
     */
    private boolean loading;

    /**
     * Creates a fetcher bound to the provided context.
     */
    public AdFetcher(Context context) {
        this.context = context;
        loader = RequestLoader.getInstance();
    }

    /**
     * Sets the callback that should receive fetch results.
     */
    public void setListener(Listener2 listener) {
        this.listener = listener;
    }

    /**
     * Indicates whether a fetch operation is currently executing.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Starts fetching the ad configuration for the supplied unit ID.
     */
    public void load(final String unitId, final String apiKey) {
        loading = true;
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                // A holder is returned even when getValue throws or returns null; in that case
                // nothing is set on it, and the continuation decides from whatever result and
                // second hold.
                ResultHolder result = new ResultHolder();
                try {
                    AdPlacement ad = loader.getValue(context, unitId, apiKey);
                    if (ad != null) {
                        // first records whether the placement has units: SUCCESS when hasUnits is
                        // true, EMPTY_RESULT otherwise. result is filled only in the first case,
                        // and that is what later chooses onSuccess over onError.
                        if (ad.hasUnits()) {
                            result.result = ad;
                            result.first = AdError4.SUCCESS;
                        } else {
                            result.first = AdError4.EMPTY_RESULT;
                        }
                        // second carries the nested loader's error type, or SUCCESS when the
                        // placement has no nested loader.
                        if (ad.loader == null) {
                            result.second = AdError4.SUCCESS;
                        } else {
                            result.second = ad.loader.getErrorType();
                        }
                    }
                } catch (Exception e) {
                }

                return result;
            }
        }, ThreadPools2.ioPool).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task task) {
                // Cleared before the listener runs, so a listener that starts another load sees
                // isLoading as false.
                loading = false;
                if (task != null) {
                    ResultHolder holder = (ResultHolder) task.getResult();
                    if (holder != null) {
                        // A placement without units arrives here with no result and goes to
                        // onError with second as it stands; EMPTY_RESULT is used only when second
                        // was never set.
                        if (holder.result != null) {
                            if (listener != null) {
                                listener.onSuccess(holder);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(holder.second != null ? holder.second : AdError4.EMPTY_RESULT);
                            }
                        }
                    }else{
                        if (listener != null) {
                            listener.onError(AdError4.EMPTY_RESULT);
                        }
                    }
                }
                return false;
            }
        }, Task.UI_THREAD_EXECUTOR).makeVoid();
    }
}
