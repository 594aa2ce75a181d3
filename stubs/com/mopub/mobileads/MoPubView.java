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
    }
}
