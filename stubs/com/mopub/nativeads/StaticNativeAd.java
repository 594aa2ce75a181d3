// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.mopub.nativeads;

public interface StaticNativeAd {
    Object clear(android.view.View p0);
    Object destroy();
    Object getTitle();
    Object onBannerClicked(com.mopub.mobileads.MoPubView p0);
    Object onBannerCollapsed(com.mopub.mobileads.MoPubView p0);
    Object onBannerExpanded(com.mopub.mobileads.MoPubView p0);
    Object onBannerFailed(com.mopub.mobileads.MoPubView p0, com.mopub.mobileads.MoPubErrorCode p1);
    Object onBannerLoaded(com.mopub.mobileads.MoPubView p0);
    Object prepare(android.view.View p0);
    Object prepare(android.view.View p0, String p1, String p2, java.util.List p3);
    Object prepare(android.view.View p0, java.util.List p1);
}
