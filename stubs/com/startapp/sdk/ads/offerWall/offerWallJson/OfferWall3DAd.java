// Stand-in for a StartApp SDK internal: an ad kind (no ad content here).
package com.startapp.sdk.ads.offerWall.offerWallJson;

import com.startapp.sdk.adsbase.Ad;

public class OfferWall3DAd extends Ad {
}
