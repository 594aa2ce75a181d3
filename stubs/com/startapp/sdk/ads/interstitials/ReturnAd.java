// Stand-in for a StartApp SDK internal: an ad kind (no ad content here).
package com.startapp.sdk.ads.interstitials;

import com.startapp.sdk.adsbase.Ad;

public class ReturnAd extends Ad {
}
