/*
 * Runs one ad request described by an AdConfig6 and reports how it ends. start5 reads a token from
 * the request's raw JSON, checks the page URL with PrivacyFilter, arms a timeout, then hands off
 * to the subclass hooks beforeLoad and startRequest. Subclasses finish by calling deliverResult or
 * deliverError. On success the load time is recorded, the ad is built with buildFrom and
 * registered through ModuleRegistry before the listener hears. On failure handleError gets first
 * refusal. The listener is cleared after its first callback, so it is told at most once per
 * loader.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import defPackage.AdDisplayMode;
import defPackage.ShownListener;
import org.braretec.ghj.AdWrapper;

/**
 * T is the raw result a subclass's request produces; buildFrom turns it into the loader that is
 * registered and handed to the listener.
 */
public abstract class AbstractAdLoader<T> extends EventTask<ShownListener, AdConfig6> {
    /**
     * Set by cancel(); within this class it is only read through isCancelled.
     */
    private boolean cancelled;
    public Context context;
    // set once the load timeout has fired
    private boolean expired;
    /**
     * Created without a Looper argument, so it binds to the constructing thread's looper. It only
     * ever holds the timeout callback, so each removeCallbacksAndMessages(null) call clears the
     * timeout.
     */
    private Handler handler = new Handler();

    /**
     * Receives exactly one of onLoaded or onFailed and is then set to null.
     */
    public LoadListener3 listener;
    /**
     * Filled from params.rawJson in load; an empty value stops the load with MISSING_TOKEN.
     */
    public String token;
    // the request (config is params under the name the adapters use) and values taken from it
    public AdConfig6 config;
    /**
     * loadTime is a millisecond timestamp and cacheDuration a millisecond window, both used by
     * isValid.
     */
    public long loadTime, cacheDuration;
    public int retryCount;
    public String countryCode, language, userId, message;

    /**
     * sendResult reads the returned loader's params for the retry count and registry key, and its
     * getToken for the ad key.
     */
    public abstract AbstractAdLoader<T> buildFrom(T result);

    public abstract void cancelRequest();

    /**
     * Returning true keeps the error from the listener; false lets onFailed run and clears the
     * listener.
     */
    public abstract boolean handleError(AdError4 error);

    public void beforeLoad() {
    }

    /**
     * Only clears the pending timeout, so it cannot fire after a failure has been handled.
     */
    private void cancelTimerOnFail(AdError4 error) {
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shared by deliverError and onTimeout; analytics are sent only from deliverError, so a
     * timeout reaches the listener without reportFailure.
     */
    private void onFailure(AdError4 error) {
        cancelTimerOnFail(error);
        if (!handleError(error)) {
            LoadListener3 loadListener = this.listener;
            if (loadListener != null) {
                loadListener.onFailed(error);
                this.listener = null;
            }
        }
    }

    private void onSuccess3(T result) {
        // The timeout is cancelled first so it cannot fire while the success is being processed.
        cancelTimeout();
        // params.ttl is stamped before buildFrom and sendResult read params; the constructor loads
        // config.ttl into loadTime, so a loader made from this config starts with this time.
        this.params.ttl = System.currentTimeMillis();
        this.loadTime = this.params.ttl;
        AbstractAdLoader<T> loader = buildFrom(result);
        reportSuccess(AdError4.SUCCESS);
        // Registration happens before onLoaded, so the ad is already stored when the listener
        // runs.
        sendResult(loader);
        if (this.listener != null) {
            this.listener.onLoaded(loader);
            this.listener = null;
        }
    }

    private void sendResult(AbstractAdLoader<T> loader) {
        AdWrapper adWrapper = new AdWrapper();
        adWrapper.params = loader.params;
        adWrapper.setSecondaryAd(loader);
        adWrapper.retryCount = loader.params.retryCount;
        // The AdWrapper is filed under this loader's appId and the built loader's token, in the
        // handler chosen by the built loader's extraInfo.
        ModuleRegistry.getInstance(this.context).getHandler(loader.params.extraInfo).addAd(this.params.appId, loader.getToken(), adWrapper);
    }

    /**
     * Stops the timer and the subclass request without telling the listener.
     */
    private void stop2() {
        cancelTimer();
        cancelRequest();
    }

    public void start5() {
        load();
    }

    public abstract void startRequest();

    /**
     * Early exits go through deliverError, so the listener gets onFailed and a failure is
     * reported, with no timeout armed. The timeout is armed before startRequest, so a result
     * delivered synchronously by startRequest still finds a timer to cancel.
     */
    private void load() {
        this.token = extractValue(this.params.rawJson);
        if (TextUtils.isEmpty(this.token)) {
            deliverError(AdError4.MISSING_TOKEN);
            return;
        }
        // pageId, or "" when params is null.
        String url = getUrl();
        if (!PrivacyFilter.isAllowed(this.context, url)) {
            deliverError(AdError4.NOT_ALLOWED);
            return;
        }
        beforeLoad();
        scheduleTimeout();
        prepareRequest();
        startRequest();
    }

    public void deliverResult(T result) {
        onSuccess3(result);
    }

    /**
     * The listener and handleError run before the failure is reported to analytics.
     */
    public void deliverError(AdError4 error) {
        onFailure(error);
        reportFailure(error);
    }

    private void prepareRequest() {
        reportRequest();
    }

    private void cancelTimeout() {
        this.handler.removeCallbacksAndMessages(null);
    }

    private void cancelTimer() {
        this.handler.removeCallbacksAndMessages(null);
    }

    private void onTimeout() {
        // The flag makes later reports record TIMEOUT, with the real code kept as the reason.
        this.expired = true;
        onFailure(AdError4.TIMEOUT);
    }

    private void scheduleTimeout() {
        // Milliseconds, as postDelayed expects.
        long timeout = this.params.loadTimeout;
        // Any earlier timer is dropped so only one is pending.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AbstractAdLoader.this.onTimeout();
            }
        }, timeout);
    }

    public String extractValue(String str) {
        return parseJsonField(str);
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Input that fails to parse yields "", which load treats as a missing token.
     */
    private String parseJsonField(String str) {
        JSONObject json = null;
        try {
            json = new JSONObject(str);
        } catch (Exception e) {
        }
        if (json == null) {
            return "";
        }
        // optString returns "" when the key is absent, so a missing key also ends as
        // MISSING_TOKEN.
        return json.optString(StringDecryptor.decrypt(""));
    }

    private void reportRequest() {
        AdPlayEvent.reportFinish(this.params);
    }

    // after a timeout, the original reason is kept and the result is reported as a timeout
    private void reportSuccess(AdError4 error) {
        String reason = null;
        if (this.expired) {
            reason = error.code;
            error = AdError4.TIMEOUT;
        }
        // finish(1) marks this event as a success, against finish(0) in reportFailure; a success
        // after a timeout is therefore sent as TIMEOUT with SUCCESS's code as the reason.
        EventDispatcher4.dispatch(this.context, new AdPlayEvent(this.params.getEventSource()).fillFromAd(this.params, error, reason).finish(1).fillCode(AdDisplayMode.DEFAULT));
        EventLogger6.logShowEvent(this.params.slotId, this.params.appId, this.params.extraData, this.language);
    }

    private void reportFailure(AdError4 error) {
        String reason = null;
        if (this.expired) {
            reason = error.code;
            error = AdError4.TIMEOUT;
        }
        EventDispatcher4.dispatch(this.context, new AdPlayEvent(this.params.getEventSource()).fillFromAd(this.params, error, reason).finish(0).fillCode(AdDisplayMode.DEFAULT));
        EventLogger6.logCloseEvent(this.params.slotId, this.params.appId, this.language);
    }

    // true when the cached result is stale or the clock went back
    @Override
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: loadTime 1000 and cacheDuration 500 give true at 1600 (600 > 500) and at 900
        // (before loadTime), but false at 1200.
        return currentTimeMillis < this.loadTime || currentTimeMillis - this.loadTime > this.cacheDuration;
    }

    public String getPlacement() {
        return this.params != null ? this.params.slotId : "";
    }

    public String getAdUnit() {
        return this.params != null ? this.params.appId : "";
    }

    public String getUrl() {
        return this.params != null ? this.params.pageId : "";
    }

    @Override
    public void onStop() {
        // Prefetches primaryIds, then sends a ShowReport carrying message, or "" when it is empty.
        trackClickEvents();
        EventDispatcher4.dispatch(this.context, new ShowReport(this.params.getEventSource()).putShowInfo(this.params, !TextUtils.isEmpty(this.message) ? this.message : "").putType(AdDisplayMode.DEFAULT));
        EventLogger6.logClickEvent(this.params.adUnitId, this.params.appId, this.params.language, this.params.extraData);
    }

    @Override
    public void onStart() {
        // Prefetches backupIds on the secondary host, then sends an AdLoadEvent with message.
        trackShowEvents();
        EventDispatcher4.dispatch(this.context, new AdLoadEvent(this.params.getEventSource()).fillLoad(this.params, this.message).fillCode(AdDisplayMode.DEFAULT));
        EventLogger6.logErrorEvent(this.params.adUnitId, this.params.appId, this.params.language, this.params.extraData);
    }

    @Override
    public String toString() {
        return this.params.toString() + StringDecryptor.decrypt("") + getUrl() + StringDecryptor.decrypt("") + getAdUnit() + StringDecryptor.decrypt("") + getPlacement() + StringDecryptor.decrypt("") + isValid() + StringDecryptor.decrypt("") + getToken() + StringDecryptor.decrypt("") + isStarted() + StringDecryptor.decrypt("") + isReady();
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void cancel() {
        // The flag is set before stopping, so isCancelled is already true while cancelRequest
        // runs.
        this.cancelled = true;
        stop2();
    }

    private void trackShowEvents() {
        if (this.params.backupIds != null) {
            // backupIds must be an ArrayList at run time or this cast throws ClassCastException.
            ArrayList<String> ids = (ArrayList) this.params.backupIds;
            if (ids != null && !ids.isEmpty()) {
                PrefetchManager.INSTANCE.enqueueAll(ids, this.context, null, PrefetchManager.INSTANCE.getSecondaryHost());
            }
        }
    }

    private void trackClickEvents() {
        if (this.params.primaryIds != null) {
            // Same rule as trackShowEvents: primaryIds must be an ArrayList, and it goes to the
            // primary host.
            ArrayList<String> ids = (ArrayList) this.params.primaryIds;
            if (ids != null && !ids.isEmpty()) {
                PrefetchManager.INSTANCE.enqueueAll(ids, this.context, null, PrefetchManager.INSTANCE.getPrimaryHost());
            }
        }
    }

    public AbstractAdLoader(Context context, AdConfig6 config, LoadListener3 listener) {
        this.context = context;
        // params and config refer to the same object. The other fields are copied once, so later
        // changes to config do not reach them.
        this.params = this.config = config;
        this.listener = listener;
        this.cacheDuration = config.cacheDuration;
        this.loadTime = config.ttl;
        this.retryCount = config.retryCount;
        this.countryCode = config.countryCode;
        this.language = config.language;
        this.userId = config.userId;
    }
}
