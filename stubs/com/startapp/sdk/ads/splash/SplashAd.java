// Stand-in for a StartApp SDK internal: an ad kind (no ad content here).
package com.startapp.sdk.ads.splash;

import com.startapp.sdk.adsbase.Ad;

public class SplashAd extends Ad {
}
