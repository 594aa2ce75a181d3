/*
 * Wraps an AbstractAdController for one native ad. Ad text, images and state are read straight
 * from the controller, and several methods are aliases for the same controller call. Binding,
 * detaching and destroying return early once the controller reports isCompleted.
 * registerViewBinder sets the used flag and then binds.
 */
package defPackage;

import android.content.Context;
import android.view.View;

import java.util.List;

import quanodor.AbstractAdController;
import quanodor.AdRequestParams;
import quanodor.AdViewHolder2;
import quanodor.AdWrapper;

public class NativeAd2 extends AdWrapper {
	final AbstractAdController controller;
	/** The loader this ad came from, when it came from one. */
	public quanodor.AbstractAdLoader ad;
	private boolean used;
	final Context appContext;

	public NativeAd2(Context context, AbstractAdController controller) {
		// Keeps only the application context.
		appContext = context.getApplicationContext();
		this.controller = controller;
	}

	public void setListener(AdEventListener2 listener) {
		controller.setEventListener(listener);
	}

	public String getAdId() {
		return controller.getAdId();
	}

	/**
	 * Returns data source of this ad datum
	 *
	 * @return Data source of this ad
	 */
	public String getAdSource() {
		return controller.getAdSource();
	}

	public String getDescription() {
		return controller.getDescription();
	}

	public boolean isClosed() {
		return controller.isClosed();
	}

	public boolean isCompleted(){
		return controller.isCompleted();
	}

	public boolean isAvailable() {
		return controller.isAvailable();
	}

	@Override
	public AdRequestParams getParams() {
		// Returns null when controller is null; every other method calls the controller directly.
		return controller != null ? controller.requestParams : null;
	}

	public AbstractAdController getController() {
		return controller;
	}

	public boolean isImpressed() {
		return controller.isImpressed();
	}

	public boolean isViewable() {
		return controller.isViewable();
	};

	public String getPageTitle() {
		return controller.getPageTitle();
	}

	/**
	 * Returns the controller's image, the same value getIconImage returns.
	 */
	public ImageItem getShowListener() {
		return controller.getImage();
	}

	public String getAdUnitId() {
		return controller.adUnitId;
	};

	public void bindView(NativeViewBinder viewBinder) {
		if (isCompleted()){
			return;
		}
		// Passes null for the clickable views.
		bindView(viewBinder, null);
	}

	public void bindView(NativeViewBinder viewBinder, List<View> clickableViews) {
		if (isCompleted()){
			return;
		}
		// The binder's adView and the binder itself go into a holder, which the controller binds
		// together with the clickable views.
		AdViewHolder2 viewHolder = AdViewHolder2.Companion.create(viewBinder.adView, viewBinder);
		controller.bindAdView(viewHolder, clickableViews);
	}

	public void detachView(View adView) {
		if (isCompleted()){
			return;
		}
		controller.detachView(adView);
	}

	public void destroy() {
		if (isCompleted()){
			return;
		}
		// Skipped once isCompleted is true; otherwise the listener is cleared first and then the
		// controller is released.
		controller.setEventListener((AdEventListener2) null);
		controller.release();
	}

	// the names the ad cards, caches and loaders use for this ad's parts and state
	public AbstractAdController getAd() {
		return controller;
	}

	public AbstractAdController getRequest() {
		return controller;
	}

	/**
	 * Null once the controller reports isCompleted.
	 */
	public AbstractAdController getLoadedAd() {
		return isCompleted() ? null : controller;
	}

	/**
	 * isLoaded and isReady both return isAvailable, and isDestroyed returns isCompleted.
	 */
	public boolean isLoaded() {
		return isAvailable();
	}

	public boolean isReady() {
		return isAvailable();
	}

	public boolean isExpired() {
		return controller.isExpired();
	}

	public boolean isDestroyed() {
		return isCompleted();
	}

	public boolean isUsed() {
		return used;
	}

	public boolean isCustomLayout() {
		return controller.isImageEnabled();
	}

	public boolean isVideo() {
		return controller.isVideoEnabled();
	}

	public String getTitle() {
		return controller.getTitle();
	}

	/**
	 * getBody and getSummary both return the controller's getAuthor value.
	 */
	public String getBody() {
		return controller.getAuthor();
	}

	public String getSummary() {
		return controller.getAuthor();
	}

	public String getCallToAction() {
		return controller.getCallToAction();
	}

	public String getIcon() {
		return controller.getIconUrl();
	}

	public ImageItem getIconImage() {
		return controller.getImage();
	}

	public void setAdListener(AdEventListener2 listener) {
		setListener(listener);
	}

	public void registerViewBinder(NativeViewBinder viewBinder) {
		// used is set even when bindView returns early because the ad is completed.
		used = true;
		bindView(viewBinder);
	}

	public void unregisterView(View adView) {
		detachView(adView);
	}
}
