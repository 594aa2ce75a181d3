/*
 * Holds the display data of one ad on top of AdModel configured with AdConfig7: text, icon, image,
 * video, landing and deeplink URLs, rating and feature flags. It also forwards shown and clicked
 * events to an optional AdEventListener2. Several setters share backing fields, so setLoadUrl and
 * setImageUrl both write imageUrl, and setShowUrl and setIconUrl both write iconUrl; whichever
 * runs last wins. setLandingUrl also mirrors its value into the public url field, and toString
 * joins most fields into one string.
 */
package quanodor;

import defPackage.AdEventListener2;

public abstract class AdContent extends AdModel<AdConfig7> {
    private String packageName;
    
    private String title4;
    private String description;

    private String iconUrl;
    private String imageUrl;
    private String videoUrl;
    private String landingUrl;
    private String deeplinkUrl;
    private Double rating;
    /**
     * Set through setVideoEnabled; the loader reads isVideoEnabled to tag its success report as
     * VIDEO rather than STANDARD.
     */
    private boolean videoEnabled;
    /**
     * The loader reads isImageEnabled to decide whether to save the ad and whether to preload its
     * image and icon URLs.
     */
    private boolean imageEnabled;
    private boolean clickable;

    private String pageUrl;

    private AdEventListener2 callback;


    /**
     * Only setLandingUrl keeps this in step with landingUrl; a direct assignment here leaves
     * landingUrl unchanged.
     */
    public String url;

    // the names the request builder uses for the ad's parts
    public final void setLoadUrl(String value) {
        // Same field as setImageUrl, so a later call to either one replaces the value set by the
        // other.
        this.imageUrl = value;
    }

    public final void setShowUrl(String value) {
        // Same field as setIconUrl; the loader's preload path reads it back through getIconUrl.
        this.iconUrl = value;
    }

    public final void setPlacementId(String value) {
        // Writes the inherited placementId field, which getCallToAction returns.
        this.placementId = value;
    }

    public final String getCallToAction() {
        return this.placementId;
    }

    public final void setTag(String value) {
        // title4 is the value getTitle returns and the first value toString prints.
        this.title4 = value;
    }

    public final String getTitle() {
        return this.title4;
    }

    public final void setDescription(String value) {
        // The value stored here is what getAuthor returns.
        this.description = value;
    }

    public final String getAuthor() {
        return this.description;
    }

    public final void setCallback(AdEventListener2 callback) {
        this.callback = callback;
    }

    public final void setIconUrl(String value) {
        this.iconUrl = value;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setVideoUrl(String value) {
        this.videoUrl = value;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setLandingUrl(String value) {
        // The chained assignment stores one value in both url and landingUrl.
        this.landingUrl = this.url = value;
    }

    public final String getLandingUrl() {
        return this.landingUrl;
    }

    public final void setDeeplinkUrl(String value) {
        this.deeplinkUrl = value;
    }

    public final String getDeeplinkUrl() {
        return this.deeplinkUrl;
    }

    public final void setRating(Double value) {
        this.rating = value;
    }

    public final void setVideoEnabled(boolean value) {
        this.videoEnabled = value;
    }

    public final boolean isVideoEnabled() {
        return this.videoEnabled;
    }

    public final void setImageEnabled(boolean value) {
        this.imageEnabled = value;
    }

    public final boolean isImageEnabled() {
        return this.imageEnabled;
    }

    public final boolean isClickable() {
        return this.clickable;
    }

    public final void setPackageName(String value) {
        this.packageName = value;
    }

    public final void setPageUrl(String value) {
        this.pageUrl = value;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public void notifyShown() {
        // A local copy means the null check and the call use the same reference even if
        // setCallback replaces it in between; with no callback set, nothing happens.
        AdEventListener2 listener = this.callback;
        if (listener != null) {
            listener.onVisible();
        }
    }

    public void notifyClicked() {
        AdEventListener2 listener = this.callback;
        if (listener != null) {
            listener.onHidden();
        }
    }

    @Override
    public String toString() {
        // Fields are appended in a fixed order, each after its own prefix string, and null fields
        // print as "null" through string concatenation. rating and clickable are not included.
        String result = StringDecryptor.decrypt("") + this.title4;
        result = result + StringDecryptor.decrypt("") + this.description;
        result = result + StringDecryptor.decrypt("") + this.iconUrl;
        result = result + StringDecryptor.decrypt("") + this.imageUrl;
        result = result + StringDecryptor.decrypt("") + this.videoUrl;
        result = result + StringDecryptor.decrypt("") + this.landingUrl;
        result = result + StringDecryptor.decrypt("") + this.deeplinkUrl;
        result = result + StringDecryptor.decrypt("") + this.pageUrl;
        result = result + StringDecryptor.decrypt("") + this.videoEnabled;
        result = result + StringDecryptor.decrypt("") + this.imageEnabled;
        result = result + StringDecryptor.decrypt("") + this.packageName;
        return result;
    }
}
