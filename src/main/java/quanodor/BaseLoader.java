/*
 * Runs one ad load for an AdConfig7 request. start() reads a key from the request's raw JSON,
 * checks PrivacyFilter, arms a timeout on a Handler, sends a report and calls the subclass hook
 * onLoadFinished. The subclass later calls load(data), which builds a controller through createAd,
 * reports success, can preload cover images, and then gives the ad to the listener. Failures pass
 * through dispatchResult, where handleFailure can claim them before listener.onFailed runs. A
 * timeout sets the shared cancelled flag, which turns later reports into TIMEOUT reports.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import defPackage.AdDisplayMode;
import defPackage.ImageCallbacks;
import defPackage.ImageItem;
import defPackage.ImageLoader2;
import defPackage.NativeAd2;
import org.braretec.ghj.AdWrapper;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseLoader<T> {

    /**
     * Lets the anonymous image callback read the debug flag through isDebugEnabled.
     */
    public static final DebugHelper Companion = new DebugHelper(null);
    private static final boolean DEBUG = false;
    public static final String LOG_TAG = StringDecryptor.decrypt("");

    private Context context;
    private AdConfig7 request;
    /**
     * Set by loadInternal from the raw JSON, then used as the created ad's page title;
     * reportImpression passes that title as the cache key.
     */
    private String responseKey;

    private AdLoaderListener listener;
    private Handler handler;
    /**
     * Set when image preloading begins; sendFinishEvent subtracts it from elapsedRealtime, so the
     * reported duration covers only the preload.
     */
    private long startTime;
    /**
     * Set only by the timeout and never reset. Once it is true, sendReport and sendFallbackReport
     * report TIMEOUT and move the real code into the reason field.
     */
    private boolean cancelled;
    /**
     * True while an image preload is in flight; both preload callbacks clear it.
     */
    private boolean loading;

    /**
     * Throws if context or request is null, while listener may be null. new Handler() binds to the
     * calling thread's Looper, so it must be built on such a thread, and the timeout runs there.
     */
    public BaseLoader(Context context, AdConfig7 request, AdLoaderListener listener) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(request, StringDecryptor.decrypt(""));

        this.context = context;
        this.request = request;
        this.listener = listener;
        this.handler = new Handler();
    }

    private final void handleResponse(T data) {
        // Removes the pending timeout runnable so it cannot fire after data has arrived. For
        // example, data at 3000 ms with a loadTimeout of 5000 means cancelRequestStatic never
        // runs.
        clearPendingCallbacks();

        // Stamps the request with the wall-clock time at which the response was handled.
        long ttl = System.currentTimeMillis();
        request.ttl = ttl;

        AbstractAdController<T> ad = createAd(data);
        AbstractAdController<T> loadedAd = ad;

        // A null result from createAd fails the load with AD_CREATE_FAILED through
        // finishAndReport, which both dispatches the error and sends a fallback report.
        if (loadedAd == null) {
            finishAndReport(AdError4.AD_CREATE_FAILED);
            return;
        }

        // The page title must be set first because reportImpression later reads getPageTitle as
        // the cache key.
        loadedAd.setPageTitle(responseKey);
        loadedAd.onDataReady(data);
        // The ad is saved only when images are enabled and a page URL is present.
        if (loadedAd.isImageEnabled() && !TextUtils.isEmpty(loadedAd.getPageUrl())) {
            saveAd(loadedAd);
        }

        if (!loadedAd.isPaused() && DEBUG) {
            throw sneakyThrow(new Exception(StringDecryptor.decrypt("")));
        }

        // The success report goes out before any image preload, so a later image failure still
        // follows a success report.
        sendReport(1, AdError4.SUCCESS, loadedAd);
        handleLoadedAd(loadedAd, loadedAd);
    }

    private final void loadInternal() throws JSONException {
        // Throws if the request has no raw JSON. extractField can be overridden to read the key in
        // another way.
        String rawJson = request.rawJson;
        Intrinsics.checkExpressionValueIsNotNull((Object) rawJson, StringDecryptor.decrypt(""));
        
        responseKey = extractField(rawJson);
        
        // A null or empty key fails at once with RESPONSE_KEY_EMPTY, and no timeout is armed.
        if (responseKey != null && responseKey.length() != 0) {
            if (!PrivacyFilter.isAllowed(context, request.sourceId)) {
                finishAndReport(AdError4.REQUEST_NOT_ALLOWED);
                if (DEBUG) {
                    Log.d(LOG_TAG, StringDecryptor.decrypt("") + request.placementName);
                    Log.d(LOG_TAG, StringDecryptor.decrypt("") + responseKey);
                }
                return;
            }
            // The timeout is armed before onLoadFinished starts the subclass's work, so all of
            // that work counts against loadTimeout.
            logState();
            scheduleTimeout();
            prepareRequest();
            onLoadFinished();
        } else {
            finishAndReport(AdError4.RESPONSE_KEY_EMPTY);
            if (DEBUG) {
                Log.d(LOG_TAG, StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Runs from the timeout runnable. It sets cancelled before dispatching, so a response arriving
     * later, for example at 6000 ms with a 5000 ms timeout, is reported as TIMEOUT with SUCCESS's
     * code as the reason.
     */
    private final void cancelRequestStatic() {
        this.cancelled = true;
        if (DEBUG) {
            Log.d(LOG_TAG, StringDecryptor.decrypt("") + request.userId);
        }
        dispatchResult(AdError4.TIMEOUT);
    }

    /**
     * If handleFailure returns true, the subclass has taken the error and the listener is kept for
     * another outcome. Otherwise the listener gets onFailed once and is cleared, so later results
     * reach no listener.
     */
    private final void dispatchResult(AdError4 errorCode) {
        logEvent(errorCode);
        boolean handled = handleFailure(errorCode);
        if (!handled) {
            AdLoaderListener listener = this.listener;
            if (listener != null) {
                listener.onFailed(errorCode);
            }
            this.listener = null;
        }
    }

    private final void handleLoadedAd(AbstractAdController<T> originalAd, AbstractAdController<T> ad) {
        if (DEBUG) {
            Log.d(LOG_TAG, StringDecryptor.decrypt("") + request.userId);
        }
        
        // Preloading runs only when the request asks for it through isPreload or isTest, images
        // are enabled, and the ad source name is not in StringSetChecker's set.
        boolean shouldPreload = request.isPreload || request.isTest;
        if (shouldPreload && ad.isImageEnabled() && !StringSetChecker.containsName(ad.adSourceName)) {
            startTime = SystemClock.elapsedRealtime();
            
            ArrayList<String> preloadUrls = new ArrayList<>();
            // isTest needs the image URL and isPreload needs the icon URL; with both flags set,
            // both URLs are loaded.
            String testCoverUrl = ad.getImageUrl();
            String primaryCoverUrl = ad.getIconUrl();
            
            if (DEBUG) {
                Log.d(LOG_TAG, StringDecryptor.decrypt("") + primaryCoverUrl + StringDecryptor.decrypt("") + testCoverUrl);
            }
            
            NativeAd2 eventAd = new NativeAd2(context, ad);
            
            if (request.isTest) {
                // A required URL that is empty ends the load with IMAGE_URL_EMPTY, both as a
                // finish event and as a failure result.
                if (TextUtils.isEmpty(testCoverUrl)) {
                    sendFinishEvent(eventAd, AdError4.IMAGE_URL_EMPTY);
                    dispatchResult(AdError4.IMAGE_URL_EMPTY);
                    return;
                }
                preloadUrls.add(testCoverUrl);
            }
            
            if (request.isPreload) {
                if (TextUtils.isEmpty(primaryCoverUrl)) {
                    sendFinishEvent(eventAd, AdError4.IMAGE_URL_EMPTY);
                    dispatchResult(AdError4.IMAGE_URL_EMPTY);
                    return;
                }
                preloadUrls.add(primaryCoverUrl);
            }
            
            if (preloadUrls.isEmpty()) {
                if (DEBUG) {
                    Log.d(LOG_TAG, StringDecryptor.decrypt(""));
                }
                sendFinishEvent(eventAd, AdError4.IMAGE_URL_EMPTY);
                dispatchResult(AdError4.IMAGE_URL_EMPTY);
                return;
            }
            
            loading = true;
            
            // Each returned item is matched by getTitle against the two requested URLs. For
            // example, items titled with the image URL and the icon URL go to setLoadListener and
            // setShowListener in turn, and items with other titles are ignored.
            ImageCallbacks.ListCallback listCallback = new ImageCallbacks.ListCallback() {
                @Override
                public void onSuccess(ArrayList<ImageItem> images) {
                    if (Companion.isDebugEnabled()) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    
                    BaseLoader.this.loading = false;
                    
                    // A null or empty list is handled as a failed load through onError.
                    if (images == null || images.isEmpty()) {
                        onError();
                        return;
                    }
                    
                    int imageCount = images.size();
                    if (Companion.isDebugEnabled()) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + imageCount);
                    }
                    
                    for (int i = 0; i < imageCount; i++) {
                        Object rawImage = images.get(i);
                        Intrinsics.checkExpressionValueIsNotNull(rawImage, StringDecryptor.decrypt(""));
                        
                        ImageItem imageItem = (ImageItem) rawImage;
                        String imageUrl = imageItem != null ? imageItem.getTitle() : null;
                        
                        if (Companion.isDebugEnabled()) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + imageUrl);
                        }
                        
                        // The image URL is checked first, so if both URLs are equal the item only
                        // reaches setLoadListener.
                        if (!TextUtils.isEmpty((CharSequence) imageUrl) && Intrinsics.areEqual((Object) imageUrl, (Object) testCoverUrl)) {
                            ad.setLoadListener(imageItem);
                        } else if (!TextUtils.isEmpty((CharSequence) imageUrl) && Intrinsics.areEqual((Object) imageUrl, (Object) primaryCoverUrl)) {
                            ad.setShowListener(imageItem);
                        }
                    }
                    
                    if (Companion.isDebugEnabled()) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    
                    // The finish event is sent before the listener is told, using the startTime
                    // set when the preload began.
                    BaseLoader.this.sendFinishEvent(eventAd, AdError4.SUCCESS);
                    BaseLoader.this.notifyLoaded(originalAd, ad);
                }
                
                @Override
                public void onError() {
                    BaseLoader.this.loading = false;
                    
                    if (Companion.isDebugEnabled()) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    
                    // Any preload error becomes IMAGE_LOAD_FAILED, which is reported and then
                    // dispatched to handleFailure or the listener.
                    BaseLoader.this.sendFinishEvent(eventAd, AdError4.IMAGE_LOAD_FAILED);
                    BaseLoader.this.dispatchResult(AdError4.IMAGE_LOAD_FAILED);
                }
            };

            // Returning here means only the callback delivers the ad or the error.
            ImageLoader2.preload(context, preloadUrls, listCallback);
            return;
        }
        
        // Without preloading, the ad is delivered straight away.
        notifyLoaded(originalAd, ad);
    }

    private final void prepareRequest() {
        notifyDependency();
    }

    private final void clearPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
        if (DEBUG) {
            Log.d(LOG_TAG, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Clears every pending handler callback, so any failure also cancels the timeout.
     */
    private final void logEvent(AdError4 errorCode) {
        handler.removeCallbacksAndMessages(null);
        if (DEBUG) {
            Log.d(LOG_TAG, StringDecryptor.decrypt("") + request.userId + StringDecryptor.decrypt("") + errorCode.code + StringDecryptor.decrypt("") + errorCode.message);
        }
    }

    /**
     * reportImpression runs before onLoaded, so the cache already holds the ad when the listener
     * sees it. The listener is then cleared.
     */
    private final void notifyLoaded(AbstractAdController<T> originalAd, AbstractAdController<T> ad) {
        if (DEBUG) {
            Log.d(LOG_TAG, StringDecryptor.decrypt("") + request.userId);
            Log.d(LOG_TAG, StringDecryptor.decrypt("") + ad.toString());
        }
        
        reportImpression(originalAd);
        AdLoaderListener listener = this.listener;
        if (listener != null) {
            listener.onLoaded(ad);
        }
        this.listener = null;
    }

    private final void saveAd(AbstractAdController<T> ad) {
        AdTaskRunner.saveAndSync(ad);
    }

    /**
     * Cancels the pending timeout before handing off to the subclass's onPrepared; release is the
     * public entry point.
     */
    private final void cleanup() {
        removeCallbacks();
        onPrepared();
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    public final void start() throws JSONException {
        loadInternal();
    }

    public final void load(T data) {
        handleResponse(data);
    }

    /**
     * Used for failures before any ad exists: the result is dispatched first, then a report with
     * finish code 0.
     */
    public final void finishAndReport(AdError4 errorCode) {
        Intrinsics.checkParameterIsNotNull(errorCode, StringDecryptor.decrypt(""));
        dispatchResult(errorCode);
        sendFallbackReport(errorCode);
    }

    public final void release() {
        cleanup();
    }

    /**
     * Default behaviour reads one field from the JSON. A missing field gives an empty string
     * through optString, which loadInternal treats as RESPONSE_KEY_EMPTY.
     */
    public String extractField(String rawJson) throws JSONException {
        Intrinsics.checkParameterIsNotNull(rawJson, StringDecryptor.decrypt(""));
        return extractJsonField(rawJson);
    }

    public final Context getContext3() {
        return context;
    }

    public final AdConfig7 getRequest() {
        return request;
    }

    public final String getResponseKey() {
        return responseKey;
    }

    public void logState() {
        if (DEBUG) {
            Log.d(LOG_TAG,
                    StringDecryptor.decrypt("") + request.placementName
                    + StringDecryptor.decrypt("") + request.loadTimeout + StringDecryptor.decrypt("") + request.retryCount
                    + StringDecryptor.decrypt("") + request.appId + StringDecryptor.decrypt("") + request.getSourceDescription()
                    + StringDecryptor.decrypt("") + request.userId);
        }
    }

    private final void removeCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Wraps the request, the ad and the retry count, then gives them to the cache handler
     * registered under the ad's extraInfo, keyed by appId and page title. If no handler is
     * registered, nothing is stored. The request must really be an AdRequestParams, or the cast
     * throws.
     */
    public final void reportImpression(AbstractAdController<T> ad) {
        Intrinsics.checkParameterIsNotNull(ad, StringDecryptor.decrypt(""));
        
        if (DEBUG) {
            Log.d(LOG_TAG, StringDecryptor.decrypt(""));
        }
        
        AdWrapper modelWrapper = new AdWrapper();
        modelWrapper.params = (AdRequestParams) request;
        modelWrapper.setPrimaryAd(ad);
        modelWrapper.retryCount = request.retryCount;
        
        String extraInfo = ad.requestParams.extraInfo;
        AdCacheManager cacheHandler = ModuleRegistry.getInstance(context).getHandler(extraInfo);
        if (cacheHandler != null) {
            cacheHandler.addAd(request.appId, ad.getPageTitle(), modelWrapper);
        }
    }

    /**
     * Clears earlier callbacks so only one timeout is pending, then posts it loadTimeout
     * milliseconds later on the handler's thread.
     */
    private final void scheduleTimeout() {
        if (DEBUG) {
            Log.d(LOG_TAG, StringDecryptor.decrypt("") + request.userId);
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                cancelRequestStatic();
            }
        }, request.loadTimeout);
    }

    private final void notifyDependency() {
        AdPlayEvent.reportFinish((AdRequestParams) request);
    }


    /**
     * Returning null fails the load with AD_CREATE_FAILED.
     */
    public abstract AbstractAdController<T> createAd(T raw);

    /**
     * Called after the timeout is armed; the subclass is expected to call load(data) once its
     * result arrives.
     */
    public abstract void onLoadFinished();

    /**
     * Return true to take over an error and keep the listener, or false to let onFailed run.
     */
    public abstract boolean handleFailure(AdError4 errorCode);

    /**
     * Called by release after pending callbacks are removed.
     */
    public abstract void onPrepared();

    /**
     * Ads with STANDARD policy are put in AdCache2. The event is tagged VIDEO when video is
     * enabled and STANDARD otherwise, is marked with finish code 1 by its caller, and is followed
     * by a show log.
     */
    private final void sendReport(int finishCode, AdError4 errorCode, AbstractAdController<T> ad) {
        if (DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        
        String finishReason = (String) null;
        if (this.cancelled) {
            finishReason = errorCode.code;
            errorCode = AdError4.TIMEOUT;
        }
        
        if (this.request.policy == AdDisplayMode.STANDARD) {
            AdCache2.put(ad);
        }
        
        EventDispatcher4.dispatch(context, 
            (BaseReport) new AdPlayEvent(this.request.getUniqueKey())
                .fillAll(ad, (AdRequestParams) this.request, errorCode, finishReason)
                .finish(finishCode)
                .fillCode(ad.isVideoEnabled() ? AdDisplayMode.VIDEO : AdDisplayMode.STANDARD));

        EventLogger6.logShowEvent(this.request.slotId, this.request.appId, this.request.language, this.request.extraData);
    }

    /**
     * The finish code is 0 and the tag is the request's policy, not one taken from an ad, because
     * no ad exists on this path.
     */
    private final void sendFallbackReport(AdError4 errorCode) {
        String reason = (String) null;
        if (this.cancelled) {
            reason = errorCode.code;
            errorCode = AdError4.TIMEOUT;
        }
        
        if (DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        
        EventDispatcher4.dispatch(context, 
            (BaseReport) new AdPlayEvent(request.getUniqueKey())
                .fillFromAd((AdRequestParams) request, errorCode, reason)
                .finish(0)
                .fillCode(request.policy));

        EventLogger6.logCloseEvent(request.slotId, request.appId, request.language);
    }

    private final String extractJsonField(String rawJson) throws JSONException {
        // Empty input, or input equal to one fixed string, gives an empty key without parsing.
        // Other input that is not valid JSON throws JSONException out of start().
        if (TextUtils.isEmpty(rawJson) || Intrinsics.areEqual((Object) StringDecryptor.decrypt(""), (Object) rawJson)) {
            return "";
        }
        JSONObject jsonObject = new JSONObject(rawJson);
        String fieldValue = jsonObject.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) fieldValue, StringDecryptor.decrypt(""));
        return fieldValue;
    }

    public static final class DebugHelper {
        private DebugHelper() {
        }
        /**
         * The marker argument is ignored; this constructor only makes the private one reachable
         * for Companion.
         */
        public DebugHelper(Object marker) {
            this();
        }

        public final boolean isDebugEnabled() {
            return BaseLoader.isDebug();
        }
    }

    private final void sendFinishEvent(NativeAd2 ad, AdError4 errorCode) {
        // Time since the preload began, measured on the monotonic clock, so changes to the wall
        // clock do not affect it.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        AdRequestParams adRequest = ad.getAd().requestParams;
        if (adRequest == null) {
            // A null requestParams throws before the cast; the cast to AdConfig7 throws
            // ClassCastException if the runtime type does not match.
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        AdConfig7 typedRequest = (AdConfig7) adRequest;

        BaseReport requestEvent = (BaseReport) new AdRequestEvent(typedRequest.getUniqueKey())
            .fillRequest(ad.getAd(), errorCode)
            .setTimestamp(elapsed);
        
        EventDispatcher4.dispatch(this.context, requestEvent);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the exception object propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees that branch end.
        throw (E) thrown;
    }
}
