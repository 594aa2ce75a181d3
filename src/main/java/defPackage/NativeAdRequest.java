/*
 * Load handle for a native ad placement. Builder gets a SplashLoader from AdLoaderFactory2 for the
 * unit id and an AdParams config, and the request forwards setListener and load to that loader,
 * keyed by placementId. Unlike the banner and interstitial wrappers, it keeps no reference to a
 * loaded ad, so results reach callers only through the listener.
 */
package defPackage;

import android.content.Context;

import quanodor.AdLoaderFactory2;
import quanodor.ConditionChecker;
import quanodor.Loadable;
import quanodor.SplashLoader;

public class NativeAdRequest implements Loadable<NativeAdListener2> {

	private SplashLoader adManager;
	private String placementId;

	NativeAdRequest(Context context, String placementId, SplashLoader adManager) {
		this.placementId = placementId;
		this.adManager = adManager;
	}

	public void setListener(NativeAdListener2 listener) {
		adManager.setListener(placementId, listener);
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

	//builder
	public static class Builder {

		private Context context;

		private String placementId;

		private String adUnitId;

		public AdParams config;

		public Builder(Context context, String placementId, String unitId) {

			this.context = context;
			this.placementId = placementId;
			this.adUnitId = unitId;

			// Default config from an empty AdParams.Builder; setConfig replaces it.
			config = new AdParams.Builder().build();
		}

		/**
		 * Set the {@link AdParams}
		 */
		public Builder setConfig(AdParams config) {
			this.config = config;
			return this;
		}

		public NativeAdRequest build() {

			// Runs before the loader is obtained; build goes on whatever it returns.
			ConditionChecker.isAllowed(placementId, adUnitId);

			SplashLoader adManager = AdLoaderFactory2.obtainLoader(context, adUnitId, config);

			return new NativeAdRequest(context, placementId, adManager);

		}
	}

}
