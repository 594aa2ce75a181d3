/*
 * Wraps a banner ad placement. Builder gets an InterstitialLoader2 from AdLoaderFactory2 for the
 * unit id and config, and the instance forwards load, listener and destroy calls to that loader,
 * keyed by placementId. Queries about the ad itself go to an AdLoader7 attached later through
 * setAd; until one is attached, they return fallback values.
 */
package defPackage;

import android.content.Context;

import quanodor.AdLoader7;
import quanodor.AdLoaderFactory2;
import quanodor.AdRequestParams;
import quanodor.AdWrapper;
import quanodor.InterstitialLoader2;
import quanodor.ConditionChecker;
import quanodor.Loadable;

public class BannerAd extends AdWrapper implements Loadable<BannerListener2> {

	private InterstitialLoader2 adManager;
	private String placementId;
	AdLoader7 ad;

	/**
	 * Private, so instances come only from Builder; the wrapper hands itself to the loader through
	 * setAd.
	 */
	private BannerAd(Context context, String placementId, InterstitialLoader2 adManager) {
		this.placementId = placementId;
		this.adManager = adManager;
		this.adManager.setAd(this);
	}

	/**
	 * Has no effect until setAd has attached an ad, and the callback is not kept for an ad
	 * attached later.
	 */
	public void setEventCallback(AdEventCallback eventCallback) {
		if (ad != null) {
			ad.setListener(eventCallback);
		}
	}

	@Override
	public void load() {
		loadAd(false);
	}

	/**
	 * clearCache is passed straight to the loader; load() always passes false.
	 */
	public void loadAd(boolean clearCache) {
		adManager.load(placementId, clearCache);
	}

	public void setListener(BannerListener2 listener) {
		adManager.setListener(placementId, listener);
	}

	/**
	 * Destroys the placement in the loader first, then cancels any attached ad.
	 */
	public void destroy() {
		adManager.destroy(placementId);
		if (ad != null) {
			ad.cancelLoad();
		}
	}

	/**
	 * With no ad attached, isReady, isAvailable and isLoaded all return true, not false.
	 */
	public boolean isReady() {
		if (ad != null) {
			return ad.isStarted2();
		}
		return true;
	}

	public boolean isAvailable() {
		if (ad != null) {
			return ad.isReady();
		}
		return true;
	}

	public void pauseAd() {
		if (ad != null) {
			ad.execute();
		}
	}

	/**
	 * Returns an empty string, not null, before an ad is attached.
	 */
	public String getAdId() {
		if (ad != null) {
			return ad.adUnitId;
		}
		return "";
	}

	public void setAd(AdLoader7 ad) {
		this.ad = ad;
	}

	public boolean isLoaded() {
		if (ad != null) {
			return ad.isStarted();
		}
		return true;
	}

	@Override
	public AdRequestParams getParams() {
		if (ad != null) {
			return ad.params;
		}
		return null;
	}

	//builder
	public static class Builder {

		private Context context;

		private String placementId;

		private String adUnitId;

		public BannerConfig config;

		public Builder(Context context, String placementId, String unitId) {

			this.context = context;
			this.placementId = placementId;
			this.adUnitId = unitId;

			// Default config from an empty BannerConfig.Builder; setConfig replaces it.
			config = new BannerConfig.Builder().build();
		}

		/**
		 * Set the {@link BannerConfig}
		 */
		public Builder setConfig(BannerConfig config) {
			this.config = config;
			return this;
		}

		public BannerAd build() {

			// build goes on whatever isAllowed returns.
			ConditionChecker.isAllowed(placementId, adUnitId);

			InterstitialLoader2 adManager = AdLoaderFactory2.obtainLoader(context, adUnitId, config);

			return new BannerAd(context, placementId, adManager);

		}
	}
}
