/*
 * Loads a native ad for one placement and wraps the chosen source in a controller that binds
 * clicks, images and viewability tracking. loadAd starts an AdRequestLoader, whose onLoadFinished
 * fetches an AdPlacement on a background pool. Back on the UI thread it either reports an error or
 * passes the first non-stale AdSource2 to load. createAd turns a source into an AdContentView.
 * When that controller receives data, it copies click, impression and deeplink URLs from the
 * source into the shared AdConfig7. It also puts one click listener on every clickable view. After
 * an impression it calls RequestLoader.isCached with the placement id and ad key on the log pool.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import defPackage.ClickJumper;
import defPackage.ImageLoader2;
import defPackage.ResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.json.JSONException;

public class AdLoader4 extends AdLoader5<AdConfig7, AdLoaderListener> {
    @Override
    public String getShowDelay() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean getClickDelay() {
        return true;
    }

    @Override
    public String getLoadDuration() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        // Maps a decrypted key to DefaultAdDataParser in the shared registry, after the base class
        // has handled the context; put replaces any earlier mapping under the same key.
        AdInfoExtractor.classRegistry.put(StringDecryptor.decrypt(""), DefaultAdDataParser.class);
    }

    @Override
    public void loadAd(Context context, final AdConfig7 request, AdLoaderListener adListener) throws JSONException {
        // Each call builds a fresh AdRequestLoader, so separate requests keep separate loader
        // state.
        new AdRequestLoader(context, request, adListener).start();
    }

    /**
     * Keeps its own references to the context and config because onLoadFinished reads them later,
     * first on the log pool and then on the UI thread.
     */
    static class AdRequestLoader extends BaseLoader {
        private Context context9;
        private AdConfig7 request2;

        AdRequestLoader(Context context, AdConfig7 config, AdLoaderListener listener) {
            super(context, config, listener);
            this.request2 = config;
            this.context9 = context;
        }

        @Override
        public boolean handleFailure(AdError4 error) {
            return false;
        }

        @Override
        public void onLoadFinished() {
            // The placement lookup runs on ThreadPools2.logPool to keep it off the UI thread, and
            // the result is handled on the UI thread through the continuation.
            bolts.Task.call(new Callable<AdPlacement>() {
                @Override
                public AdPlacement call() {
                    return fetchPlacement();
                }

                AdPlacement fetchPlacement() {
                    // Passes the inverse of allowCached as the last argument: allowCached=true
                    // sends false, and allowCached=false sends true.
                    return RequestLoader.getInstance().getValueForced(context9, request2.placementId, request2.requestTag, !request2.allowCached);
                }
            }, ThreadPools2.logPool).continueWith(new Continuation<AdPlacement, Object>() {
                @Override
                public Object then(Task<AdPlacement> task) {
                    // With Bolts, getResult is null both when the lookup returned null and when it
                    // threw, because continueWith also runs on failure; both cases end as
                    // EMPTY_RESPONSE.
                    AdPlacement itemObject = task.getResult();
                    if (itemObject == null) {
                        finishAndReport(AdError4.EMPTY_RESPONSE);
                        return null;
                    }
                    // When no unit is available, the error type from the placement's own loader
                    // takes priority over the generic NO_AVAILABLE_UNIT.
                    if (!itemObject.hasAvailableUnits(true)) {
                        if (itemObject.loader != null) {
                            finishAndReport(itemObject.loader.getErrorType());
                        } else {
                            finishAndReport(AdError4.NO_AVAILABLE_UNIT);
                        }
                        return null;
                    }
                    // Groups are scanned in order, and units within each group in order; the first
                    // non-null, non-stale source is loaded and the search stops. Example: groups
                    // [[stale A], [], [B, C]] skip A and the empty group, then load B.
                    for (List<AdSource2> unitGroup : itemObject.getUnitGroups()) {
                        if (unitGroup != null && unitGroup.size() != 0) {
                            for (AdSource2 ad : unitGroup) {
                                if (ad != null) {
                                    if (!ad.isStale()) {
                                        load(ad);
                                        return null;
                                    }
                                }
                            }
                        }
                    }

                    // Reached only when every source in every group was null or stale.
                    if (itemObject.loader != null) {
                        finishAndReport(itemObject.loader.getErrorType());
                    } else {
                        finishAndReport(AdError4.NO_FILL);
                    }
                    return null;
                }
            }, bolts.Task.UI_THREAD_EXECUTOR);
        }

        @Override
        public AbstractAdController createAd(Object obj) {
            // The object must be an AdSource2; any other type throws ClassCastException.
            return createAdItem((AdSource2) obj);
        }

        @Override
        public void onPrepared() {
        }

        public AbstractAdController<AdSource2> createAdItem(AdSource2 ad) {
            return new AdContentView(context9, this, ad);
        }
    }

    /**
     * Controller for one rendered ad. It holds the source it was built from, copies tracking URLs
     * into the shared config when data arrives, and reports an impression once the tracker sees
     * its view.
     */
    public static class AdContentView extends AbstractAdController implements ImpressionTarget {
        private AdSource2 adData;
        private String ctaText;
        public int position;
        private String adKey;
        private String placementId2;
        private ViewabilityTracker4 renderer;

        @Override
        public boolean isExpired() {
            // Expiry follows the source's own staleness, the same test the loader uses to skip
            // sources.
            return adData.isStale();
        }

        @Override
        public void onViewable() {
        }

        @Override
        public void onDataReady(Object obj) {
            bindAd((AdSource2) obj);
        }

        @Override
        public int getViewablePercent() {
            return 0;
        }

        @Override
        public int getViewDurationMs() {
            return 0;
        }

        @Override
        public boolean isDisabled() {
            return false;
        }

        /**
         * Only returns the stored source; no tracker is fired here.
         */
        public AdSource2 fireImpressionTrackers() {
            return adData;
        }

        public String getAdKey() {
            return adKey;
        }

        /**
         * Acts only on a ResultBean whose index is 4. It appends one of two suffixes, chosen by
         * whether ClickJumper can handle the intent, to every impression URL in the config.
         * Example: with URLs [u1, u2] and suffix s, the config ends with [u1+s, u2+s].
         */
        private void applySuffix(Context context, ResultBean brVar) {
            if (brVar != null && 4 == brVar.getIndex()) {
                boolean canOpenLink = ClickJumper.canHandleIntent(context, brVar);
                StringBuilder sb = new StringBuilder();
                if (canOpenLink) {
                    sb.append(StringDecryptor.decrypt(""));
                } else {
                    sb.append(StringDecryptor.decrypt(""));
                }
                String ctrFlag = sb.toString();
                if (((AdConfig7) adConfig).impressionUrls != null && ((AdConfig7) adConfig).impressionUrls.size() != 0) {
                    ArrayList arrayList = new ArrayList();
                    for (String str : ((AdConfig7) adConfig).impressionUrls) {
                        arrayList.add(str + ctrFlag);
                    }
                    if (arrayList.size() == ((AdConfig7) adConfig).impressionUrls.size()) {
                        ((AdConfig7) adConfig).impressionUrls = arrayList;
                    }
                }
            }
        }

        /**
         * A null source, or a source with a null or empty unit list, leaves the controller and
         * config unchanged.
         */
        public void bindAd(AdSource2 ad) {
            if (ad == null) {
                return;
            }
            List<AdUnit> units = ad.getUnits();
            if (units != null && units.size() != 0) {
                // Picks one unit uniformly at random with a new Random on each call; with three
                // units, each has a one-in-three chance.
                AdUnit adUnit = units.get(new Random().nextInt(units.size()));
                if (adUnit == null) {
                    return;
                }
                // The field mapping is easy to misread: format becomes the description, the
                // app-store URL the slot id, the unit id the tag, the bid token the show URL, and
                // a randomly picked URL the load URL.
                AbstractAdController.AdRequestBuilder.Companion.createBuilder(this).withDescription(adUnit.getFormat()).withSlotId(adUnit.getAppStoreUrl()).withTag(adUnit.getUnitId()).withShowUrl(adUnit.getBidToken()).withLoadUrl(adUnit.pickRandomUrl()).withAutoPlay(false).withMuted(true).execute();
                this.ctaText = ad.getCtaText();
                List<String> clickUrls = ad.getClickUrls();
                // Each URL list overwrites the config only when it is non-empty, so a source with
                // no click URLs keeps the config's earlier ones; the same rule applies to
                // impression and deeplink URLs.
                if (!(clickUrls == null || clickUrls.isEmpty())) {
                    ((AdConfig7) adConfig).clickUrls = clickUrls;
                }
                List<String> impressionUrls = ad.getImpressionUrls();
                if (!(impressionUrls == null || impressionUrls.isEmpty())) {
                    ((AdConfig7) adConfig).impressionUrls = impressionUrls;
                }
                List<String> deeplinkUrls = ad.getDeeplinkUrls();
                if (deeplinkUrls != null && !deeplinkUrls.isEmpty()) {
                    ((AdConfig7) adConfig).deeplinkUrls = deeplinkUrls;
                }
            }
        }

        /**
         * Takes the placement id from the loader's request and uses the source's CTA text as the
         * ad key for the later cache check.
         */
        AdContentView(final Context context, BaseLoader<AdSource2> loader, AdSource2 ad) {
            super(context, loader, ad);
            this.adData = ad;
            this.placementId2 = loader.getRequest().placementId;
            this.adKey = ad.getCtaText();
        }

        @Override
        protected void renderView(AdViewHolder2 holder, List list) {
            // Adds the root view to the list the holder returns, so the root view gets the same
            // click listener as the other clickable views.
            List<View> arrayList = holder.getClickableViews();
            arrayList.add(holder.getRootView());
            if (arrayList.size() != 0) {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On each click a request is built and the impression URLs are suffixed
                        // when it qualifies; only after that is the click reported.
                        final ResultBean buildAdRequest = NativeAdLauncher.buildAdRequest(AdContentView.this.getContext2(), AdContentView.this);
                        applySuffix(AdContentView.this.getContext2(), buildAdRequest);
                        AdContentView.this.notifyClick();
                    }
                };
                for (View view : arrayList) {
                    view.setOnClickListener(onClickListener);
                }
            }
            if (holder.getRootView() == null) {
                return;
            }
            String iconUrl = getIconUrl();
            // The icon goes to the media view when present, otherwise to the icon view through
            // ImageLoader2; with neither view, or with an empty URL, no image is loaded.
            if (!TextUtils.isEmpty(iconUrl)) {
                if (holder.getMediaView() != null) {
                    holder.getMediaView().bindImage(holder, iconUrl);
                } else if (holder.getIconView() != null) {
                    ImageLoader2.loadImage(holder.getIconView(), iconUrl);
                }
            }
            if (holder.getAdChoicesView() != null) {
                // The AdChoices view is bound even when the icon URL is empty.
                holder.getAdChoicesView().bindAdIcon(holder, getIconUrl());
            }
            if (holder.getMediaContainer() != null) {
                // Removes any views left in the media container after the images are bound.
                holder.getMediaContainer().removeAllViews();
            }
        }

        @Override
        protected void loadAd2() {
            if (renderer != null) {
                renderer.clear();
            }
        }

        @Override
        public void onViewBound(AdViewHolder2 viewHolder, List list) {
            super.onViewBound(viewHolder, list);
            if (viewHolder.getRootView() == null) {
                return;
            }
            // The tracker is created once from the first root view seen and is reused on later
            // binds, even if a later holder has a different root.
            if (renderer == null) {
                renderer = new ViewabilityTracker4(viewHolder.getRootView());
            }
            // Tracks the first view present in this order: media, icon, title, root; only one view
            // is tracked for each bind.
            if (viewHolder.getMediaView() != null) {
                renderer.track(viewHolder.getMediaView(), this);
            } else if (viewHolder.getIconView() != null) {
                renderer.track(viewHolder.getIconView(), this);
            } else if (viewHolder.getTitleView() != null) {
                renderer.track(viewHolder.getTitleView(), this);
            } else {
                renderer.track(viewHolder.getRootView(), this);
            }
        }

        @Override
        public void onImpression2(View view) {
            // The impression is reported on the calling thread before the cache check is queued on
            // the log pool.
            notifyImpression();
            Task.call(new Callable() {
                @Override
                public Object call() {
                    return checkCache();
                }

                public Void checkCache() {
                    // The value returned by isCached is discarded.
                    RequestLoader.getInstance().isCached(AdContentView.this.getContext2(), placementId2, adKey);
                    return null;
                }
            }, ThreadPools2.logPool);
        }
    }
}
