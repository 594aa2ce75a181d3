/*
 * Wraps an interstitial placement. Builder gets a RewardLoader from AdLoaderFactory2 for the unit
 * id and an AdConfig2, and the instance forwards load, listener and destroy calls to that loader,
 * keyed by placementId. Queries and actions on the ad itself go to an org.braretec.ghj.AdWrapper
 * delegate attached through setDelegate. Before a delegate is attached, the boolean queries return
 * true, the string queries return empty strings and getParams returns null.
 */
package defPackage;

import android.content.Context;

import quanodor.AdLoaderFactory2;
import quanodor.AdRequestParams;
import quanodor.AdWrapper;
import quanodor.ConditionChecker;
import quanodor.Loadable;
import quanodor.RewardLoader;

public class InterstitialAd2 extends AdWrapper implements Loadable<InterstitialListener> {

	private RewardLoader adManager;
	private String placementId;
	org.braretec.ghj.AdWrapper delegate;

	public org.braretec.ghj.AdWrapper getDelegate() {
		return delegate;
	}

	/**
	 * Private, so instances come only from Builder; the wrapper hands itself to the loader through
	 * setAd.
	 */
	private InterstitialAd2(Context context, String placementId, RewardLoader adManager) {
		this.placementId = placementId;
		this.adManager = adManager;
		this.adManager.setAd(this);
	}

	/**
	 * Only sets the delegate's event listener; with no delegate the callback is dropped and not
	 * kept for later.
	 */
	public void showAd(AdCallback eventCallback) {
		if (delegate != null) {
			delegate.setEventListener(eventCallback);
		}
	}

	public boolean isReady() {
		if (delegate != null) {
			return delegate.isVideoAd();
		}
		return true;
	}

	public boolean isAvailable() {
		if (delegate != null) {
			return delegate.isLoaded();
		}
		return true;
	}

	/**
	 * Calls the delegate's show(); destroy is the method that calls the delegate's release().
	 */
	public void release() {
		if (delegate != null) {
			delegate.show();
		}
	}

	/**
	 * getAdId returns the delegate's getTitle, getAdType returns its getDescription, and
	 * getAdTitle returns its getAdId.
	 */
	public String getAdId() {
		if (delegate != null) {
			return delegate.getTitle();
		}
		return "";
	}

	public String getAdType() {
		if (delegate != null) {
			return delegate.getDescription();
		}
		return "";
	}

	public String getAdTitle() {
		if (delegate != null) {
			return delegate.getAdId();
		}
		return "";
	}

	public boolean isClickable() {
		if (delegate != null) {
			return delegate.isClickable();
		}
		return true;
	}

	@Override
	public AdRequestParams getParams() {
		if (delegate != null) {
			return delegate.params;
		}
		return null;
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

	public void setListener(InterstitialListener listener) {
		adManager.setListener(placementId, listener);
	}

	/**
	 * Destroys the placement in the loader first, then releases any delegate.
	 */
	public void destroy() {
		adManager.destroy(placementId);
		if (delegate != null) {
			delegate.release();
		}
	}

	public void setDelegate(org.braretec.ghj.AdWrapper ad) {
		delegate = ad;
	}

	//builder
	public static class Builder {

		private Context context;

		private String placementId;

		private String adUnitId;

		public AdConfig2 config;

		public Builder(Context context, String placementId, String unitId) {

			this.context = context;
			this.placementId = placementId;
			this.adUnitId = unitId;

			// Default config from an empty AdConfig2.Builder; setConfig replaces it.
			config = new AdConfig2.Builder().build();
		}

		/**
		 * Set the {@link AdConfig2}
		 */
		public Builder setConfig(AdConfig2 config) {
			this.config = config;
			return this;
		}

		public InterstitialAd2 build() {

			// build goes on whatever isAllowed returns.
			ConditionChecker.isAllowed(placementId, adUnitId);

			RewardLoader adManager = AdLoaderFactory2.obtainLoader(context, adUnitId, config);

			return new InterstitialAd2(context, placementId, adManager);

		}
	}

}
