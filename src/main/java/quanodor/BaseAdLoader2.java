/*
 * Loads ads for one batch of sources until a target count is reached, using a bounded queue and a
 * background thread. startLoading checks the config and works out how many ads are still needed.
 * It then builds candidates from the sources, fills the queue and starts LoadThread, which takes
 * each queued candidate and sends its request. Results are posted to the main thread, where a
 * success or failure updates the counters and queues the next candidate, so the queue capacity
 * limits how many requests run together. finish reports once to the listener, with the success
 * count or the failure log, after no request is waiting for an answer.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import defPackage.AdDisplayMode;
import defPackage.AdPlacement;
import org.braretec.ghj.AdLoadListener;
import org.braretec.ghj.AdWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses build the request for each source and supply the cache whose existing count lowers
 * the target.
 */
public abstract class BaseAdLoader2<AdOption extends ExpirableItem> {
    private List<AdSource2> adItems; // ad sources of this batch
    private List<AdResult> candidates; // load candidates built from the ad sources
    protected Context context;
    /**
     * Hands candidates from the main thread to LoadThread; its capacity is the number of requests
     * allowed to run together, and put blocks when it is full.
     */
    private ArrayBlockingQueue<AdResult> pendingQueue;
    private LoadThread loadThread;
    private Handler mainHandler;
    private AdLoadCallback2 listener;

    protected AdConfig5 requestConfig;
    private int successCount;
    /**
     * Ads still needed in this run; checkConfig sets it and each success lowers it, and reaching
     * zero ends the run.
     */
    private int remaining;

    protected String sourceName;
    protected String sourceId;
    private int totalCount;
    private boolean isHalfMode;

    private boolean finished;
    /**
     * Requests taken by LoadThread whose result has not arrived yet; finish does nothing while
     * this is above zero, so the final report waits for the last answer.
     */
    private AtomicInteger inFlight;
    private StringBuilder log;

    // half loading params: start index and walking direction
    private int offset;
    /**
     * 0 means the first pick uses offset as it is; in half mode a success sets it to -1 and a
     * failure to 1, so the walk moves down after a success and up after a failure.
     */
    private int step;

    /**
     * Indices already picked in this run, in pick order; they are never picked again and are
     * reported through joinIndices.
     */
    private List<Integer> usedIndices;
    private List<Integer> successIndices;
    private List<Integer> failedIndices;
    protected AdOption adOption;

    public BaseAdLoader2(Context context, AdOption option, AdConfig5 baseConfig) {
        this.context = context;
        this.adOption = option;
        this.requestConfig = baseConfig;
        this.sourceName = baseConfig.requestId;
        this.sourceId = baseConfig.unitId;
        // Priority 3 selects half mode: half the target count and a start in the middle of the
        // sources.
        this.isHalfMode = this.requestConfig.priority == 3;
        adItems = new ArrayList<>(5);
        candidates = new ArrayList<>(5);
        log = new StringBuilder();
        log.append(StringDecryptor.decrypt(""));
        // Request results are posted here so that counters and the queue are updated on the main
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());

    }

    public void startLoading(List<AdSource2> adSources) {

        // Set before checkConfig because checkConfig counts existing ads under this subtitle.
        requestConfig.subtitle = StringDecryptor.decrypt(this.isHalfMode ? "" : "");
        if (!checkConfig(adSources)) {
            finish();
            return;
        }

        init(adSources);
        // Priority 2 loads width candidates in parallel; other priorities load one at a time
        // because the queue holds a single entry.
        int queueSize = 1;
        if (requestConfig.priority == 2) {
            queueSize = requestConfig.width;
        }
        if (remaining <= 0) {
            finish();
            return;
        }
        fillQueue(queueSize);
        startLoadThread();
    }

    private void fillQueue(int queueSize) {
        // Capacity equals queueSize; with fewer sources the loop stops at totalCount, e.g. width 4
        // and 2 sources queues only 2.
        pendingQueue = new ArrayBlockingQueue<>(queueSize);
        for (int i = 0; i < queueSize; i++) {
            // if there are too many ads, only queueSize candidates will be pre-load
            if (i >= totalCount) {
                return;
            }
            enqueueNext();
        }
    }

    private void enqueueNext() {
        // The loop keeps drawing while shouldSkip returns false and stops at the first candidate
        // for which it returns true; candidates passed over are still marked used.
        boolean searching = true;
        AdResult candidate = null;
        while (true) {
            if (!searching) {
                break;
            }
            candidate = pickCandidate();
            if (candidate == null) {
                break;
            }
            if (shouldSkip(candidate)) {
                searching = false;
            }
        }

        if (candidate != null) {
            try {
                // Blocks while the queue is full; an interrupt drops this candidate without
                // finishing.
                pendingQueue.put(candidate);
            } catch (InterruptedException ignored) {
            }
        } else {
            // No acceptable candidate remains, so the run tries to end; finish waits if requests
            // are still in flight.
            finish();
        }
    }

    protected void startLoadThread() {
        loadThread = new LoadThread(this);
        loadThread.start();
    }

    /**
     * A true result is what enqueueNext accepts: a source kind other than the expected mode, a
     * name equal to the fixed string, or a name that no cached model has as its country code.
     */
    boolean shouldSkip(AdResult candidate) {
        if (candidate.ad.getSourceKind() != AdDisplayMode.EXPECTED_MODE) {
            return true;
        }
        if (candidate.ad.getSimpleName().equals(StringDecryptor.decrypt(""))) {
            return true;
        }
        return isUnique(candidate.ad.getSimpleName());
    }

    /**
     * Scans every model in every primary-type cache without stopping early and returns false if
     * any model's country code equals the value; with no caches or models it returns true.
     */
    private boolean isUnique(String countryCode) {
        boolean isEmpty = true;
        List<AdCacheManager> items;
        items = ModuleRegistry.getInstance(context).getHandlersByType(AdPlacement.PRIMARY_TYPE);
        for (AdCacheManager group : items) {
            for (Object modelObj : group.getAllAds()) {
                AdModel model = (AdModel) modelObj;
                if (model.params.countryCode.equals(countryCode)) {
                    isEmpty = false;
                }
            }
        }
        return isEmpty;
    }

    private void finish() {
        // loads are still in flight
        if (inFlight != null && inFlight.get() > 0) {
            return;
        }
        // in case, finish may be called by different calls in multiple threads
        if (finished) {
            return;
        }
        finished = true;
        if (loadThread != null) {
            loadThread.cancel();
        }
        // Elapsed time since the config's last load time, sent with the events below.
        final long dt = SystemClock.elapsedRealtime() - requestConfig.lastLoadTime;

        if (listener != null) {
            // nothing loaded, callback failure
            if (successCount <= 0 && remaining > 0) {
                listener.onFailureMessage(AdError4.UNKNOWN_ERROR, log.append(StringDecryptor.decrypt("")).toString());
                EventLogger6.logTimedEventShort(sourceName, sourceId, dt, requestConfig.priority, joinIndices(usedIndices));

            } else {
                listener.onCodeReceived(successCount);
                EventLogger6.logTimedEvent(sourceName, sourceId, dt, requestConfig.priority, joinIndices(usedIndices), joinIndices(successIndices),
                        joinIndices(failedIndices));
            }
        }
    }

    private boolean checkConfig(List<AdSource2> adSources) {
        if (adSources == null || adSources.isEmpty()) {
            log.append(AdError4.NO_DATA);
            return false;
        }
        if (requestConfig.priority != 2 && requestConfig.priority != 1 && requestConfig.priority != 3) {
            log.append(AdError4.NO_DATA);
            return false;
        }
        // actual ad count existing
        int existCount = getAdGroups().countFor(requestConfig.subtitle);
        // Example: half mode with height 5 and 1 cached ad gives ceil(2.5) - 1 = 2, while priority
        // 1 with height 5 gives 5 - 1 = 4.
        remaining = (isHalfMode ? (int) Math.ceil(requestConfig.height / 2.0) : requestConfig.height) - existCount;
        if (remaining <= 0) {
            log.append(StringDecryptor.decrypt(""));
            return false;
        }
        return true;
    }

    private void init(List<AdSource2> adSources) {
        // Resets per-run state; usedIndices must be empty before the first pick.
        finished = false;
        inFlight = new AtomicInteger(0);
        usedIndices = new ArrayList<>();
        successIndices = new ArrayList<>();
        failedIndices = new ArrayList<>();
        successCount = 0;
        adItems.clear();
        adItems.addAll(adSources);
        totalCount = adItems.size();

        // calculate half mode parameters
        step = 0;
        // Half mode starts in the middle, e.g. 5 sources start at index 2; otherwise the start is
        // 0.
        offset = isHalfMode ? totalCount / 2 : 0;

        for (int i = 0; i < totalCount; i++) {
            AdSource2 item = adItems.get(i);
            // Null sources get no candidate, so candidate indices can differ from source indices.
            if (item != null) {
                AdResult loader = new AdResult();
                loader.ad = item;
                loader.code = item.getRetryCount();
                // The message is what onLoadFailed writes into the failure log for this candidate.
                loader.message = item.getMessage();
                candidates.add(loader);
            }
        }
    }

    private AdResult pickCandidate() {
        if (candidates == null || candidates.size() == 0) return null;
        // Loops only while some candidate index is still unused.
        while (candidates.size() > usedIndices.size()) {
            if (step != 0) {
                // Java's % keeps the sign, so stepping down from 0 gives -1, which the check below
                // rejects; stepping up past the last index wraps to 0.
                offset = (offset + step) % candidates.size();
            } else {
                // The first pick takes the start offset itself.
                step = 1;
            }
            // take the current index if it was not used yet
            if (!usedIndices.contains(offset) && offset >= 0) {
                AdResult candidate = candidates.get(offset);
                usedIndices.add(offset);
                if (candidate != null) {
                    // retryCount is reused to hold the candidate's index, which the result
                    // handlers record in successIndices or failedIndices.
                    candidate.retryCount = offset;
                    return candidate;
                }
                continue;
            }
            // Outside half mode a used index ends the search with null instead of walking on.
            if (!isHalfMode) return null;
            // walked below the start, change direction
            if (offset < 0) step = 1;
        }

        return null;
    }

    public void setListener(AdLoadCallback2 listener) {
        this.listener = listener;
    }

    protected void onLoadSuccess(AdResult candidate, AdWrapper adWrapper) {
        // remaining and inFlight drop before the check so that finish sees this request as
        // answered.
        remaining--;
        inFlight.decrementAndGet();
        successCount++;
        if (remaining <= 0) {
            finish();
            return;
        }
        // The next pick walks down from this index.
        if (isHalfMode) step = -1;
        successIndices.add(candidate.retryCount);
        enqueueNext();
        // Reached only while more ads are needed; the config's referenced loader then gets a
        // loadDefault call.
        AdLoader6 ref = requestConfig.contextRef.get();
        if (ref != null) {
            ref.loadDefault();
        }
    }

    protected void onLoadFailed(AdResult candidate, AdError4 adError) {
        // Lowered first so that a finish triggered by enqueueNext can complete when this was the
        // last request.
        inFlight.decrementAndGet();
        // failed, record this ad info
        log.append(StringDecryptor.decrypt("")).append(candidate.message).append(StringDecryptor.decrypt("")).append(adError.code)
                .append(StringDecryptor.decrypt("")).append(adError.message).append(StringDecryptor.decrypt(""));

        // The next pick walks up from this index.
        if (isHalfMode) step = 1;
        failedIndices.add(candidate.retryCount);
        enqueueNext();
    }

    /**
     * Builds the request for one source; loadCandidate fills in the policy if this leaves it null.
     */
    public abstract AdRequestParams createRequest(AdConfig5 requestConfig, AdSource2 candidate);

    private void loadCandidate(final AdResult candidate) {

        AdRequestParams requestParams = createRequest(requestConfig, candidate.ad);
        // set request policy
        if (requestParams.policy == null) {
            requestParams.policy = candidate.ad.getSourceKind();
        }
        RequestDispatcher.dispatchRequest(context, requestParams, new AdLoadListener() {
            @Override
            public void onAdLoaded(final AdWrapper adWrapper) {
                // Posted to the main thread so the handlers never run on the dispatcher's thread;
                // a null wrapper counts as a failure.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adWrapper == null) {
                            onLoadFailed(candidate, AdError4.UNKNOWN_ERROR);
                        } else {
                            onLoadSuccess(candidate, adWrapper);
                        }

                    }
                });

            }

            @Override
            public void onFailed(final AdError4 error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFailed(candidate, error);
                    }
                });

            }
        });
    }

    public void cancel() {
        // Setting finished before calling finish makes finish return early, and the listener is
        // cleared too, so a cancelled run sends no callback.
        finished = true;
        if (loadThread != null) loadThread.cancel();
        listener = null;
        finish();
    }

    private String joinIndices(List<Integer> indices) {
        // Null lists occur when finish runs before init.
        if (indices == null || indices.size() == 0) {
            return StringDecryptor.decrypt("");
        }
        // Produces text such as [2, 1, 3].
        return Arrays.toString(indices.toArray(new Integer[0]));
    }

    /**
     * Its countFor result is subtracted from the target in checkConfig.
     */
    public abstract AdCacheManager<AdWrapper> getAdGroups();

    static class LoadThread extends Thread {
        /**
         * Weak, so the thread does not keep the loader alive; the loop exits once the loader is
         * collected.
         */
        WeakReference<BaseAdLoader2> ownerRef;

        public LoadThread(BaseAdLoader2 owner) {
            ownerRef = new WeakReference<BaseAdLoader2>(owner);
        }

        @Override
        public void run() {
            try {
                while (true) {
                    if (ownerRef.get() == null || ownerRef.get().finished) {
                        return;
                    }
                    BaseAdLoader2 owner = ownerRef.get();
                    // interrupted() also clears the interrupt flag.
                    if (this.interrupted()) {
                        return;
                    }
                    //load the ads
                    AdResult loader = (AdResult) owner.pendingQueue.take();
                    // Counted before dispatch so that finish cannot complete while this request is
                    // pending.
                    owner.inFlight.incrementAndGet();
                    owner.loadCandidate(loader);
                }
            } catch (Exception ignored) {
                this.interrupted();
            }
        }

        public void cancel() {
            this.interrupt();
        }
    }
}
