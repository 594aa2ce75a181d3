/*
 * Holds one loaded ad: its payload, the request settings taken from its loader, and the lifecycle
 * flags (impressed, clicked, shown, completed) that hosting code reads. The constructor copies
 * values out of loader.getRequest(). bindAdView strips old click listeners, moves a tagged child
 * and then calls the subclass renderView and the onViewBound hook. The first impression or click
 * enqueues the primary tracker URLs and dispatches a ShowReport, and the first shown event
 * enqueues the backup URLs and dispatches an AdLoadEvent. release marks the ad completed, detaches
 * it, releases the loader and drops the cache entry keyed by the request's unique key.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractAdController<T> extends AdContent implements ViewClickListener {

    private final String unitName;
    private final Bundle extras;
    private Context context;
    private BaseLoader<T> loader;
    private String pageTitle;
    private boolean paused;

    /**
     * Holder from the latest bindAdView call; detachView sets it back to null.
     */
    private AdViewHolder2 boundView;
    private ViewClickBinder clickBinder;

    /**
     * Set through setLoadListener, which AdRequestBuilder.withShowUrl calls with an ImageItem
     * built from the show URL.
     */
    private defPackage.ImageItem loadListener;
    private String slotId;
    private String cacheKey;
    /**
     * Set from the load URL by AdRequestBuilder.withLoadUrl, and returned by both getShowListener
     * and getImage.
     */
    private defPackage.ImageItem showListener;
    /**
     * Set by notifyClicked and markShown; notifyClicked uses it so its tracking runs only on the
     * first call.
     */
    private boolean clicked;
    /**
     * Set by notifyShown, which uses it to run its tracking only once; isClosed and isViewable
     * both report it.
     */
    private boolean shown;
    private boolean preload;
    private boolean testMode;
    /**
     * Lets markImpressed run its tracking only once, however many impression aliases are called.
     */
    private boolean impressed;
    /**
     * Gates the Log.d calls in the private tracking methods.
     */
    private boolean debugEnabled;
    /**
     * Set only by release; it makes isAvailable false and getState report "completed".
     */
    private boolean completed;
    private T data;

    // request and the values it gives this ad (params, request, requestParams, config and adConfig are one object)
    protected AdConfig7 request;
    public AdConfig7 requestParams, config, adConfig;
    /**
     * Allowed age for the ad, compared in isExpired against the milliseconds elapsed since
     * createTime.
     */
    protected Long cacheDuration;
    /**
     * Start timestamp for isExpired; it is copied from the request's ttl field.
     */
    protected Long createTime;
    protected int retryCount;
    protected String countryCode, language, userId;
    public String adUnitId, adSourceName, placement, mediaId;
    /**
     * Runtime class name of the concrete subclass, not of this abstract class.
     */
    public final String adapterClassName = getClass().getName();

    public final Context getContext2() {
        return context;
    }

    public final BaseLoader<T> getLoader() {
        return loader;
    }

    public final T getData() {
        return data;
    }

    /**
     * Context and loader must be non-null. If the loader has no request, cacheDuration and
     * createTime stay null and isExpired's null checks throw NullPointerException.
     */
    public AbstractAdController(Context context, BaseLoader<T> loader, T data) {
        super();
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(loader, StringDecryptor.decrypt(""));
        this.context = context;
        this.loader = loader;
        this.data = data;
        this.unitName = StringDecryptor.decrypt("");
        // The request is fetched once and shared by reference, so a later change to its fields
        // shows through every alias.
        this.params = this.requestParams = this.config = this.adConfig = this.request = loader.getRequest();
        this.extras = new Bundle();
        if (this.request != null) {
            cacheDuration = ((AdConfig7) this.request).cacheDuration;
            createTime = ((AdConfig7) this.request).ttl;
            retryCount = ((AdConfig7) this.request).retryCount;
            this.preload = ((AdConfig7) this.request).isPreload;
            testMode = ((AdConfig7) this.request).isTest;
            countryCode = ((AdConfig7) this.request).countryCode;
            language = ((AdConfig7) this.request).language;
            userId = ((AdConfig7) this.request).userId;
        }
        // The binder keeps only the application context, so it does not hold on to an activity
        // passed in here.
        this.clickBinder = new ViewClickBinder(context);

    }

    public final ViewClickBinder getClickBinder() {
        return clickBinder;
    }

    public final Context getAdContext() {
        return context;
    }

    // the names the providers give the impression, click, opened and left-app events
    public final void recordImpression() {
        markImpressed();
    }

    public final void notifyImpression() {
        markImpressed();
    }

    public final void recordClick() {
        notifyClicked();
    }

    public final void notifyClick() {
        notifyClicked();
    }

    public final void notifyOpened() {
        notifyClicked();
    }

    /**
     * Goes through markShown, which sets clicked and forwards to super.notifyClicked but does not
     * enqueue trackers or dispatch a ShowReport.
     */
    public final void notifyLeftApplication() {
        markShown();
    }

    public final String getMediaUrl() {
        return getImageUrl();
    }

    public final void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public final String getPageTitle() {
        return pageTitle;
    }

    public final void setPaused(boolean b) {
        paused = b;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void setLoadListener(defPackage.ImageItem loadListener) {
        this.loadListener = loadListener;
    }

    public final void setShowListener(defPackage.ImageItem showListener) {
        this.showListener = showListener;
    }

    public final defPackage.ImageItem getShowListener() {
        return showListener;
    }

    public final AdViewHolder2 getBoundView() {
        return boundView;
    }

    public final String getSlotId() {
        return slotId;
    }

    /**
     * Also writes the value into the loader's request as bidId, so the controller and the request
     * carry the same id.
     */
    public final void setSlotId(String slotId) {
        this.slotId = slotId;
        loader.getRequest().bidId = slotId;
    }

    public final String getCacheKey() {
        return cacheKey;
    }


    protected abstract void loadAd2();

    public abstract void onDataReady(T data);

    protected abstract void renderView(AdViewHolder2 holder, List<? extends View> clickableViews);

    /**
     * The order matters. Listeners left from an earlier bind are cleared across the whole root
     * tree, the tagged child is moved, and only then does the subclass render and attach its own
     * handling. The holder must be non-null.
     */
    public void bindAdView(AdViewHolder2 holder, List<? extends View> clickableViews) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        this.boundView = holder;
        if (clickBinder != null) {
            clickBinder.clearClickListeners(holder.getRootView());
        }
        removeTagView(holder);
        renderView(holder, clickableViews);
        onViewBound(holder, clickableViews);
    }

    public void onViewBound(AdViewHolder2 holder, List<? extends View> clickableViews) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
    }

    /**
     * A null view is allowed because clearClickListeners ignores it. release relies on this, so
     * for it only boundView is reset and the unbind hook runs.
     */
    public void detachView(View view) {
        if (clickBinder != null) {
            clickBinder.clearClickListeners(view);
        }
        boundView = null;
        onViewUnbound(view);
    }

    public void onViewUnbound(View view) {}

    /**
     * Marks the ad completed before detaching, so state checks made during teardown already see it
     * as finished. The cache entry keyed by the request's unique key is removed last.
     */
    public void release() {
        completed = true;
        detachView(null);
        loadAd2();
        loader.release();
        isDisabled();
    }

    @Override
    public void onViewClicked(View view) {}

    public final boolean isClicked() {
        return clicked;
    }

    public final boolean isClosed() {
        return shown;
    }

    /**
     * Returns true when the clock reads earlier than createTime, or when the elapsed time exceeds
     * cacheDuration. With createTime 1000 and cacheDuration 500, a time of 1600 gives 600 > 500,
     * so true; 1400 gives false; 900 gives true. Both values must be non-null.
     */
    @Override
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis();
        Long l = createTime;
        Intrinsics.checkNotNull(l, StringDecryptor.decrypt(""));
        if (currentTime < l) return true;
        Long startTime = createTime;
        Intrinsics.checkNotNull(startTime, StringDecryptor.decrypt(""));
        long elapsed = currentTime - startTime;
        Long ttl = cacheDuration;
        Intrinsics.checkNotNull(ttl, StringDecryptor.decrypt(""));
        return elapsed > ttl;
    }

    public final boolean isCompleted() {
        return completed;
    }

    /**
     * Returns the request's slotId, or a decrypted fallback when there is no request or its slotId
     * is null; getIconUrl2 and getCtaText follow the same pattern with appId and pageId.
     */
    public final String getDescription() {
        String slotId;
        if (request != null && ((AdConfig7) request).slotId != null) {
            slotId = ((AdConfig7) request).slotId;
        } else {
            slotId = StringDecryptor.decrypt("");
        }
        return slotId;
    }

    public final String getIconUrl2() {
        String appId;
        if (request != null && ((AdConfig7) request).appId != null) {
            appId = ((AdConfig7) request).appId;
        } else {
            appId = StringDecryptor.decrypt("");
        }
        return appId;
    }

    public final String getCtaText() {
        String pageId;
        if (request != null && ((AdConfig7) request).pageId != null) {
            pageId = ((AdConfig7) request).pageId;
        } else {
            pageId = StringDecryptor.decrypt("");
        }
        return pageId;
    }

    /**
     * The first call enqueues the primary trackers and dispatches a ShowReport; every call, the
     * first included, is forwarded to the superclass.
     */
    @Override
    public void notifyClicked() {
        if (!clicked) {
            clicked = true;
            getViewDurationMs();
        }
        super.notifyClicked();
    }

    /**
     * Sets clicked without running the click tracking, so a later notifyClicked finds clicked
     * already true and skips its trackers as well.
     */
    public final void markShown() {
        if (!clicked) {
            clicked = true;
        }
        super.notifyClicked();

    }

    /**
     * The first call enqueues the backup URLs and dispatches an AdLoadEvent; every call is
     * forwarded to the superclass.
     */
    @Override
    public void notifyShown() {
        if (!shown) {
            shown = true;
            getViewablePercent();
        }
        super.notifyShown();
    }

    /**
     * Shares its tracking with the first click but, unlike notifyClicked, makes no superclass
     * call.
     */
    public final void markImpressed() {
        if (!impressed) {
            impressed = true;
            getViewDurationMs();
        }
    }

    /**
     * Enqueues the request's backupIds on PrefetchManager's secondary host when the list is
     * non-empty. The list must be an ArrayList, or the cast throws ClassCastException. The request
     * must be non-null, since its fields are read without a check.
     */
    private final void onViewable() {
        if (debugEnabled) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ((AdConfig7) request).backupIds);
        }
        if (((AdConfig7) request).backupIds != null) {
            List<String> backupIds = ((AdConfig7) request).backupIds;
            if (backupIds == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            if (!((ArrayList<?>)backupIds).isEmpty()) {
                PrefetchManager.INSTANCE.enqueueAll((ArrayList<String>) backupIds, context, null, PrefetchManager.INSTANCE.getSecondaryHost());
            }
        }
    }

    /**
     * Runs on the first shown event. It prefetches the backup URLs first, then dispatches an
     * AdLoadEvent tagged with the display mode, then logs the request's unit, app, language and
     * extra data.
     */
    private final void getViewablePercent() {
        if (debugEnabled) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        onViewable();

        Context context = this.context;
        Intrinsics.checkNotNull(request, StringDecryptor.decrypt(""));
        String requestId = ((AdConfig7) request).getUniqueKey();
        EventDispatcher4.dispatch(context, new AdLoadEvent(requestId).fillBase(this).fillCode(isAlternateMode() ? defPackage.AdDisplayMode.ALTERNATE : defPackage.AdDisplayMode.STANDARD));
        EventLogger6.logErrorEvent(((AdConfig7) request).adUnitId, ((AdConfig7) request).appId, ((AdConfig7) request).language, ((AdConfig7) request).extraData);
    }

    /**
     * Counterpart of onViewable that enqueues primaryIds on the primary host instead of backupIds
     * on the secondary host.
     */
    private final void fireImpressionTrackers() {
        if (debugEnabled) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (((AdConfig7) request).primaryIds != null) {
            List<String> primaryIds = ((AdConfig7) request).primaryIds;
            if (primaryIds == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            if (!((ArrayList<?>)primaryIds).isEmpty()) {
                PrefetchManager.INSTANCE.enqueueAll((ArrayList<String>) primaryIds, context, null, PrefetchManager.INSTANCE.getPrimaryHost());
            }
        }
    }

    /**
     * Shared by the first impression and the first click. It enqueues the primary trackers, then
     * dispatches a ShowReport filled from this controller and tagged ALTERNATE or STANDARD.
     */
    private final void getViewDurationMs() {
        if (debugEnabled) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        fireImpressionTrackers();
        Context context = this.context;
        Intrinsics.checkNotNull(request, StringDecryptor.decrypt(""));
        String adId = ((AdConfig7) request).getUniqueKey();

        EventDispatcher4.dispatch(context, new ShowReport(adId).putAdInfo(this).putReason(this).putType(isAlternateMode() ? defPackage.AdDisplayMode.ALTERNATE : defPackage.AdDisplayMode.STANDARD));
        EventLogger6.logClickEvent(((AdConfig7) request).adUnitId, ((AdConfig7) request).appId, ((AdConfig7) request).language, ((AdConfig7) request).extraData);
    }

    // Moves the tagged child found inside the tagged view up into the root view, at the tagged view's position
    private void removeTagView(AdViewHolder2 adViewHolder1) {
        try {
            View rootView = adViewHolder1.getRootView();
            if (rootView != null && rootView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) rootView;
                View viewByTag = viewGroup.findViewWithTag(StringDecryptor.decrypt(""));
                if (viewByTag != null) {
                    // The index is read before removal so the inner child can be reinserted in the
                    // slot the wrapper held.
                    int index = viewGroup.indexOfChild(viewByTag);
                    viewGroup.removeView(viewByTag);
                    // findViewWithTag checks a view itself before its children, so retagging first
                    // means the next lookup cannot return the wrapper itself.
                    viewByTag.setTag(Integer.valueOf(-1));
                    View subView = viewByTag.findViewWithTag(StringDecryptor.decrypt(""));
                    if (subView != null) {
                        ((ViewGroup) viewByTag).removeView(subView);
                        viewGroup.addView(subView, index);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops this ad's entry from AdCache2 under the request's unique key; release calls it last.
     */
    private void isDisabled() {
        Intrinsics.checkNotNull(request, StringDecryptor.decrypt(""));
        String uniqueKey = ((AdConfig7) request).getUniqueKey();
        AdCache2.remove(uniqueKey);
    }

    /**
     * Builds a debug string from the request, the superclass and each status and id getter. It
     * calls isExpired, so it throws when the timing fields are null.
     */
    @Override
    public String toString() {
        String text = loader.getRequest().toString() + super.toString();
        String text1 = text + StringDecryptor.decrypt("");
        String text2 = text1 + StringDecryptor.decrypt("") + isClosed();
        String text3 = text2 + StringDecryptor.decrypt("") + isClicked();
        String text4 = text3 + StringDecryptor.decrypt("") + isCompleted();
        String text5 = text4 + StringDecryptor.decrypt("") + isExpired();
        String text6 = text5 + StringDecryptor.decrypt("") + pageTitle;
        String text7 = text6 + StringDecryptor.decrypt("") + getState();
        String text8 = text7 + StringDecryptor.decrypt("") + getDescription();
        String text9 = text8 + StringDecryptor.decrypt("") + getIconUrl2();
        return text9 + StringDecryptor.decrypt("") + getCtaText();
    }

    /**
     * False when there is no request; otherwise true only when the request's policy is ALTERNATE.
     */
    public final boolean isAlternateMode() {
        return request != null && request.policy == defPackage.AdDisplayMode.ALTERNATE;
    }

    /**
     * Checks run in precedence order. For example, an ad both shown and clicked reports "clicked",
     * and a released ad always reports "completed".
     */
    public final String getState() {
        return completed ? "completed" : clicked ? "clicked" : shown ? "shown" : "loaded";
    }

    public final void setEventListener(defPackage.AdEventListener2 listener) {
        setCallback(listener);
    }

    public final String getAdId() {
        return slotId;
    }

    public final String getId() {
        return slotId;
    }

    public final String getAdSource() {
        return getSourceName();
    }

    public final String getSourceName() {
        // Gives an empty string only when there is no request; the request's own field may still
        // be null. The three getters below work the same way.
        return request == null ? "" : request.sourceName;
    }

    public final String getRealSourceName() {
        return request == null ? "" : request.adSource;
    }

    public final String getSourceUnitId() {
        return request == null ? "" : request.sourceUnitId;
    }

    public final String getSourceTag() {
        return request == null ? "" : request.requestTag;
    }

    public final String getReason() {
        return pageTitle;
    }

    @Override
    public boolean isValid() {
        return isExpired();
    }

    /**
     * A released ad is never available, whatever its age. An unreleased ad is available while
     * isExpired is false.
     */
    public final boolean isAvailable() {
        return !completed && !isExpired();
    }

    public boolean isReady() {
        return isAvailable();
    }

    public final boolean isImpressed() {
        return impressed;
    }

    public final boolean isViewable() {
        return shown;
    }

    public final defPackage.ImageItem getImage() {
        return showListener;
    }

    /**
     * Fluent writer for one controller: each with-method passes its value straight through and
     * returns this for chaining, and execute finishes the sequence.
     */
    public static final class AdRequestBuilder {
        public static final AdRequestBuilderFactory Companion = new AdRequestBuilderFactory(null);
        private AbstractAdController<?> controller;
        private boolean flagEnabled;
        private final String name;

        public AdRequestBuilder(AbstractAdController<?> controller) {
            Intrinsics.checkNotNullParameter(controller, StringDecryptor.decrypt(""));
            this.controller = controller;
            this.name = StringDecryptor.decrypt("");
        }

        /**
         * Stores the URL as the load URL and also wraps it in an ImageItem that becomes the
         * controller's show listener; withShowUrl mirrors this with the load listener.
         */
        public final AdRequestBuilder withLoadUrl(String url) {
            controller.setLoadUrl(url);
            controller.setShowListener(new defPackage.ImageItem(url));
            return this;
        }

        public final AdRequestBuilder withShowUrl(String url) {
            controller.setShowUrl(url);
            controller.setLoadListener(new defPackage.ImageItem(url));
            return this;
        }

        public final AdRequestBuilder withSlotId(String slotId) {
            controller.setPlacementId(slotId);
            return this;
        }

        public final AdRequestBuilder withTag(String tag) {
            controller.setTag(tag);
            return this;
        }

        public final AdRequestBuilder withDescription(String description) {
            controller.setDescription(description);
            return this;
        }

        public final AdRequestBuilder withPrice(Double rating) {
            controller.setRating(rating);
            return this;
        }

        /**
         * Any of these setters, or enableFlag, marks the builder so execute does not throw.
         */
        public final AdRequestBuilder withMuted(boolean muted) {
            controller.setImageEnabled(muted);
            flagEnabled = true;
            return this;
        }

        public final AdRequestBuilder withAutoPlay(boolean autoPlay) {
            controller.setVideoEnabled(autoPlay);
            flagEnabled = true;
            return this;
        }

        public final AdRequestBuilder enableFlag() {
            flagEnabled = true;
            return this;
        }

        /**
         * Pauses the controller and computes its page URL digest before checking the flag. Those
         * side effects stay in place even when the unflagged case throws. Any throwable is
         * rethrown unchanged, checked ones included.
         */
        public final void execute() {
            try {
                controller.setPaused(true);
                buildParams();
                if (flagEnabled) {
                    if (!controller.isImageEnabled()) {
                    }
                } else {
                    throw new Exception(StringDecryptor.decrypt(""));
                }
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Concatenates the landing, deeplink, image, icon and video URLs in that order, with null
         * read as empty. For example, landing "a" with all the rest null hashes "a". The digest
         * becomes the page URL.
         */
        private final void buildParams() {
            StringBuffer buffer = new StringBuffer();
            String landingUrl = controller.getLandingUrl();
            if (landingUrl == null) {
                landingUrl = "";
            }
            StringBuffer append = buffer.append(landingUrl);
            String deepLinkUrl = controller.getDeeplinkUrl();
            if (deepLinkUrl == null) {
                deepLinkUrl = "";
            }
            StringBuffer append2 = append.append(deepLinkUrl);
            String mediaUrl = controller.getImageUrl();
            if (mediaUrl == null) {
                mediaUrl = "";
            }
            StringBuffer append3 = append2.append(mediaUrl);
            String descriptionUrl = controller.getIconUrl();
            if (descriptionUrl == null) {
                descriptionUrl = "";
            }
            StringBuffer append4 = append3.append(descriptionUrl);
            String str = controller.getVideoUrl();
            if (str == null) {
                str = "";
            }
            String urlString = append4.append(str).toString();
            Intrinsics.checkNotNull((Object) urlString, StringDecryptor.decrypt(""));
            controller.setPageUrl(HashUtils2.digest(urlString));
        }

        // Rethrows any throwable, checked ones included, without declaring it
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            // Generic erasure turns the cast into a no-op, so the original throwable propagates
            // and the declared return value is never produced.
            throw (E) thrown;
        }

        /**
         * Companion-style holder whose only job is createBuilder; the constructor argument is
         * ignored.
         */
        public static final class AdRequestBuilderFactory {
            private AdRequestBuilderFactory() {
            }
            public AdRequestBuilderFactory(Object defaultConstructorMarker) {
                this();
            }

            public final AdRequestBuilder createBuilder(AbstractAdController<?> controller) {
                Intrinsics.checkNotNullParameter(controller, StringDecryptor.decrypt(""));
                return new AdRequestBuilder(controller);
            }
        }
    }
}
