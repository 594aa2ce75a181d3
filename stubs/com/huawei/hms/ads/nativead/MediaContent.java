// Stand-in for the Huawei Ads SDK (app-facing API that the app's adapters call): ads never fill.
package com.huawei.hms.ads.nativead;

public interface MediaContent {
    float getAspectRatio();
}
