// Stand-in for a StartApp SDK internal: an ad kind (no ad content here).
package com.startapp.sdk.ads.offerWall.offerWallHtml;

import com.startapp.sdk.adsbase.Ad;

public class OfferWallAd extends Ad {
}
