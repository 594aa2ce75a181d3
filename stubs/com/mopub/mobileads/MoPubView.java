// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.mopub.mobileads;

public interface MoPubView {
    void destroy();
    Object getParent();
    void loadAd();
    void setAdUnitId(String p0);
    void setAutorefreshEnabled(boolean p0);
    void setBannerAdListener(Object p0);
    void setLayoutParams(Object p0);
    public static interface BannerAdListener {
        Object onBannerClicked(com.mopub.mobileads.MoPubView p0);
        Object onBannerCollapsed(com.mopub.mobileads.MoPubView p0);
        Object onBannerExpanded(com.mopub.mobileads.MoPubView p0);
        Object onBannerFailed(com.mopub.mobileads.MoPubView p0, com.mopub.mobileads.MoPubErrorCode p1);
        Object onBannerLoaded(com.mopub.mobileads.MoPubView p0);
    }
}
