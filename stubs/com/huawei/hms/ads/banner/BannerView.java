// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ads.banner;

public interface BannerView {
    void destroy();
    Object getParent();
    void loadAd(com.huawei.hms.ads.AdParam p0);
    void setAdId(String p0);
    Object setAdListener(Object p0);
    void setBannerAdSize(Object p0);
}
