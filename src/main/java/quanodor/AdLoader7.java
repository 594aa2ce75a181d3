/*
 * Base class that runs one native ad request from a config. It reads the unit id out of a JSON
 * parameter string, checks the placement with PrivacyFilter, arms a timeout, reports the start and
 * hands off to the subclass's requestAd. Subclasses answer through deliverResult or deliverError.
 * Success stamps the load time, wraps the ad with buildFrom, registers it with the module handler
 * named by moduleName and notifies the listener. Failure goes to handleError first. The listener
 * is dropped once notified, so a result arriving after the timeout still reaches the module
 * handler and analytics but not the listener.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import org.braretec.ghj.AdWrapper;
import defPackage.ActivityTracker;
import defPackage.AdDisplayMode;

public abstract class AdLoader7<T> extends AbstractAdDelegate {
    /**
     * Created with the no-argument Handler constructor, so it binds to the constructing thread's
     * Looper; a thread without a Looper makes construction throw.
     */
    private Handler timeoutHandler;
    /**
     * Set only by cancelLoad and returned by isStarted2.
     */
    private boolean cancelled;
    /**
     * Once set by the timer, later success or failure reports are sent as LOAD_TIMEOUT, and the
     * real error's message is carried along.
     */
    private boolean timedOut;
    public String adUnitId;
    public Context context;
    public AdLoadListener2 loadListener;

    public AdLoader7(Context context, AdConfig8 config, AdLoadListener2 listener) {
        timeoutHandler = new Handler();
        this.context = context;
        // params and config point to the same request object. The scalar fields below are copied
        // once here; only loadedTime is refreshed later, by notifySuccess.
        this.params = this.config = config;
        loadListener = listener;
        cacheDuration = config.cacheDuration;
        loadedTime = config.loadedTime;
        priority = config.priority;
        requestCount = config.requestCount;
        networkId = config.networkId;
        sourceId = config.sourceId;
    }

    public boolean isStarted2() {
        return cancelled;
    }

    /**
     * A validation failure goes through deliverError before any timer exists, so nothing is left
     * pending.
     */
    private void loadInternal() {
        adUnitId = extractValue(config.adUnitParams);
        if(TextUtils.isEmpty(adUnitId)){
            deliverError(AdError4.UNIT_ID_EMPTY);
            return;
        }
        if(!PrivacyFilter.isAllowed(context, getPlacement())){
            deliverError(AdError4.PLACEMENT_NOT_ALLOWED);
            return;
        }
        prepareRequest();
        // The timer is armed before requestAd, so a result delivered synchronously from inside
        // requestAd still finds the timer and removes it.
        scheduleTimeout();
        finishLoad();
        requestAd();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void prepareRequest() {
    }

    /**
     * Implementations must eventually call deliverResult or deliverError; otherwise only the
     * timeout ends the request.
     */
    public abstract void requestAd();

    public abstract void releaseAd();

    /**
     * Returning true consumes the error, and the listener is then neither called nor cleared. A
     * null return throws when it is unboxed.
     */
    public abstract Boolean handleError(AdError4 error);

    /**
     * Whatever this returns is what gets registered with the module handler and passed to
     * onLoaded.
     */
    public abstract AdLoader7<T> buildFrom(T t);

    /**
     * Shared by deliverError and the timeout. Only deliverError goes on to send failure analytics.
     */
    private void notifyFailure(AdError4 err) {
        clearTimeoutOnError(err);
        if (!handleError(err) && loadListener != null) {
            loadListener.onFailed(err);
            loadListener = null;
        }
    }

    private void notifySuccess(T t) {
        long now = System.currentTimeMillis();
        // The time is stamped before buildFrom, so the returned wrapper's config already carries
        // the fresh load time.
        config.loadedTime = now;
        loadedTime = config.loadedTime;
        clearTimeoutOnSuccess();
        AdLoader7<T> wrapper = buildFrom(t);

        reportSuccess(AdError4.SUCCESS);

        sendResult(wrapper);

        if (loadListener != null) {
            loadListener.onLoaded(wrapper);
            loadListener = null;
        }
    }

    /**
     * The wrapper is filed under this request's positionId and adUnitId in the handler for the
     * wrapper config's moduleName, with the wrapper's priority.
     */
    private void sendResult(AdLoader7<T> wrapper) {
        AdWrapper adWrapper = new AdWrapper();
        adWrapper.params = wrapper.config;
        adWrapper.setTertiaryAd(wrapper);
        adWrapper.priority = wrapper.config.priority;

        String moduleName = wrapper.config.moduleName;
        ModuleRegistry.getInstance(context).getHandler(moduleName).addAd(config.positionId, adUnitId, adWrapper);
    }

    private void finishRequest() {
        clearTimeout();

        releaseAd();
    }

    public void start5() {
        loadInternal();
    }

    public void deliverResult(T t) {
        notifySuccess(t);
    }

    public void deliverError(AdError4 err) {
        notifyFailure(err);
        reportFailure(err);
    }

    /**
     * Clears the timer, lets the subclass release its ad, and removes the ActivityTracker listener
     * registered under the unit id.
     */
    public void cancelLoad() {
        cancelled = true;

        finishRequest();
        ActivityTracker.getInstance(context).removeListener(getAdUnitId());
    }

    private void finishLoad() {
        reportFinish();
    }

    private void clearTimeoutOnSuccess() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    private void clearTimeoutOnError(AdError4 err) {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    private void clearTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * config.loadTimeout is in milliseconds. For example, 5000 fires onTimeout five seconds later
     * unless a result clears it first. The earlier removal keeps at most one timer pending.
     */
    private void scheduleTimeout() {
        long timeout = config.loadTimeout;

        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, timeout);
    }

    private void onTimeout() {
        timedOut = true;
        notifyFailure(AdError4.LOAD_TIMEOUT);
    }

    public String extractValue(String raw) {
        return parseJsonField(raw);
    }

    /**
     * Null or malformed input is caught and yields an empty string, and optString gives an empty
     * string for a missing key; either way the load then fails with UNIT_ID_EMPTY.
     */
    private String parseJsonField(String json) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (Exception ignore) {
        }
        if (obj == null) return "";
        return obj.optString(StringDecryptor.decrypt(""));
    }

    public String getPlacement() {
        return config == null ? "" : config.placement;
    }

    /**
     * Success is reported with finish(1); the failure path below uses finish(0) and a close event
     * instead of a show event.
     */
    private void reportSuccess(AdError4 err) {
        String msg = null;
        if (timedOut) {
            msg = err.message;
            err = AdError4.LOAD_TIMEOUT;
        }
        EventDispatcher4.dispatch(context, new AdPlayEvent(config.getEventSource())
                .fillFromAd(config, err, msg)
                .finish(1)
                .fillCode(AdDisplayMode.NATIVE));
        EventLogger6.logShowEvent(config.loadTrackingId, config.positionId, config.sessionTag, networkId);
    }

    private void reportFailure(AdError4 err) {
        String msg = null;
        if (timedOut) {
            msg = err.message;
            err = AdError4.LOAD_TIMEOUT;
        }
        EventDispatcher4.dispatch(context, new AdPlayEvent(config.getEventSource())
                .fillFromAd(config, err, msg)
                .finish(0)
                .fillCode(AdDisplayMode.NATIVE));
        EventLogger6.logCloseEvent(config.loadTrackingId, config.positionId, networkId);
    }

    private void reportFinish() {
        AdPlayEvent.reportFinish(config);
    }

    /**
     * Starting queues the config's backupIds with the secondary host; stopping queues primaryIds
     * with the primary host.
     */
    @Override
    public void onStart() {
        enqueueBackupIds();

        EventDispatcher4.dispatch(context, new AdLoadEvent(config.getEventSource()).fillLoad(config, extraInfo).fillCode(AdDisplayMode.NATIVE));
        EventLogger6.logErrorEvent(config.trackingId, config.positionId, config.networkId, config.sessionTag);
    }

    @Override
    public void onStop() {
        enqueuePrimaryIds();

        EventDispatcher4.dispatch(context, new ShowReport(config.getEventSource()).putShowInfo(config, TextUtils.isEmpty(extraInfo) ? "" : extraInfo).putType(AdDisplayMode.NATIVE));
        EventLogger6.logClickEvent(config.trackingId, config.positionId, config.networkId, config.sessionTag);
    }

    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis();
        boolean expired = now < loadedTime || now - loadedTime > cacheDuration;
        return expired;
    }

    /**
     * After the inherited dispatch, sends a load report and removes the same ActivityTracker
     * listener that cancelLoad removes.
     */
    @Override
    public void dispatchEvent() {
        super.dispatchEvent();

        EventDispatcher4.dispatch(context, new LoadReport(config.getEventSource()).putLoadInfo(config, extraInfo).putType(AdDisplayMode.NATIVE));

        ActivityTracker.getInstance(context).removeListener(getAdUnitId());
    }

    private void enqueueBackupIds() {
        if (config.backupIds != null) {
            // The cast requires the list to be an ArrayList at runtime; any other List type throws
            // ClassCastException here.
            ArrayList<String> ids = (ArrayList<String>) config.backupIds;
            if (ids != null && !ids.isEmpty()) {
                PrefetchManager.INSTANCE.enqueueAll(ids, context, null, PrefetchManager.INSTANCE.getSecondaryHost());
            }
        }
    }

    private void enqueuePrimaryIds() {
        if (config.primaryIds != null) {
            ArrayList<String> ids = (ArrayList<String>) config.primaryIds;
            if (ids != null && !ids.isEmpty()) {
                PrefetchManager.INSTANCE.enqueueAll(ids, context, null, PrefetchManager.INSTANCE.getPrimaryHost());
            }
        }
    }

    /**
     * No-op lifecycle hooks that subclasses may override.
     */
    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }
}
