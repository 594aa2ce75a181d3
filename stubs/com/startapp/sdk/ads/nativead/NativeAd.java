// Stand-in for a StartApp SDK internal: an ad kind (no ad content here).
package com.startapp.sdk.ads.nativead;

import com.startapp.sdk.adsbase.Ad;

public class NativeAd extends Ad {
}
